/*
 * Builds one of four objects, picked by providerId, from whatever the delegate Provider returns.
 * Ids 0 and 2 take an AppDatabase and hand back its misc or settings DAO, and they turn a null DAO
 * into a NullPointerException. Id 1 wraps a MiscDatabase in a new MiscDao, and every other id
 * wraps a SettingsStore in a new SettingsRepository. The module field is only null-checked.
 */
package app.database;

import com.prisaren.tether.data.AppDatabase;

import app.dao.MiscDao;
import app.dao.MiscDatabase;

import app.settings.SettingsRepository;
import app.settings.SettingsStore;

import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class DaoProvider implements Provider {
    public final int providerId;
    public final ModuleContext module;
    public final Provider delegate;

    public DaoProvider(ModuleContext module, Provider delegate, int providerId) {
        this.providerId = providerId;
        this.module = module;
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        int id = providerId;
        ModuleContext module = this.module;
        Provider delegate = this.delegate;

        // Any id other than 0, 1 or 2 takes the default branch, so an id of 3 or 7 both yield a
        // SettingsRepository.
        switch (id) {
            case 0: {
                AppDatabase database = (AppDatabase) delegate.get();
                // getClass() is called only so that a null module throws NullPointerException, and
                // its result is discarded.
                module.getClass();
                Intrinsics.checkNotNullParameter(database, "database");
                MiscDatabase miscDataDao = database.miscDao();
                // A null DAO is rejected here with the @Provides message, so callers never receive
                // null for ids 0 and 2.
                if (miscDataDao == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return miscDataDao;
            }
            case 1: {
                MiscDatabase miscDataDao = (MiscDatabase) delegate.get();
                module.getClass();
                Intrinsics.checkNotNullParameter(miscDataDao, "miscDataDao");
                return new MiscDao(miscDataDao);
            }
            case 2: {
                AppDatabase database = (AppDatabase) delegate.get();
                module.getClass();
                Intrinsics.checkNotNullParameter(database, "database");
                SettingsStore settingsDao = database.settingsDao();
                if (settingsDao == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return settingsDao;
            }
            default: {
                SettingsStore settingsDao = (SettingsStore) delegate.get();
                module.getClass();
                Intrinsics.checkNotNullParameter(settingsDao, "settingsDao");
                return new SettingsRepository(settingsDao);
            }
        }
    }
}
