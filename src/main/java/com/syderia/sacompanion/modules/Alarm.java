/*
 * Schedules, cancels and handles exact wake-up alarms for the app. SetAlarm and CancelAlarm each
 * build the same broadcast intent aimed at this receiver and use the caller's id as the
 * PendingIntent request code, so a cancel matches the alarm set with that id. When an alarm fires,
 * onReceive holds a partial wake lock while it shows a toast and starts a bundled sound.
 */
package com.syderia.sacompanion.modules;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.PowerManager;
import android.widget.Toast;

public class Alarm extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "");
    wakeLock.acquire();

    Toast.makeText(context, "Your alarm just went off: go check on your creature!", Toast.LENGTH_LONG).show();

    MediaPlayer mediaPlayer=MediaPlayer.create(context, Uri.parse("android.resource://com.syderia.sacompanion/raw/alarm"));
    // Each firing creates its own player, and this listener releases it once playback finishes.
    mediaPlayer.setOnCompletionListener(MediaPlayer::release);
    mediaPlayer.start();

    wakeLock.release();
  }

  public void SetAlarm(Context context, int time, int id) {
    AlarmManager am =( AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

    Intent intent = new Intent(context, Alarm.class);
    // The id as request code keeps alarms apart, and reusing an id replaces the earlier alarm.
    // Below, time is multiplied by a long so that large values such as 3,000,000 seconds
    // (3,000,000,000 ms) do not overflow int.
    PendingIntent pi = PendingIntent.getBroadcast(context, id, intent, 0);

    // Set the alarm to wake the device exactly `time` seconds from now.
    am.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (time * 1000L), pi);
  }


  /**
   * Rebuilding the same intent and request code resolves to the PendingIntent used by SetAlarm; an
   * id with nothing scheduled cancels nothing.
   */
  public void CancelAlarm(Context context, int id) {
    Intent intent = new Intent(context, Alarm.class);
    PendingIntent sender = PendingIntent.getBroadcast(context, id, intent, 0);
    AlarmManager alarmManager =( AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    alarmManager.cancel(sender);
  }
}
