/*
 * Checks that the timer module emits "bgTimerEvent" to JavaScript once per second of main-looper
 * time between start and stop. A mocked CatalystInstance returns a mocked event emitter, and
 * Arguments.createMap is replaced with a JavaOnlyMap so event payloads can be built on the JVM.
 */
package com.syderia.sacompanion.modules;

import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTimerModuleTest {

  private final RCTDeviceEventEmitter js = mock(RCTDeviceEventEmitter.class);

  @Test
  public void startEmitsEverySecondUntilStop() {
    // JavaScript's part: the bridge that receives the events, and the native map it cannot load.
    CatalystInstance catalyst = mock(CatalystInstance.class, RETURNS_DEEP_STUBS);
    doReturn(js).when(catalyst).getJSModule(RCTDeviceEventEmitter.class);
    ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    context.initializeWithInstance(catalyst);

    // The static mock holds only inside this block, so the module is created and driven within it.
    try (MockedStatic<Arguments> arguments = mockStatic(Arguments.class)) {
      arguments.when(Arguments::createMap).thenAnswer(invocation -> new JavaOnlyMap());
      BackgroundTimerModule timer =
          (BackgroundTimerModule) new BackgroundTimerModulePackage().createNativeModules(context).get(0);

      timer.start();
      assertEventsAfter(999, 0);
      // The first event is due at exactly 1000 ms: none at 999, one a millisecond later.
      assertEventsAfter(1, 1);
      // Starting while already running adds no second stream: the next 2000 ms bring the total to
      // 3, not 5.
      timer.start();
      assertEventsAfter(2000, 3);
      timer.stop();
      // After stop, five more seconds add nothing.
      assertEventsAfter(5000, 3);
      timer.start();
      assertEventsAfter(1000, 4);
    }
  }

  private void assertEventsAfter(long millis, int total) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    // times counts every call since the mock was made, so each total is cumulative.
    verify(js, times(total)).emit(eq("bgTimerEvent"), any());
  }
}
