/*
 * Concrete Room database behind AlarmDatebase. createOpenHelper wraps a delegate in a
 * RoomOpenHelper and passes it to the configured SQLite helper factory. The delegate creates,
 * drops and validates the single Alarm table at schema version 1. createInvalidationTracker
 * watches Alarm so observers learn of changes. clearAllTables empties Alarm inside a transaction,
 * and alarmDao lazily builds one shared AlarmDaoImpl.
 */
package com.live.data.clockwallpaper.database;

import android.content.Context;

import app.alarm.data.AlarmDao;
import app.alarm.data.AlarmDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AlarmDatebase_Impl extends AlarmDatebase {
  /**
   * Volatile so the unlocked null check in alarmDao sees a fully built instance published by
   * another thread.
   */
  public volatile AlarmDao _alarmDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Schema version 1; Room compares it with the version stored in the file to decide whether
    // migration is needed.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        final SupportSQLiteDatabase _database = _db;
        // id autoincrements and is the only non-null column; every other field is nullable TEXT.
        _database.execSQL("CREATE TABLE IF NOT EXISTS `Alarm` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` TEXT, `hour` TEXT, `mins` TEXT, `label` TEXT, `mon` TEXT, `tues` TEXT, `wed` TEXT, `thurs` TEXT, `fri` TEXT, `sat` TEXT, `sun` TEXT, `is_enabled` TEXT, `snooze` TEXT, `alarmid` TEXT)");
        // Room's bookkeeping table holds one fixed row with the identity hash. On open, Room
        // compares that row against the expected hash to detect a changed schema.
        _database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cb638f59c81be7f523af79a6c1b5ad8a')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only Alarm, the sole table this database owns, when Room needs to rebuild it.
        _db.execSQL("DROP TABLE IF EXISTS `Alarm`");
      }

      // Nothing extra runs after the tables are first created.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Records the opened database in the base class, then prepares change tracking on it for
        // the invalidation tracker.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape of Alarm. Each Column gives name, type, not-null, primary-key position
        // and default. For example, id is INTEGER, not null and key position 1, while the other
        // columns are nullable with position 0.
        final HashMap<String, TableInfo.Column> _columnsAlarm = new HashMap<String, TableInfo.Column>(15);
        _columnsAlarm.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAlarm.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, 1));
        _columnsAlarm.put("hour", new TableInfo.Column("hour", "TEXT", false, 0, null, 1));
        _columnsAlarm.put("mins", new TableInfo.Column("mins", "TEXT", false, 0, null, 1));
        _columnsAlarm.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, 1));
        _columnsAlarm.put("mon", new TableInfo.Column("mon", "TEXT", false, 0, null, 1));
        _columnsAlarm.put("tues", new TableInfo.Column("tues", "TEXT", false, 0, null, 1));
        _columnsAlarm.put("wed", new TableInfo.Column("wed", "TEXT", false, 0, null, 1));
        _columnsAlarm.put("thurs", new TableInfo.Column("thurs", "TEXT", false, 0, null, 1));
        _columnsAlarm.put("fri", new TableInfo.Column("fri", "TEXT", false, 0, null, 1));
        _columnsAlarm.put("sat", new TableInfo.Column("sat", "TEXT", false, 0, null, 1));
        _columnsAlarm.put("sun", new TableInfo.Column("sun", "TEXT", false, 0, null, 1));
        _columnsAlarm.put("is_enabled", new TableInfo.Column("is_enabled", "TEXT", false, 0, null, 1));
        _columnsAlarm.put("snooze", new TableInfo.Column("snooze", "TEXT", false, 0, null, 1));
        _columnsAlarm.put("alarmid", new TableInfo.Column("alarmid", "TEXT", false, 0, null, 1));
        // No foreign keys or indices are expected, so any index found on disk makes the comparison
        // below fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlarm = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlarm = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlarm = new TableInfo("Alarm", _columnsAlarm, _foreignKeysAlarm, _indicesAlarm);
        // The table as it exists on disk
        final TableInfo _existingAlarm = TableInfo.read(_db, "Alarm");
        // A mismatch returns false with an expected/found message, and Room then refuses to open
        // the database.
        if (! _infoAlarm.equals(_existingAlarm)) {
          return new RoomOpenHelper.ValidationResult(false, "Alarm(com.live.data.clockwallpaper.database.Alarm).\n"
                  + " Expected:\n" + _infoAlarm + "\n"
                  + " Found:\n" + _existingAlarm);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "cb638f59c81be7f523af79a6c1b5ad8a", "5c5cf387d8f68b5adf4f663c76bee768");
    final Context _context = config.context;
    final String _name = config.name;
    // A null context is rejected before any SQLite helper is built.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    // The factory from the configuration decides which SQLite implementation actually opens the
    // file.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views exist, so Alarm is the only table observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Alarm");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete below blocks.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is ended in finally even if the delete throws; without
      // setTransactionSuccessful, endTransaction rolls the delete back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Alarm`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public AlarmDao alarmDao() {
    // Double-checked locking: the fast path skips the lock, and the recheck inside means two
    // racing threads cannot both create an AlarmDaoImpl.
    if (_alarmDao != null) {
      return _alarmDao;
    } else {
      synchronized(this) {
        if(_alarmDao == null) {
          _alarmDao = new AlarmDaoImpl(this);
        }
        return _alarmDao;
      }
    }
  }
}
