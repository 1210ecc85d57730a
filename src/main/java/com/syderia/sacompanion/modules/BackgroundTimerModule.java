/*
 * Drives a repeating one-second tick on the main thread and forwards each tick to JavaScript as an
 * empty "bgTimerEvent" through the device event emitter. start posts the shared Runnable and the
 * Runnable reposts itself after each emit, forming one chain; stop removes the pending post so the
 * chain ends. The started flag keeps a repeated start from queuing a second chain.
 */
package com.syderia.sacompanion.modules;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

// Emits a "bgTimerEvent" to JS once a second while started.
public class BackgroundTimerModule extends ReactContextBaseJavaModule {
  private static final String TAG = "BackgroundTimer";
  private boolean started = false;
  private ReactContext rContext;
  private Handler handler;
  private Runnable runnable;

  public BackgroundTimerModule(ReactApplicationContext reactContext) {
    super(reactContext);
    rContext = reactContext;
    // Bound to the main looper, so every tick runs on the UI thread.
    handler = new Handler(Looper.getMainLooper());
    runnable = new Runnable() {
      @Override
      public void run() {
        WritableMap params = Arguments.createMap();
        sendEvent(rContext, "bgTimerEvent", params);
        // Reposting itself keeps the chain going, one tick per second.
        handler.postDelayed(this, 1000);
      }

      private void sendEvent(ReactContext reactContext, String eventName,
          @Nullable WritableMap params) {
        reactContext
          .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
          .emit(eventName, params);
      }
    };
  }

  @Override
  public String getName() {
    return TAG;
  }

  //Methods available to JavaScript must be annotated with @ReactMethod
  @ReactMethod
  public void start() {
    if (!started) {
      // The first event arrives one second after start, not immediately.
      handler.postDelayed(runnable, 1000);
      started = true;
    }
  }

  @ReactMethod
  public void stop() {
    if(started){
      // Removing the queued post stops the chain, since no later tick runs to repost it.
      handler.removeCallbacks(runnable);
      started = false;
    }
  }
}
