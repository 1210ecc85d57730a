/*
 * Supplies the app's React Native host and, through it, the native packages the JavaScript bundle
 * can call: the stock package plus the background timer and alarm packages. The host is built
 * once, with the application, and getReactNativeHost returns that same instance each time.
 */
package com.syderia.sacompanion;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.syderia.sacompanion.modules.BackgroundAlarmModulePackage;
import com.syderia.sacompanion.modules.BackgroundTimerModulePackage;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            // No dev server: the JavaScript bundle is read from the app's assets.
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // Order matters: MainActivityTest expects the timer package and then the alarm
            // package, right after the core and stock packages.
            return Arrays.<ReactPackage>asList(
                new MainReactPackage(),
                new BackgroundTimerModulePackage(),
                new BackgroundAlarmModulePackage()
            );
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }
}
