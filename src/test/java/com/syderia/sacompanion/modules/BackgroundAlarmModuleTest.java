/*
 * Drives the alarm module the way the bridge would, creating it through its package, and reads
 * back what reached the shadowed AlarmManager. Alarms are keyed by id: setting an id again moves
 * its alarm, and cancel drops only that id. A fired alarm's PendingIntent is sent by hand to check
 * that the receiver shows a toast, starts a sound and releases its wake lock.
 */
package com.syderia.sacompanion.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class BackgroundAlarmModuleTest {

  private final Application app = RuntimeEnvironment.getApplication();
  private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
  /**
   * JUnit builds a new instance for each test, so each test gets its own module, built against its
   * own application.
   */
  private final BackgroundAlarmModule module = (BackgroundAlarmModule)
      new BackgroundAlarmModulePackage().createNativeModules(new ReactApplicationContext(app)).get(0);

  @Test
  public void setSchedulesOneExactWakeUpAlarmPerId() {
    long now = System.currentTimeMillis();
    module.set(60, 1);
    module.set(30, 2);
    // Setting id 1 again replaces its 60 s alarm, so two alarms remain, at 30 and 90 seconds
    // ahead.
    module.set(90, 1);
    assertEquals(List.of(30L, 90L), secondsAhead(now));
  }

  @Test
  public void cancelRemovesOnlyThatId() {
    long now = System.currentTimeMillis();
    module.set(60, 1);
    module.set(30, 2);
    module.cancel(2);
    assertEquals(List.of(60L), secondsAhead(now));
  }

  @Test
  public void firedAlarmReachesTheDeclaredReceiver() throws Exception {
    // The device's decoder: Robolectric plays only media that it has been told of.
    Uri sound = Uri.parse("android.resource://com.syderia.sacompanion/raw/alarm");
    // Registers the sound's data source with a 1000 ms duration and no preparation delay, so the
    // player can prepare and start.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), new ShadowMediaPlayer.MediaInfo(1000, 0));
    AtomicReference<ShadowMediaPlayer> player = new AtomicReference<>();
    // Keeps the shadow of the player the receiver creates, so its state can be checked after the
    // broadcast.
    ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player.set(shadow));
    module.set(1, 1);

    alarms.peekNextScheduledAlarm().operation.send();
    // Sending only queues the broadcast; idling the main looper runs the receiver before the
    // assertions.
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals("Your alarm just went off: go check on your creature!", ShadowToast.getTextOfLatestToast());
    assertEquals(ShadowMediaPlayer.State.STARTED, player.get().getState());
    assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
  }

  private List<Long> secondsAhead(long now) {
    List<Long> seconds = new ArrayList<>();
    for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
      assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
      assertEquals(0, alarm.getWindowLengthMs());
      // Integer division truncates: a set(60, …) made a few ms after now gives trigger − now of
      // about 60 004 ms, which reads as 60.
      seconds.add((alarm.getTriggerAtMs() - now) / 1000);
    }
    // Natural order makes the result independent of the order in which AlarmManager lists its
    // alarms.
    seconds.sort(null);
    return seconds;
  }
}
