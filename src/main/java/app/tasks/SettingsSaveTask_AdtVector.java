package app.tasks;

import app.settings.AppSettings;
import app.settings.SettingsStore;

import java.util.concurrent.Callable;

import kotlin.Unit;

/** Writes one settings row in a transaction. */
public final class SettingsSaveTask_AdtVector implements Callable<Unit> {
    public final SettingsStore store;
    public final int kind;
    public final AppSettings settings;

    public SettingsSaveTask_AdtVector(SettingsStore store, int kind, AppSettings settings) {
        this.store = store;
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public Unit call() {
        store.database.beginTransaction();
        try {
            store.settingsLoader.insert(settings);
            store.database.setTransactionSuccessful();
        } finally {
            store.database.endTransaction();
        }
        return Unit.INSTANCE;
    }
}
