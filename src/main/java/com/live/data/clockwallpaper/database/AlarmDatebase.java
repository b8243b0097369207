/*
 * Room database declaration that exposes alarm storage through its alarmDao accessor.
 */
package com.live.data.clockwallpaper.database;

import app.alarm.data.AlarmDao;

import androidx.room.RoomDatabase;

public abstract class AlarmDatebase extends RoomDatabase {

    public abstract AlarmDao alarmDao();
}
