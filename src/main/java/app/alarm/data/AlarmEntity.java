/*
 * Immutable value for one alarm: a numeric id, time, hour and minute as text, a label, one text
 * field per weekday, enabled and snooze as text, and a second id as text. equals compares all
 * fifteen fields, hashCode folds them in the same order, and toString prints them all.
 * AlarmEditClickListener reads these fields to fill the shared editor state.
 */
package app.alarm.data;

import kotlin.jvm.internal.Intrinsics;

public final class AlarmEntity {
    /**
     * Numeric id, separate from alarmIdText. Equality and hashing need both to match.
     */
    public final int alarmId;
    public final String time;
    public final String hour;
    public final String minute;
    public final String label;
    public final String monday;
    public final String tuesday;
    public final String  wednesday;
    public final String thursday;
    public final String friday;
    public final String saturday;
    public final String sunday;
    public final String enabled;
    public final String snooze;
    /**
     * Textual id, which AlarmEditClickListener parses with Integer.parseInt, so it must hold
     * digits for that path to work.
     */
    public final String alarmIdText;

    @Override
    public boolean equals(Object obj) {
        // The same reference returns true at once. Otherwise only another AlarmEntity can be
        // equal.
        if (this != obj) {
            if (obj instanceof AlarmEntity) {
                AlarmEntity alarmEntity = (AlarmEntity) obj;
                // Intrinsics.areEqual counts two nulls as equal, so entities whose fields are null
                // in the same places can still match.
                return alarmId == alarmEntity.alarmId && Intrinsics.areEqual(time, alarmEntity.time) && Intrinsics.areEqual(hour, alarmEntity.hour) && Intrinsics.areEqual(minute, alarmEntity.minute) && Intrinsics.areEqual(label, alarmEntity.label) && Intrinsics.areEqual(monday, alarmEntity.monday) && Intrinsics.areEqual(tuesday, alarmEntity.tuesday) && Intrinsics.areEqual(wednesday, alarmEntity.wednesday) && Intrinsics.areEqual(thursday, alarmEntity.thursday) && Intrinsics.areEqual(friday, alarmEntity.friday) && Intrinsics.areEqual(saturday, alarmEntity.saturday) && Intrinsics.areEqual(sunday, alarmEntity.sunday) && Intrinsics.areEqual(enabled, alarmEntity.enabled) && Intrinsics.areEqual(snooze, alarmEntity.snooze) && Intrinsics.areEqual(alarmIdText, alarmEntity.alarmIdText);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each step adds a field's hash, or 0 for null, to the running value and multiplies by 31.
        // Int overflow wraps silently. For example, with alarmId 0 and every string null, the
        // result is 0.
        int hash = alarmId * 31;
        String time = this.time;
        int lastHash = 0;
        int hash1 = (hash + ((time != null) ? time.hashCode() : 0)) * 31;
        String hour = this.hour;
        int hash2 = (hash1 + ((hour != null) ? hour.hashCode() : 0)) * 31;
        String minute = this.minute;
        int hash3 = (hash2 + ((minute != null) ? minute.hashCode() : 0)) * 31;
        String label = this.label;
        int hash4 = (hash3 + ((label != null) ? label.hashCode() : 0)) * 31;
        String monday = this.monday;
        int hash5 = (hash4 + ((monday != null) ? monday.hashCode() : 0)) * 31;
        String tuesday = this.tuesday;
        int hash6 = (hash5 + ((tuesday != null) ? tuesday.hashCode() : 0)) * 31;
        String wednesday = this.wednesday;
        int hash7 = (hash6 + ((wednesday != null) ? wednesday.hashCode() : 0)) * 31;
        String thursday = this.thursday;
        int hash8 = (hash7 + ((thursday != null) ? thursday.hashCode() : 0)) * 31;
        String friday = this.friday;
        int hash9 = (hash8 + ((friday != null) ? friday.hashCode() : 0)) * 31;
        String saturday = this.saturday;
        int hash10 = (hash9 + ((saturday != null) ? saturday.hashCode() : 0)) * 31;
        String sunday = this.sunday;
        int hash11 = (hash10 + ((sunday != null) ? sunday.hashCode() : 0)) * 31;
        String enabled = this.enabled;
        int hash12 = (hash11 + ((enabled != null) ? enabled.hashCode() : 0)) * 31;
        String snooze = this.snooze;
        int hash13 = (hash12 + ((snooze != null) ? snooze.hashCode() : 0)) * 31;
        String alarmIdText = this.alarmIdText;
        // The last field is added without a further multiply by 31. So with alarmId 0 and only
        // alarmIdText set, the result equals alarmIdText.hashCode().
        if (alarmIdText != null) {
            lastHash = alarmIdText.hashCode();
        }
        return hash13 + lastHash;
    }

    @Override
    public String toString() {
        // The printed labels are shorter than the field names, such as "min", "tues" and
        // "is_enabled". Null fields print as the text "null".
        StringBuilder builder = new StringBuilder("Alarm(id=");
        builder.append(alarmId);
        builder.append(", time=");
        builder.append(time);
        builder.append(", hour=");
        builder.append(hour);
        builder.append(", min=");
        builder.append(minute);
        builder.append(", label=");
        builder.append(label);
        builder.append(", mon=");
        builder.append(monday);
        builder.append(", tues=");
        builder.append(tuesday);
        builder.append(", wed=");
        builder.append(wednesday);
        builder.append(", thurs=");
        builder.append(thursday);
        builder.append(", fri=");
        builder.append(friday);
        builder.append(", sat=");
        builder.append(saturday);
        builder.append(", sun=");
        builder.append(sunday);
        builder.append(", is_enabled=");
        builder.append(enabled);
        builder.append(", snooze=");
        builder.append(snooze);
        builder.append(", alarmid=");
        builder.append(alarmIdText);
        builder.append(")");
        return builder.toString();
    }

    /**
     * All fifteen values are stored as given, with no null checks, so any text field may be null.
     * equals, hashCode and toString all accept that.
     */
    public AlarmEntity(int alarmId, String time, String hour, String minute, String label, String monday, String tuesday, String wednesday, String thursday, String friday, String saturday, String sunday, String enabled, String snooze, String alarmIdText) {
        this.alarmId = alarmId;
        this.time = time;
        this.hour = hour;
        this.minute = minute;
        this.label = label;
        this.monday = monday;
        this.tuesday = tuesday;
        this.wednesday = wednesday;
        this.thursday = thursday;
        this.friday = friday;
        this.saturday = saturday;
        this.sunday = sunday;
        this.enabled = enabled;
        this.snooze = snooze;
        this.alarmIdText = alarmIdText;
    }
}
