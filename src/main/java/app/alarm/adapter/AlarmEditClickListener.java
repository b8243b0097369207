/*
 * Opens the alarm editor for a tapped alarm row. On click it copies the alarm's fields into the
 * static fields of AlarmSettings, then starts NewAlramActivity with false under the "newalarm"
 * extra. The copy runs before startActivity, so the shared static state already holds this alarm
 * when the activity is launched.
 */
package app.alarm.adapter;

import android.content.Intent;
import android.view.View;

import com.live.data.clockwallpaper.activities.NewAlramActivity;

import app.alarm.data.AlarmEntity;
import app.state.AlarmSettings;

public final class AlarmEditClickListener implements View.OnClickListener {
    public final AlarmAdapter.AlarmViewHolder viewHolder;
    public final AlarmEntity alarm;

    @Override
    public final void onClick(View view) {
        // Copy the tapped alarm into the shared editor state before opening the editor.
        AlarmSettings.alarmIdValue = Integer.parseInt(String.valueOf(alarm.alarmIdText));
        String time = alarm.time;
        AlarmSettings.minute = alarm.minute;
        AlarmSettings.hour = alarm.hour;
        AlarmSettings.monday = alarm.monday;
        AlarmSettings.tuesday = alarm.tuesday;
        AlarmSettings.wednesday = alarm.wednesday;
        AlarmSettings.thursday = alarm.thursday;
        AlarmSettings.friday = alarm.friday;
        AlarmSettings.saturday = alarm.saturday;
        AlarmSettings.sunday = alarm.sunday;
        AlarmSettings.snooze = alarm.snooze;
        AlarmSettings.label = alarm.label;
        // The numeric alarmId is copied separately from the parsed text id above, so AlarmSettings
        // carries both forms.
        AlarmSettings.alarmId = alarm.alarmId;
        Intent intent = new Intent(viewHolder.getAdapter().context, NewAlramActivity.class);
        intent.putExtra("newalarm", false);
        viewHolder.getAdapter().context.startActivity(intent);
    }

    public AlarmEditClickListener(AlarmAdapter.AlarmViewHolder alarmViewHolder, AlarmEntity alarm) {
        this.viewHolder = alarmViewHolder;
        this.alarm = alarm;
    }
}
