/*
 * The player is stopped, released and then cleared, so later ?. calls skip it rather than reach a
 * released player. The "notifyid" extra is read as a string and parsed to the int id that cancel
 * needs.
 */
package com.live.data.clockwallpaper.BroacastRecivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import app.state.PlayerHolder

// The Dismiss action of the alarm notification: stops the ringing and removes the notification
// whose id AlarmBroadcast put in "notifyid".
class NotificationDismissReciver : BroadcastReceiver() {
    override fun onReceive(p0: Context, p1: Intent) {
        PlayerHolder.player?.stop()
        PlayerHolder.player?.release()
        PlayerHolder.player = null
        NotificationManagerCompat.from(p0).cancel(p1.getStringExtra("notifyid").toString().toInt())
    }
}
