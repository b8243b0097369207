/*
 * Handles an alarm broadcast that carries an "alarmid" extra. It loads the matching alarm from a
 * Room database on an IO coroutine, then on the main thread starts a looping sound through the
 * shared PlayerHolder player and posts an ongoing notification. That notification has a Dismiss
 * action and, when snooze is on, a Snooze action. One random number serves as the channel id, the
 * PendingIntent request code and the notify id, and it is passed to both action receivers as
 * "notifyid". After posting, an alarm whose seven day fields are all "false" is disabled in the
 * database, and the database is closed last.
 */
package com.live.data.clockwallpaper.BroacastRecivers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.room.Room
import app.alarm.data.AlarmEntity
import app.state.PlayerHolder
import com.analogclock.live.digitalwatch.hdwallpapers.R
import com.live.data.clockwallpaper.database.AlarmDatebase
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// its a reciver that alarm manager triggers when a alarm went of,its a simple reverver that we use to make Alarm notifications
class AlarmBroadcast : BroadcastReceiver() {
    /**
     * Set from storedAlarm inside each main-thread block before any read, since reading a lateinit
     * property before assignment throws.
     */
    lateinit var alarm: AlarmEntity
    override fun onReceive(p0: Context?, p1: Intent?) {
        // Null when the intent or extra is missing; the lookup below then uses the text "null".
        val id =p1?.getStringExtra("alarmid")
        //get the alaram by Idntifier that intent is holding

        CoroutineScope(Dispatchers.IO).launch {
            // With no context there is no database, so every DAO call is skipped, storedAlarm
            // stays null and nothing rings or is posted.
            val database=if(p0!=null){
                Room.databaseBuilder(
                    p0,
                    AlarmDatebase::class.java, "Alarm_db"
                ).build()
            }else null

            //get the alaram
            val storedAlarm = database?.alarmDao()?.getAlarmById(id.toString())

            // Sound and notification work runs on the main thread and only when a stored alarm was
            // found.
            withContext(Dispatchers.Main) {
                if (storedAlarm != null) {
                    alarm=storedAlarm
                    //notification Id
                    val notificationId = (1..2234475).random()

                    //Ringtone
                    Log.d("MyAlarmSample", "Alarm just fired")
                    //Oreo Require notification Channel

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The channel id is the random notification id, so each firing makes its
                        // own channel, and the builder below must pass the same string.
                        val alarmChannel = NotificationChannel(
                            notificationId.toString(),
                            "alaram ",
                            NotificationManager.IMPORTANCE_DEFAULT
                        )
                        alarmChannel.description = "hi"
                        val manager = p0?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                        manager.createNotificationChannel(alarmChannel)
                    }

                    //ringtone uri that we set in play sound with media player
                    var notification: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
                    // Falls back from the alarm sound to the ringtone to the notification sound;
                    // if all three are null the notification is still posted, silently.
                    if (notification == null) {
                        notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                        if (notification == null) {
                            // For niotification,ring Manager.
                            notification =
                                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                        }
                    }


                    //Play sound on media player, in place of one still ringing
                    PlayerHolder.player?.release()
                    // The previous player is released first, so a sound still ringing from an
                    // earlier alarm stops before this one starts.
                    PlayerHolder.player = MediaPlayer()
                    if (p0 != null && notification!=null) {
                        PlayerHolder.player!!.setAudioAttributes(
                            AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build()
                        )
                        // Separate try blocks mean a failed setDataSource still lets prepare and
                        // start run, with errors only printed.
                        try {
                            PlayerHolder.player?.setDataSource(p0, notification)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        try {
                            PlayerHolder.player?.prepare()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Looping keeps the sound going until other code stops the shared player.
                        PlayerHolder.player?.setLooping(true)
                        PlayerHolder.player?.start()
                    }

                    //Snooze Pending Intent
                    val snoozeIntent = Intent(p0, SnoozeBroadcast::class.java)
                    // Snooze gets both the alarm id and the notification id as strings.
                    snoozeIntent.putExtra("alarmid", alarm.alarmIdText)
                    snoozeIntent.putExtra("notifyid", notificationId.toString())
                    // The request code is the random id, so two firings get different
                    // PendingIntents instead of sharing one.
                    val snoozePendingIntent =
                        PendingIntent.getBroadcast(p0, notificationId, snoozeIntent, 0)

                    val dismissIntent =
                        Intent(p0, NotificationDismissReciver::class.java)
                    dismissIntent.putExtra("notifyid", notificationId.toString())
                    val dismissPendingIntent =
                        PendingIntent.getBroadcast(p0, notificationId, dismissIntent, 0)


                    val builder = p0?.let {
                        NotificationCompat.Builder(
                            it,
                            notificationId.toString()
                        )
                    }
                    if (builder != null) {
                        builder.setSmallIcon(R.drawable.alaram_icon)
                    }
                    builder?.setContentTitle("Alarm")

                    builder?.setStyle(
                        NotificationCompat.BigTextStyle().bigText(
                            "${alarm.label} ==> Alarm time:" + "${Calendar.getInstance().time}"
                        )
                    )
                    builder?.setPriority(NotificationCompat.PRIORITY_HIGH)
                    builder?.setShowWhen(true)
                    // An ongoing notification cannot be swiped away, which leaves the Dismiss
                    // action to end it.
                    builder?.setOngoing(true)

                    // The check compares the text form ignoring case, so "TRUE" or "true" both add
                    // Snooze.
                    if (alarm.snooze.toString()
                            .equals("true", ignoreCase = true)
                    ) {
                        builder?.addAction(
                            R.drawable.snooze, "Snooze",
                            snoozePendingIntent
                        )
                    }
                    builder?.addAction(R.drawable.dismiss_alarm, "Dismiss", dismissPendingIntent)
                    val notificationManager = p0?.let { NotificationManagerCompat.from(it) }
                    if (notificationManager != null) {
                        // Posted with a null tag under the random id, the same value handed to the
                        // receivers as "notifyid".
                        notificationManager.notify(null, notificationId, builder!!.build())
                    }
                }
            }

            withContext(Dispatchers.Main){
                if(storedAlarm!=null){
                    alarm=storedAlarm
                    // One-time alarm rule: for example, with every day "false" the alarm is
                    // disabled after firing, while a single "true" day keeps it enabled.
                    if (alarm.monday.equals("false", ignoreCase = true) &&
                        alarm.tuesday.equals("false", ignoreCase = true) &&
                        alarm.wednesday.equals("false", ignoreCase = true) &&
                        alarm.thursday.equals("false", ignoreCase = true) &&
                        alarm.friday.equals("false", ignoreCase = true) &&
                        alarm.saturday.equals("false", ignoreCase = true) &&
                        alarm.sunday.equals("false", ignoreCase = true)
                    ) {
                        // The write goes back to IO; id is parsed as an Int here, so a non-numeric
                        // id throws NumberFormatException.
                        withContext(Dispatchers.IO) {
                            database?.alarmDao()?.updateEnabled(id!!.toInt(), "false")
                        }
                    }
                }
            }
            // Reached only after both withContext blocks finish, because each suspends the
            // coroutine until it completes.
            database?.close()

        }
    }
}
