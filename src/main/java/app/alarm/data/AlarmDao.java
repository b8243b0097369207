/*
 * Declares the operations on the Alarm table: read every row, find the row owning a schedule id,
 * set the switch text by alarmid, and insert or rewrite a whole row.
 */
package app.alarm.data;

import java.util.List;

/**
 * The queries of the Alarm table; AlarmDaoImpl runs them. Every call must run off the main thread.
 */
public interface AlarmDao {

    List<AlarmEntity> getAllAlarms();

    /**
     * The alarm that owns this schedule id: its base id, or the base id plus a weekday offset.
     */
    AlarmEntity getAlarmById(String alarmid);

    void updateEnabled(int alarmid, String enabled);

    void updateStatus(int alarmid, String status);

    long insert(AlarmEntity alarm);

    void update(AlarmEntity alarm);
}
