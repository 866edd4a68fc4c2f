/*
 * Inserts one AppSettings row through the store's loader inside a database transaction. It runs as
 * a Callable that returns Unit.
 */
package app.tasks;

import app.settings.AppSettings;
import app.settings.SettingsStore;

import java.util.concurrent.Callable;

import kotlin.Unit;

/** Writes one settings row in a transaction. */
public final class SaveSettingsTask implements Callable<Unit> {
    public final SettingsStore store;
    public final AppSettings settings;

    public SaveSettingsTask(SettingsStore store, AppSettings settings) {
        this.store = store;
        this.settings = settings;
    }

    @Override
    public Unit call() {
        store.database.beginTransaction();
        try {
            store.settingsLoader.insert(settings);
            // Reached only when insert returns normally. If insert throws, the finally block ends
            // the transaction without marking it successful.
            store.database.setTransactionSuccessful();
        } finally {
            store.database.endTransaction();
        }
        return Unit.INSTANCE;
    }
}
