/*
 * Binds an AppSettings object to Room's insert statement for the settings table. createQuery gives
 * an INSERT OR REPLACE over ten columns, and bind fills the placeholders in that same column
 * order. Enum modes become their names through SettingsConverters, the boolean becomes 0 or 1, and
 * nullable text goes through bindNullable.
 */
package dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.settings.AppSettings;
import app.settings.SettingsConverters;
import app.settings.SettingsStore;

/** Writes a settings row, replacing the row with the same id. */
public final class SettingsEntityAdapter extends EntityInsertionAdapter<AppSettings> {
    public final SettingsStore store;
    public final int kind;

    public SettingsEntityAdapter(SettingsStore store, RoomDatabase database, int kind) {
        super(database);
        this.store = store;
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        return "INSERT OR REPLACE INTO `settings` (`id`,`uuid`,`ipv4_address`,`ipv6_address`,`ipv4_address_mode`,"
                + "`ipv6_address_mode`,`auto_connect_mode`,`user_agent`,`stay_awake`,`dim_delay`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, AppSettings settings) {
        // Placeholder indexes start at 1 and must stay in step with the column list in
        // createQuery.
        statement.bindLong(1, settings.databaseId);
        statement.bindString(2, settings.uuid);
        bindNullable(statement, 3, settings.ipv4Address);
        bindNullable(statement, 4, settings.ipv6Address);
        // The two address modes are bound as plain strings, while the auto-connect mode at index 7
        // may be null and is then bound as SQL NULL.
        statement.bindString(5, SettingsConverters.nameOf(settings.ipv4AddressMode));
        statement.bindString(6, SettingsConverters.nameOf(settings.ipv6AddressMode));
        bindNullable(statement, 7, SettingsConverters.nameOf(settings.autoConnectMode));
        bindNullable(statement, 8, settings.userAgent);
        // stayAwake is stored as 1 for true and 0 for false.
        statement.bindLong(9, settings.stayAwake ? 1 : 0);
        statement.bindLong(10, settings.dimDelay);
    }

    /**
     * Binds SQL NULL for a null value, so the column holds NULL rather than text.
     */
    private static void bindNullable(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) statement.bindNull(index);
        else statement.bindString(index, value);
    }
}
