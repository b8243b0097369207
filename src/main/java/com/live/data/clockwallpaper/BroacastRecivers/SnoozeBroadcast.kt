/*
 * Snoozing calls the dismiss receiver's onReceive directly on its own intent, so that intent must
 * carry "notifyid" as well as "alarmid". It then sets a one-shot exact RTC wake-up for
 * AlarmBroadcast that may fire even while the device idles. Example: a snooze at 07:05:00 rings
 * again at 07:10:00. Snoozing the same alarm twice keeps a single snooze, because AlarmManager
 * replaces an alarm set with an equal PendingIntent.
 */
package com.live.data.clockwallpaper.BroacastRecivers

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

// The Snooze action of the alarm notification: stops the ringing like Dismiss, then rings the
// same alarm ("alarmid") again after SNOOZE_MINUTES.
class SnoozeBroadcast : BroadcastReceiver() {
    override fun onReceive(p0: Context, p1: Intent) {
        NotificationDismissReciver().onReceive(p0, p1)
        val alarmid = p1.getStringExtra("alarmid").toString()
        val intent = Intent(p0, AlarmBroadcast::class.java)
        intent.putExtra("alarmid", alarmid)
        // The alarm's own PendingIntent uses its id as request code; the negative id keeps this one
        // apart, so a weekly schedule is not replaced.
        val snoozePendingIntent = PendingIntent.getBroadcast(p0, -alarmid.toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val alarmManager = p0.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.setExactAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + SNOOZE_MINUTES * 60 * 1000L, snoozePendingIntent)
    }

    companion object {
        const val SNOOZE_MINUTES = 5
    }
}
