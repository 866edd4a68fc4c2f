package database;

import android.content.Context;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import callbacks.OpenCallback;

/** Brings a database of the first version (as the old "tether-db" holds it) to the current schema. */
public final class DatabaseMigration extends Migration {
    public final Context context;

    public DatabaseMigration(Context context) {
        super(OpenCallback.VERSION - 1, OpenCallback.VERSION);
        this.context = context;
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        OpenCallback.createTables(db);
    }
}
