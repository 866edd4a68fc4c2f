package com.prisaren.tether.data;

import app.heartbeat.AppBootstrap;

import app.dao.MiscDatabase;

import androidx.room.RoomDatabase;

import app.settings.SettingsStore;

public abstract class AppDatabase extends RoomDatabase {
    public static final AppBootstrap Companion = new AppBootstrap(25, 0);

    /**
     * Volatile so an instance set on one thread is seen by all others.
     */
    public static volatile AppDatabase INSTANCE;

    public abstract SettingsStore settingsDao();

    public abstract MiscDatabase miscDao();
}
