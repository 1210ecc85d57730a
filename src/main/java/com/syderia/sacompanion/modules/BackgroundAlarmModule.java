package com.syderia.sacompanion.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

// Used to set an alarm that will fire even if the JS engine is shut off on Android.
public class BackgroundAlarmModule extends ReactContextBaseJavaModule {
  private static final String TAG = "BackgroundAlarm";
  private ReactContext rContext;
  private Alarm alarm;

  public BackgroundAlarmModule(ReactApplicationContext reactContext) {
    super(reactContext);
    rContext = reactContext;
    // This instance is only used to schedule and cancel; the system creates its own receiver when
    // an alarm fires.
    this.alarm = new Alarm();
  }

  @Override
  public String getName() {
    // JavaScript finds this module by this name.
    return TAG;
  }

  @ReactMethod
  public void set(int time, int id) {
    alarm.SetAlarm(rContext, time, id);
  }

  @ReactMethod
  public void cancel(int id) {
    alarm.CancelAlarm(rContext, id);
  }
}
