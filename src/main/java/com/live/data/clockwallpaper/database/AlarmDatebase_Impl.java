package com.live.data.clockwallpaper.database;

import android.content.Context;
import android.database.Cursor;

import app.alarm.data.AlarmDao;
import app.alarm.data.AlarmDaoImpl;

import e.v.f_2;
import e.v.h_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AlarmDatebase_Impl extends AlarmDatebase {
  public volatile AlarmDao _alarmDao;

  @Override
  public e.x.a.c_2 e(e.v.a config) {
    final h_2 _openCallback = new h_2(config, new h_2.a(1) {
      @Override
      public void a(e.x.a.b_2 _db) {
        final e.x.a.f.a _database = (e.x.a.f.a) _db;
        // Apart from id, every column is nullable TEXT, so hours, minutes, day flags and the
        // enabled state are all stored as text. AUTOINCREMENT keeps deleted ids from being reused.
        _database.e.execSQL("CREATE TABLE IF NOT EXISTS `Alarm` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` TEXT, `hour` TEXT, `mins` TEXT, `label` TEXT, `mon` TEXT, `tues` TEXT, `wed` TEXT, `thurs` TEXT, `fri` TEXT, `sat` TEXT, `sun` TEXT, `is_enabled` TEXT, `snooze` TEXT, `alarmid` TEXT)");
        _database.e.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _database.e.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cb638f59c81be7f523af79a6c1b5ad8a')");
      }

      @Override
      public h_2.b_2 b(e.x.a.b_2 _db) {
        final HashMap<String, e.v.m.c_2.a> _columnsAlarm = new HashMap<String, e.v.m.c_2.a>(15);
        // Only id is not-null and has primary key position 1; every other column has position 0.
        _columnsAlarm.put("id", new e.v.m.c_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsAlarm.put("time", new e.v.m.c_2.a("time", "TEXT", false, 0, null, 1));
        _columnsAlarm.put("hour", new e.v.m.c_2.a("hour", "TEXT", false, 0, null, 1));
        _columnsAlarm.put("mins", new e.v.m.c_2.a("mins", "TEXT", false, 0, null, 1));
        _columnsAlarm.put("label", new e.v.m.c_2.a("label", "TEXT", false, 0, null, 1));
        _columnsAlarm.put("mon", new e.v.m.c_2.a("mon", "TEXT", false, 0, null, 1));
        _columnsAlarm.put("tues", new e.v.m.c_2.a("tues", "TEXT", false, 0, null, 1));
        _columnsAlarm.put("wed", new e.v.m.c_2.a("wed", "TEXT", false, 0, null, 1));
        _columnsAlarm.put("thurs", new e.v.m.c_2.a("thurs", "TEXT", false, 0, null, 1));
        _columnsAlarm.put("fri", new e.v.m.c_2.a("fri", "TEXT", false, 0, null, 1));
        _columnsAlarm.put("sat", new e.v.m.c_2.a("sat", "TEXT", false, 0, null, 1));
        _columnsAlarm.put("sun", new e.v.m.c_2.a("sun", "TEXT", false, 0, null, 1));
        _columnsAlarm.put("is_enabled", new e.v.m.c_2.a("is_enabled", "TEXT", false, 0, null, 1));
        _columnsAlarm.put("snooze", new e.v.m.c_2.a("snooze", "TEXT", false, 0, null, 1));
        _columnsAlarm.put("alarmid", new e.v.m.c_2.a("alarmid", "TEXT", false, 0, null, 1));
        // The expected table has no foreign keys and no indices.
        final HashSet<e.v.m.c_2.b_2> _foreignKeysAlarm = new HashSet<e.v.m.c_2.b_2>(0);
        final HashSet<e.v.m.c_2.d_2> _indicesAlarm = new HashSet<e.v.m.c_2.d_2>(0);
        final e.v.m.c_2 _infoAlarm = new e.v.m.c_2("Alarm", _columnsAlarm, _foreignKeysAlarm, _indicesAlarm);
        final e.x.a.f.a _database = (e.x.a.f.a) _db;

        // Columns of the table as it exists on disk
        final HashMap<String, e.v.m.c_2.a> _existingColumns = new HashMap<String, e.v.m.c_2.a>();
        final Cursor _columnCursor = _database.g(new e.x.a.a("PRAGMA table_info(`Alarm`)"));
        try {
          // A missing table yields no columns. The map then stays empty and the comparison below
          // fails.
          if (_columnCursor.getColumnCount() > 0) {
            final int _nameIndex = _columnCursor.getColumnIndex("name");
            final int _typeIndex = _columnCursor.getColumnIndex("type");
            final int _notNullIndex = _columnCursor.getColumnIndex("notnull");
            final int _pkIndex = _columnCursor.getColumnIndex("pk");
            final int _defaultValueIndex = _columnCursor.getColumnIndex("dflt_value");
            while (_columnCursor.moveToNext()) {
              final String _name = _columnCursor.getString(_nameIndex);
              final String _type = _columnCursor.getString(_typeIndex);
              final boolean _notNull = _columnCursor.getInt(_notNullIndex) != 0;
              final int _primaryKeyPosition = _columnCursor.getInt(_pkIndex);
              final String _defaultValue = _columnCursor.getString(_defaultValueIndex);
              _existingColumns.put(_name, new e.v.m.c_2.a(_name, _type, _notNull, _primaryKeyPosition, _defaultValue, 2));
            }
          }
        } finally {
          _columnCursor.close();
        }

        // Foreign keys of the table as it exists on disk
        final HashSet<e.v.m.c_2.b_2> _existingForeignKeys = new HashSet<e.v.m.c_2.b_2>();
        final Cursor _foreignKeyCursor = _database.g(new e.x.a.a("PRAGMA foreign_key_list(`Alarm`)"));
        try {
          final int _idIndex = _foreignKeyCursor.getColumnIndex("id");
          final int _seqIndex = _foreignKeyCursor.getColumnIndex("seq");
          final int _tableIndex = _foreignKeyCursor.getColumnIndex("table");
          final int _onDeleteIndex = _foreignKeyCursor.getColumnIndex("on_delete");
          final int _onUpdateIndex = _foreignKeyCursor.getColumnIndex("on_update");
          final List<e.v.m.c_2.c_3> _mappings = e.v.m.c_2.a(_foreignKeyCursor);
          final int _count = _foreignKeyCursor.getCount();
          for (int _position = 0; _position < _count; _position++) {
            _foreignKeyCursor.moveToPosition(_position);
            // A composite key spans one row per column, and all its rows share the same id. Only
            // the seq 0 row builds the entry, gathering that key's columns from the mappings. For
            // key id 0 over two columns, rows seq 0 and seq 1 give one key with two from and two
            // to columns.
            if (_foreignKeyCursor.getInt(_seqIndex) != 0) {
              continue;
            }
            final int _id = _foreignKeyCursor.getInt(_idIndex);
            final ArrayList<String> _fromColumns = new ArrayList<String>();
            final ArrayList<String> _toColumns = new ArrayList<String>();
            for (e.v.m.c_2.c_3 _mapping : _mappings) {
              if (_mapping.e == _id) {
                _fromColumns.add(_mapping.g);
                _toColumns.add(_mapping.h);
              }
            }
            _existingForeignKeys.add(new e.v.m.c_2.b_2(_foreignKeyCursor.getString(_tableIndex),
                    _foreignKeyCursor.getString(_onDeleteIndex), _foreignKeyCursor.getString(_onUpdateIndex),
                    _fromColumns, _toColumns));
          }
        } finally {
          _foreignKeyCursor.close();
        }

        // Indices of the table as it exists on disk; null when they cannot be read
        HashSet<e.v.m.c_2.d_2> _existingIndices;
        final Cursor _indexCursor = _database.g(new e.x.a.a("PRAGMA index_list(`Alarm`)"));
        try {
          final int _nameIndex = _indexCursor.getColumnIndex("name");
          final int _originIndex = _indexCursor.getColumnIndex("origin");
          final int _uniqueIndex = _indexCursor.getColumnIndex("unique");
          if (_nameIndex == -1 || _originIndex == -1 || _uniqueIndex == -1) {
            _existingIndices = null;
          } else {
            _existingIndices = new HashSet<e.v.m.c_2.d_2>();
            while (_indexCursor.moveToNext()) {
              // Only indices made by CREATE INDEX (origin "c") are compared. Those made implicitly
              // for UNIQUE or PRIMARY KEY constraints are skipped.
              if (!"c".equals(_indexCursor.getString(_originIndex))) {
                continue;
              }
              final e.v.m.c_2.d_2 _index = e.v.m.c_2.b(_database, _indexCursor.getString(_nameIndex),
                      _indexCursor.getInt(_uniqueIndex) == 1);
              // One unreadable index makes the whole set null rather than partial.
              if (_index == null) {
                _existingIndices = null;
                break;
              }
              _existingIndices.add(_index);
            }
          }
        } finally {
          _indexCursor.close();
        }

        final e.v.m.c_2 _existingAlarm = new e.v.m.c_2("Alarm", _existingColumns, _existingForeignKeys, _existingIndices);
        if (! _infoAlarm.equals(_existingAlarm)) {
          return new h_2.b_2(false, "Alarm(com.live.data.clockwallpaper.database.Alarm).\n"
                  + " Expected:\n" + _infoAlarm + "\n"
                  + " Found:\n" + _existingAlarm);
        }
        return new h_2.b_2(true, null);
      }
    }, "cb638f59c81be7f523af79a6c1b5ad8a", "5c5cf387d8f68b5adf4f663c76bee768");
    final Context _context = config.b;
    final String _name = config.c;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final e.x.a.c_2.b_2 _sqliteConfig = new e.x.a.c_2.b_2(_context, _name, _openCallback);
    final e.x.a.c_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public f_2 d() {
    // No shadow tables or views; Alarm is the only table passed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new f_2(this, _shadowTablesMap, _viewTables, "Alarm");
  }

  @Override
  public AlarmDao alarmDao() {
    // Double-checked locking: the volatile field lets the unsynchronized read see a fully built
    // DAO, and the lock ensures only one is created.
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
