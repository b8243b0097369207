/*
 * Runs the alarm queries through Room's helper classes. Each write goes through an adapter or
 * shared statement inside its own transaction, which commits only once setTransactionSuccessful
 * has run, so a throw rolls the write back. Both reads share one routine that turns cursor rows
 * into entities. Columns and entity fields meet in two fixed orders, bindAlarm for writing and
 * query for reading, and both must follow the table's column list.
 */
package app.alarm.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class AlarmDaoImpl implements AlarmDao {
  // A schedule id is the alarm's base id (Monday and one-time alarms) or the base id plus 2 to 7
  // (Tuesday to Sunday), so both the lookup and the delete find the alarm's row from any of them.
  private static final String OWNS_ID = "CAST(? AS INTEGER) - CAST(alarmid AS INTEGER) IN (0, 2, 3, 4, 5, 6, 7)";

  public final RoomDatabase db;

  /**
   * Takes one parameter, a schedule id, and deletes every row that owns it; a user acquires and
   * releases it, as updateEnabled does with its own statement.
   */
  public final SharedSQLiteStatement deleteStatement;

  private final EntityInsertionAdapter<AlarmEntity> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<AlarmEntity> updateAdapter;

  private final SharedSQLiteStatement updateEnabledStatement;

  public AlarmDaoImpl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<AlarmEntity>(db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL through nullif, so SQLite assigns the key and insertAndReturnId
        // returns it; OR ABORT makes a constraint failure throw and undo the statement.
        return "INSERT OR ABORT INTO `Alarm` (`id`,`time`,`hour`,`mins`,`label`,`mon`,`tues`,`wed`,`thurs`,`fri`,`sat`,`sun`,`is_enabled`,`snooze`,`alarmid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlarmEntity value) {
        bindAlarm(stmt, value);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<AlarmEntity>(db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Alarm` SET `id` = ?,`time` = ?,`hour` = ?,`mins` = ?,`label` = ?,`mon` = ?,`tues` = ?,`wed` = ?,`thurs` = ?,`fri` = ?,`sat` = ?,`sun` = ?,`is_enabled` = ?,`snooze` = ?,`alarmid` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlarmEntity value) {
        bindAlarm(stmt, value);
        // Parameter 16 is the WHERE key and gets the same id as the first SET column, so the key
        // itself never changes; an entity with no matching row changes nothing.
        stmt.bindLong(16, value.alarmId);
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Alarm WHERE " + OWNS_ID;
      }
    };
    this.updateEnabledStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        return "UPDATE Alarm SET is_enabled = ? WHERE alarmid = ?";
      }
    };
  }

  // Binds the fifteen columns in table order, the id first.
  private static void bindAlarm(SupportSQLiteStatement stmt, AlarmEntity value) {
    // value.alarmId is the primary key; the alarmid column gets alarmIdText, the last text.
    stmt.bindLong(1, value.alarmId);
    String[] texts = {value.time, value.hour, value.minute, value.label, value.monday, value.tuesday, value.wednesday, value.thursday, value.friday, value.saturday, value.sunday, value.enabled, value.snooze, value.alarmIdText};
    // texts[i] goes to parameter i + 2, so time lands at 2 and alarmIdText at 15; null texts are
    // bound with bindNull.
    for (int i = 0; i < texts.length; i++) {
      if (texts[i] == null) {
        stmt.bindNull(i + 2);
      } else {
        stmt.bindString(i + 2, texts[i]);
      }
    }
  }

  @Override
  public long insert(AlarmEntity alarm) {
    // Room rejects this call inside a suspending transaction; the transaction makes the insert
    // commit or roll back as one unit.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      long _result = insertionAdapter.insertAndReturnId(alarm);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(AlarmEntity alarm) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handle returns the number of rows it updated, and that count is dropped.
      updateAdapter.handle(alarm);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void updateEnabled(int alarmid, String enabled) {
    db.assertNotSuspendingTransaction();
    // The statement is shared between calls; releasing it in finally hands it back even when the
    // update throws.
    final SupportSQLiteStatement _stmt = updateEnabledStatement.acquire();
    if (enabled == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, enabled);
    }
    // This compares alarmid directly, so only the base id finds the row: 10 matches it, 12 does
    // not.
    _stmt.bindLong(2, alarmid);
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      updateEnabledStatement.release(_stmt);
    }
  }

  // The switch's state of the alarm whose alarmid text is this number, as updateEnabled.
  @Override
  public void updateStatus(int alarmid, String status) {
    updateEnabled(alarmid, status);
  }

  @Override
  public List<AlarmEntity> getAllAlarms() {
    // There is no ORDER BY, so rows come in whatever order SQLite returns them.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Alarm", 0);
    return query(_statement);
  }

  @Override
  public AlarmEntity getAlarmById(String alarmid) {
    // Example: "12" finds the row whose alarmid is "10"; a null id binds NULL, matches nothing,
    // and the method returns null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Alarm WHERE " + OWNS_ID + " LIMIT 1", 1);
    if (alarmid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, alarmid);
    }
    List<AlarmEntity> _result = query(_statement);
    return _result.isEmpty() ? null : _result.get(0);
  }

  // Reads every row of the query; the list is an ArrayList, so callers may remove from it.
  private List<AlarmEntity> query(RoomSQLiteQuery _statement) {
    db.assertNotSuspendingTransaction();
    // The cursor is not copied, and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final String[] _columns = {"time", "hour", "mins", "label", "mon", "tues", "wed", "thurs", "fri", "sat", "sun", "is_enabled", "snooze", "alarmid"};
      final int[] _index = new int[_columns.length];
      for (int i = 0; i < _columns.length; i++) {
        // Each index is looked up by name once; a missing column throws before any row is read.
        _index[i] = CursorUtil.getColumnIndexOrThrow(_cursor, _columns[i]);
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<AlarmEntity> _result = new ArrayList<AlarmEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String[] _t = new String[_columns.length];
        for (int i = 0; i < _columns.length; i++) {
          _t[i] = _cursor.getString(_index[i]);
        }
        // _t keeps the constructor's order after the id, time through alarmid; NULL columns arrive
        // as null strings.
        _result.add(new AlarmEntity(_cursor.getInt(_cursorIndexOfId), _t[0], _t[1], _t[2], _t[3], _t[4], _t[5], _t[6], _t[7], _t[8], _t[9], _t[10], _t[11], _t[12], _t[13]));
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even on error, so _statement must not
      // be used after this.
      _cursor.close();
      _statement.release();
    }
  }
}
