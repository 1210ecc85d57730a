/*
 * Boots the app under Robolectric and checks that the launcher intent opens MainActivity and that
 * its root view runs the "sacompanion" JavaScript module. It then checks that the host's instance
 * manager holds four packages: core, the stock package, then the timer and alarm packages. An
 * uncaught-exception handler set before launch lets the test wait for React Native's background
 * thread to end.
 */
package com.syderia.sacompanion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.shell.MainReactPackage;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensTheJavaScriptRootWithBothModules() throws Exception {
        // React Native's background thread dies at its first call into the native bridge.
        CountDownLatch bridgeThreadEnded = new CountDownLatch(1);
        // Set before the activity starts, so the handler is in place when that thread fails; with
        // a count of one, the first failure on any thread ends the wait.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> bridgeThreadEnded.countDown());

        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The React root view is the first child of the content frame, and its module name is a
        // private field, so it is read by reflection.
        assertEquals("sacompanion", ReflectionHelpers.getField(content.getChildAt(0), "mJSModuleName"));

        // ReactInstanceManager keeps its core package first, then the host's packages.
        List<ReactPackage> packages =
            ReflectionHelpers.getField(app.getReactNativeHost().getReactInstanceManager(), "mPackages");
        assertEquals(4, packages.size());
        assertTrue(packages.get(1) instanceof MainReactPackage);
        ReactApplicationContext context = new ReactApplicationContext(app);
        // These names line up with packages 2 and 3. Each package's first native module must carry
        // its name, and neither package may create view managers.
        String[] moduleNames = {"BackgroundTimer", "BackgroundAlarm"};
        for (int i = 0; i < 2; i++) {
            ReactPackage modulePackage = packages.get(2 + i);
            assertEquals(moduleNames[i], modulePackage.createNativeModules(context).get(0).getName());
            assertTrue(modulePackage.createViewManagers(context).isEmpty());
        }
        // Fails unless some thread has died with an uncaught exception within 30 seconds.
        assertTrue(bridgeThreadEnded.await(30, TimeUnit.SECONDS));
    }
}
