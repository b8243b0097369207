/*
 * Holds one process-wide copy of the edited alarm in static fields, so each fill replaces the
 * last. The day and snooze fields keep the row's texts, and hour and minute must parse as integers
 * when the editor reads them.
 */
package app.state;

/**
 * The alarm being edited: AlarmEditClickListener fills it before it opens NewAlramActivity with
 * "newalarm" false, and the editor reads it.
 */
public final class AlarmSettings {
    /** The alarmid text as a number: the base of the alarm's schedule ids. */
    public static int alarmIdValue;
    /** The row's primary key. */
    public static int alarmId;
    public static String hour;
    public static String minute;
    public static String monday;
    public static String tuesday;
    public static String wednesday;
    public static String thursday;
    public static String friday;
    public static String saturday;
    public static String sunday;
    public static String snooze;
    public static String label;
}
