/*
 * A concrete Room database over the settings and misc tables. It builds the SQLite open helper and
 * an invalidation tracker for both tables, and it creates one DAO per table on first request. The
 * open callback is given this instance and calls onOpened once the database is open, which stores
 * the handle and starts change tracking. clearAllTables empties both tables in one transaction,
 * then checkpoints the log and vacuums.
 */
package com.prisaren.tether.data;

import android.content.Context;

import callbacks.OpenCallback;

import app.dao.MiscDatabase;

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.settings.SettingsStore;
import kotlin.jvm.internal.Intrinsics;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so the unlocked read in settingsDao sees a fully built store; miscDao relies on the
     * same for its field.
     */
    public volatile SettingsStore settingsDao;

    public volatile MiscDatabase miscDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no shadow tables and no views, so only settings and misc are
        // watched.
        return new InvalidationTracker(
            this,
            new HashMap<>(0),
            new HashMap<>(0),
            "settings",
            "misc"
        );
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(
        DatabaseConfiguration configuration
    ) {
        // The same identity hash is passed as both the current and the legacy hash, so an opened
        // schema must match that one value.
        RoomOpenHelper openHelper = new RoomOpenHelper(
            configuration,
            new OpenCallback(this), OpenCallback.IDENTITY_HASH, OpenCallback.IDENTITY_HASH
        );

        Context context = configuration.context;
        Intrinsics.checkNotNullParameter(context, "context");

        String name = configuration.name;

        // Both false flags keep the database out of the no-backup directory and do not allow data
        // loss on recovery.
        return new FrameworkSQLiteOpenHelper(
                context,
                name,
                openHelper,
                false,
                false
        );
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecsMap) {
        // No auto-migrations are declared, so any schema change needs a migration supplied
        // elsewhere.
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        Map map = new HashMap();

        // Each DAO maps to an empty list, meaning neither needs a type converter.
        map.put(SettingsStore.class, Collections.emptyList());
        map.put(MiscDatabase.class, Collections.emptyList());
        return map;
    }

    @Override
    public final void clearAllTables() {
        // Throws if called on the main thread, because the deletes and VACUUM below block.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables end up empty or neither
            // does.
            beginTransaction();
            db.execSQL("DELETE FROM `settings`");
            db.execSQL("DELETE FROM `misc`");
            setTransactionSuccessful();
        } finally {
            // endTransaction runs in finally, so a failed delete still closes the transaction, and
            // without the success mark it rolls back.
            endTransaction();
            // The full checkpoint writes the log back into the main file. VACUUM runs only outside
            // a transaction, since SQLite rejects it inside one.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    /** Called by the open callback once the database is open: the invalidation tracker starts here. */
    public final void onOpened(SupportSQLiteDatabase db) {
        // The handle is stored before tracking starts, which keeps the order set by the open
        // callback.
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }

    @Override
    public final MiscDatabase miscDao() {
        MiscDatabase miscDatabase = miscDao;

        // The fast path skips the lock once the DAO exists; the check repeats under the lock so
        // two threads racing here build only one.
        if (miscDatabase != null)
            return miscDatabase;
        synchronized (this) {
            if (miscDao == null) {
                miscDao = new MiscDatabase(this);
            }

            return miscDao;
        }
    }

    @Override
    public final SettingsStore settingsDao() {
        // Same double-checked pattern as miscDao.
        SettingsStore settingsStore = settingsDao;

        if(settingsStore != null)
            return settingsStore;

        synchronized (this) {
            if(settingsDao == null)
                settingsDao = new SettingsStore(this);

            return settingsDao;
        }
    }
}
