/*
 * On edit, onCreate fills the picker, day boxes, label and snooze switch from AlarmSettings. The
 * save click reads the widgets once and builds rows through one factory. An IO coroutine opens its
 * own Room database, writes the row and closes it. It then switches to the main thread to schedule
 * through AlarmAdapter and finish. Day boxes and snooze are stored as "true" or "false", and a
 * saved alarm's switch text is always "true".
 */
package com.live.data.clockwallpaper.activities

import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TimePicker
import androidx.appcompat.widget.SwitchCompat
import androidx.room.Room
import app.alarm.adapter.AlarmAdapter
import app.alarm.data.AlarmEntity
import app.state.AlarmSettings
import app.ui.settings.SettingsActivity
import com.analogclock.live.digitalwatch.hdwallpapers.R
import com.live.data.clockwallpaper.database.AlarmDatebase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar

/**
 * The alarm editor. "newalarm" true starts a new alarm; false edits the alarm copied into
 * AlarmSettings. Save stores the row, schedules it and returns to the list, which reloads itself.
 */
class NewAlramActivity : SettingsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_alram)
        // Without the extra the editor starts a blank new alarm.
        val newAlarm = intent.getBooleanExtra("newalarm", true)
        val adapter = AlarmAdapter(this)
        val timePicker = findViewById<TimePicker>(R.id.alarm_timepicker)
        val days = listOf(R.id.alarm_mon, R.id.alarm_tues, R.id.alarm_wed, R.id.alarm_thurs, R.id.alarm_fri, R.id.alarm_sat, R.id.alarm_sun)
            .map { findViewById<CheckBox>(it) }
        val label = findViewById<EditText>(R.id.alarm_label)
        val snooze = findViewById<SwitchCompat>(R.id.alarm_snooze)
        // The index order matches days, Monday at 0 to Sunday at 6.
        val oldDays = listOf(AlarmSettings.monday, AlarmSettings.tuesday, AlarmSettings.wednesday, AlarmSettings.thursday,
            AlarmSettings.friday, AlarmSettings.saturday, AlarmSettings.sunday)
        if (!newAlarm) {
            // An edited alarm's hour and minute texts must parse as integers, or this throws.
            timePicker.hour = AlarmSettings.hour.toInt()
            timePicker.minute = AlarmSettings.minute.toInt()
            days.forEachIndexed { i, day -> day.isChecked = adapter.isTrueValue(oldDays[i]) }
            label.setText(AlarmSettings.label)
            snooze.isChecked = adapter.isTrueValue(AlarmSettings.snooze)
        }

        findViewById<Button>(R.id.alarm_save).setOnClickListener {
            val hour = timePicker.hour
            val minute = timePicker.minute
            val selected = days.map { it.isChecked.toString() }
            // Example: 7 and 5 give time "07:05", hour "7" and minute "5".
            val row = { id: Int, alarmid: String? ->
                AlarmEntity(id, String.format("%02d:%02d", hour, minute), hour.toString(), minute.toString(), label.text.toString(),
                    selected[0], selected[1], selected[2], selected[3], selected[4], selected[5], selected[6],
                    "true", snooze.isChecked.toString(), alarmid)
            }
            CoroutineScope(Dispatchers.IO).launch {
                // A connection is opened for each save and closed after the write, so none
                // outlives the coroutine.
                val db = Room.databaseBuilder(this@NewAlramActivity, AlarmDatebase::class.java, "Alarm_db").build()
                val dao = db.alarmDao()
                // A new row gets its alarm id from its own key, in steps of 10, so the day ids
                // base + 2 ... base + 7 of one alarm never meet another alarm's ids.
                val rowId = if (newAlarm) dao.insert(row(0, null)).toInt() else AlarmSettings.alarmId
                // Example: key 3 gives alarm id 30, with Tuesday at 32 and Friday at 35. An edit
                // keeps both the key and the alarm id, so its schedule ids stay the same.
                val alarmId = if (newAlarm) rowId * 10 else AlarmSettings.alarmIdValue
                // A new row is inserted with a null alarmid, because the id comes from the key it
                // just got; this update writes it in. On edit it rewrites every column of the
                // existing row.
                dao.update(row(rowId, alarmId.toString()))
                db.close()
                withContext(Dispatchers.Main) {
                    // An edit first cancels whatever the old days scheduled under these ids.
                    if (!newAlarm) DAY_OFFSETS.forEach { adapter.cancelAlarm(alarmId + it) }
                    // With no day checked, one alarm is set on the base id; otherwise each checked
                    // day gets its own weekly alarm.
                    if (selected.none { it == "true" }) {
                        adapter.setAlarm(hour, minute, alarmId.toString())
                    } else {
                        // Example: base 10 with Tuesday and Friday gives startAlarm(TUESDAY, …,
                        // "12") and startAlarm(FRIDAY, …, "15").
                        selected.forEachIndexed { i, on ->
                            if (on == "true") adapter.startAlarm(WEEK_DAYS[i], hour, minute, (alarmId + DAY_OFFSETS[i]).toString())
                        }
                    }
                    // Finishing on the main thread comes after scheduling; the list reloads when
                    // it resumes.
                    finish()
                }
            }
        }
    }

    companion object {
        // Monday to Sunday, with the id offsets AlarmToggleListener uses for them.
        val WEEK_DAYS = listOf(Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
            Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY)
        /**
         * Monday uses the base itself, offset 1 is skipped, and 7 stays below the step of 10
         * between alarm ids.
         */
        val DAY_OFFSETS = listOf(0, 2, 3, 4, 5, 6, 7)
    }
}
