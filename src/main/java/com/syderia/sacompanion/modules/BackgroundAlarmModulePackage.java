/*
 * Registers the alarm bridge with React Native: createNativeModules returns a one-element list
 * holding a new BackgroundAlarmModule bound to the given context, and createViewManagers returns
 * an empty list because this package adds no views.
 */
package com.syderia.sacompanion.modules;

import android.app.Activity;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BackgroundAlarmModulePackage implements ReactPackage {

  Activity mActivity;

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Arrays.<NativeModule>asList(
        new BackgroundAlarmModule(reactContext)
        );
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
