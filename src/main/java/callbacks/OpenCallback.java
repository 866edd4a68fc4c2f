/*
 * Describes the app's Room schema at version 2. On creation it builds the settings and misc tables
 * and records the identity hash; on drop it removes both tables; on open it passes the database to
 * AppDatabase_Impl. Validation checks only that both tables exist.
 */
package callbacks;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.prisaren.tether.data.AppDatabase_Impl;

/**
 * The schema of the app's database (tables settings and misc) for Room's open helper: creates,
 * drops and checks the tables, and starts the invalidation tracker once the database is open.
 */
public final class OpenCallback extends RoomOpenHelper.Delegate {
    public static final int VERSION = 2;
    /**
     * The value createAllTables stores in row 42 of room_master_table.
     */
    public static final String IDENTITY_HASH = "6d1c4a3a9f7e4f0c8d6b2e1a5c3f9b70";

    static final String CREATE_SETTINGS = "CREATE TABLE IF NOT EXISTS `settings` (`id` INTEGER NOT NULL, "
            + "`uuid` TEXT NOT NULL, `ipv4_address` TEXT, `ipv6_address` TEXT, `ipv4_address_mode` TEXT NOT NULL, "
            + "`ipv6_address_mode` TEXT NOT NULL, `auto_connect_mode` TEXT, `user_agent` TEXT, "
            + "`stay_awake` INTEGER NOT NULL, `dim_delay` INTEGER NOT NULL, PRIMARY KEY(`id`))";
    static final String CREATE_MISC = "CREATE TABLE IF NOT EXISTS `misc` (`id` INTEGER NOT NULL, "
            + "`navigate_pending` INTEGER NOT NULL, `notification_prompt_pending` INTEGER NOT NULL, "
            + "`enabled` INTEGER NOT NULL, `count` INTEGER NOT NULL, `last_timestamp` INTEGER NOT NULL, "
            + "`total` INTEGER NOT NULL, PRIMARY KEY(`id`))";

    public final AppDatabase_Impl database;

    public OpenCallback(AppDatabase_Impl database) {
        super(VERSION);
        this.database = database;
    }

    /** Creates the tables that a database lacks; existing tables and their rows stay. */
    public static void createTables(SupportSQLiteDatabase db) {
        db.execSQL(CREATE_SETTINGS);
        db.execSQL(CREATE_MISC);
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        createTables(db);
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42 even if this runs again.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // IF EXISTS lets the drop go through on a database that lacks either table.
        db.execSQL("DROP TABLE IF EXISTS `settings`");
        db.execSQL("DROP TABLE IF EXISTS `misc`");
    }

    /**
     * No rows are seeded; both tables start empty.
     */
    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        database.onOpened(db);
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Checks only that each table exists, so a table whose columns differ still passes.
        for (String table : new String[]{"settings", "misc"}) {
            try (android.database.Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new Object[]{table})) {
                if (!cursor.moveToFirst()) {
                    // Stops at the first missing table, checking settings before misc, and names
                    // it in the message.
                    return new RoomOpenHelper.ValidationResult(false, "table " + table + " is missing");
                }
            }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
