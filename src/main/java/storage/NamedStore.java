package storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the SQLite database of the given name at the given schema version. It creates no tables
 * itself: whoever uses the database sets up what it keeps there.
 */
public final class NamedStore extends SQLiteOpenHelper {
    public final int schemaVersion;
    public final String name;

    public NamedStore(int schemaVersion, Context context, String name) {
        super(context, name, null, schemaVersion);
        this.schemaVersion = schemaVersion;
        this.name = name;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
