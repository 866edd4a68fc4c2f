/*
 * A Room database with a settings DAO and a misc DAO, and a volatile static slot for one shared
 * instance.
 */
package com.prisaren.tether.data;

import app.dao.MiscDatabase;

import androidx.room.RoomDatabase;

import app.settings.SettingsStore;

public abstract class AppDatabase extends RoomDatabase {
    public static volatile AppDatabase INSTANCE;

    public abstract SettingsStore settingsDao();

    public abstract MiscDatabase miscDao();
}
