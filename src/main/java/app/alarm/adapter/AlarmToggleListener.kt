package app.alarm.adapter

import android.widget.CompoundButton
import android.widget.Toast

import app.alarm.data.AlarmEntity

import java.util.Calendar

/**
 * Listener for a row's enable switch. Turning it on schedules the alarm and shows the time until
 * it rings; turning it off cancels it. Both directions save the new state.
 */
class AlarmToggleListener(
    private val holder: AlarmAdapter.AlarmViewHolder,
    private val item: AlarmEntity
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Only reacts to a user's touch. The adapter sets isChecked during binding, and without
        // this check every rebind would schedule or cancel alarms again.
        if (buttonView.isPressed) {
            if (isChecked) {
                // Handle the case where it's turned on
                if (!holder.adapter.isTrueValue(item.monday) && !holder.adapter.isTrueValue(item.tuesday) && !holder.adapter.isTrueValue(
                        item.wednesday
                    ) && !holder.adapter.isTrueValue(item.thursday) && !holder.adapter.isTrueValue(
                        item.friday
                    ) && !holder.adapter.isTrueValue(item.saturday) && !holder.adapter.isTrueValue(
                        item.sunday
                    )
                ) {
                    // none of the day selected
                    holder.adapter.setAlarm(item.hour!!.toInt(), item.minute!!.toInt(), item.alarmIdText.toString())
                }else{
                    //setup for all multiple selected days
                    if (holder.adapter.isTrueValue(item.monday)) {
                        // Start alarm for Monday
                        holder.adapter.startAlarm(Calendar.MONDAY, item.hour!!.toInt(), item.minute!!.toInt(), item.alarmIdText.toString())
                    }
                    // Monday uses the base id, and the other days use the base id plus 2 to 7. For
                    // base id 10 that gives Monday 10, Tuesday 12 and so on up to Sunday 17. The
                    // cancel branch below must use the same offsets, or the alarms cannot be found
                    // again.
                    if (holder.adapter.isTrueValue(item.tuesday)) {
                        // Start alarm for Tuesday
                        holder.adapter.startAlarm(Calendar.TUESDAY, item.hour!!.toInt(), item.minute!!.toInt(), (item.alarmIdText?.toInt()?.plus(2)).toString())
                    }
                    if (holder.adapter.isTrueValue(item.wednesday)) {
                        // Start alarm for Wednesday
                        holder.adapter.startAlarm(Calendar.WEDNESDAY, item.hour!!.toInt(), item.minute!!.toInt(), (item.alarmIdText?.toInt()?.plus(3)).toString())
                    }
                    if (holder.adapter.isTrueValue(item.thursday)) {
                        // Start alarm for Thursday
                        holder.adapter.startAlarm(Calendar.THURSDAY, item.hour!!.toInt(), item.minute!!.toInt(), (item.alarmIdText?.toInt()?.plus(4)).toString())
                    }
                    if (holder.adapter.isTrueValue(item.friday)) {
                        // Start alarm for Friday
                        holder.adapter.startAlarm(Calendar.FRIDAY, item.hour!!.toInt(), item.minute!!.toInt(), (item.alarmIdText?.toInt()?.plus(5)).toString())
                    }
                    if (holder.adapter.isTrueValue(item.saturday)) {
                        // Start alarm for Saturday
                        holder.adapter.startAlarm(Calendar.SATURDAY, item.hour!!.toInt(), item.minute!!.toInt(), (item.alarmIdText?.toInt()?.plus(6)).toString())
                    }
                    if (holder.adapter.isTrueValue(item.sunday)) {
                        // Start alarm for Sunday
                        holder.adapter.startAlarm(Calendar.SUNDAY, item.hour!!.toInt(), item.minute!!.toInt(), (item.alarmIdText?.toInt()?.plus(7)).toString())
                    }
                }
                val context = holder.adapter.context
                // hour and minute must hold integer text, because toInt throws on anything else.
                val alarmHour = item.hour.toString().toInt()
                val alarmMin = item.minute.toString().toInt()
                val alarmTime = Calendar.getInstance()
                // Set the alarm time
                alarmTime.set(Calendar.HOUR_OF_DAY, alarmHour)
                alarmTime.set(Calendar.MINUTE, alarmMin)
                alarmTime.set(Calendar.SECOND, 0)
                // Calculate the time until the alarm will ring
                val currentTime = Calendar.getInstance()
                val currentTimeMillis = currentTime.timeInMillis
                // If today's time has already passed, the next ring is 24 hours later. For
                // example, at 22:00 an alarm for 07:00 counts to 07:00 tomorrow. Only the time of
                // day is used, so the selected weekdays do not affect this countdown.
                val alarmTimeMillis =
                    if (alarmTime.timeInMillis < Calendar.getInstance().timeInMillis) alarmTime.timeInMillis + 24 * 60 * 60 * 1000 else alarmTime.timeInMillis // Add 24 hours if the alarm is set for the next day
                val timeUntilAlarmMillis = alarmTimeMillis - currentTimeMillis
                // Calculate the hours, minutes, and seconds until the alarm will ring
                val seconds = timeUntilAlarmMillis / 1000 % 60
                val minutes = timeUntilAlarmMillis / (1000 * 60) % 60
                val hours = timeUntilAlarmMillis / (1000 * 60 * 60) % 24
                // Show a toast message with the time until the alarm will ring
                Toast.makeText(
                    context,
                    "Ring in " + hours + " hours " + minutes + " minutes " + seconds + " seconds",
                    Toast.LENGTH_LONG
                ).show()
                // Saved only after scheduling. An id that is null or empty is not saved.
                holder.adapter.saveAlarmState(item.alarmIdText, true)
            } else {
                // Handle the case where it's turned off
                if (!holder.adapter.isTrueValue(item.monday) && !holder.adapter.isTrueValue(item.tuesday) && !holder.adapter.isTrueValue(
                        item.wednesday
                    ) && !holder.adapter.isTrueValue(item.thursday) && !holder.adapter.isTrueValue(
                        item.friday
                    ) && !holder.adapter.isTrueValue(item.saturday) && !holder.adapter.isTrueValue(
                        item.sunday
                    )
                ) {
                    // none of the day selected
                    holder.adapter.cancelAlarm(item.alarmIdText.toString().toInt())

                } else {
                    //cancel for all multiple selected days
                    if (holder.adapter.isTrueValue(item.monday)) {
                        // Cancel alarm for Monday
                        holder.adapter.cancelAlarm(item.alarmIdText.toString().toInt())
                    }
                    // These offsets must match the ones startAlarm used, because a PendingIntent
                    // is cancelled by its request code.
                    if (holder.adapter.isTrueValue(item.tuesday)) {
                        // Cancel alarm for Tuesday
                        holder.adapter.cancelAlarm((item.alarmIdText?.toInt()?.plus(2)).toString().toInt())

                    }
                    if (holder.adapter.isTrueValue(item.wednesday)) {
                        // Cancel alarm for Wednesday
                        holder.adapter.cancelAlarm((item.alarmIdText?.toInt()?.plus(3)).toString().toInt())

                    }
                    if (holder.adapter.isTrueValue(item.thursday)) {
                        // Cancel alarm for Thursday
                        holder.adapter.cancelAlarm((item.alarmIdText?.toInt()?.plus(4)).toString().toInt())

                    }
                    if (holder.adapter.isTrueValue(item.friday)) {
                        // Cancel alarm for Friday
                        holder.adapter.cancelAlarm((item.alarmIdText?.toInt()?.plus(5)).toString().toInt())

                    }
                    if (holder.adapter.isTrueValue(item.saturday)) {
                        // Cancel alarm for Saturday
                        holder.adapter.cancelAlarm((item.alarmIdText?.toInt()?.plus(6)).toString().toInt())

                    }
                    if (holder.adapter.isTrueValue(item.sunday)) {
                        // Cancel alarm for Sunday
                        holder.adapter.cancelAlarm((item.alarmIdText?.toInt()?.plus(7)).toString().toInt())

                    }
                }
                // The state is saved even when a day's alarm was never scheduled, because
                // cancelling an unknown id changes nothing.
                holder.adapter.saveAlarmState(item.alarmIdText, false)
            }
        }
    }

}
