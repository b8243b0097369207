package com.live.data.clockwallpaper.database;

import app.alarm.data.AlarmDao;

import e.v.g_2;

/**
 * Declares the Alarm table's DAO; AlarmDatebase_Impl supplies the instance.
 */
public abstract class AlarmDatebase extends g_2 {

    public abstract AlarmDao alarmDao();
}
