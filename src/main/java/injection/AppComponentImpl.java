/*
 * Builds lazy providers for the app-wide objects in the constructor, and each getter reads from
 * one of them. Every provider is wrapped in DoubleCheck, so its object is made on the first get
 * and the same instance is returned afterwards. The DAO wiring passes through DaoProvider twice
 * per branch: the database feeds one step, and that step's result feeds the next. One branch ends
 * in the misc DAO and the other in the settings repository.
 */
package injection;

import android.app.Application;

import app.dao.MiscDao;
import app.database.DaoProvider;
import app.database.DatabaseHelper;
import app.service.AppServiceManager;
import app.settings.SettingsRepository;

import billing.BillingManager;

import com.android.volley.RequestQueue;
import com.prisaren.tether.data.AppDatabase;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/** The application's component: each object is made on first use and kept. */
public final class AppComponentImpl implements AppComponent {
    public final AppModule appModule;
    public final DatabaseHelper databaseHelper;
    private final Provider miscDao;
    private final Provider settingsRepository;
    private final Provider<BillingManager> billingManager;
    private final Provider<AppServiceManager> appServiceManager;
    private final Provider<RequestQueue> requestQueue;

    @SuppressWarnings("unchecked")
    public AppComponentImpl(AppModule appModule, DatabaseHelper databaseHelper) {
        this.appModule = appModule;
        this.databaseHelper = databaseHelper;
        // The database is fetched from the helper only on first use and is then shared by both DAO
        // branches, so they see one database object.
        Provider database = DoubleCheck.provider((Provider<AppDatabase>) databaseHelper::getDatabase);
        Provider miscDataDao = DoubleCheck.provider(new DaoProvider(databaseHelper.module, database, 0));
        // Built from miscDataDao rather than from the database, so the first request for the misc
        // DAO opens the database through that chain.
        this.miscDao = DoubleCheck.provider(new DaoProvider(databaseHelper.module, miscDataDao, 1));
        Provider settingsDao = DoubleCheck.provider(new DaoProvider(databaseHelper.module, database, 2));
        this.settingsRepository = DoubleCheck.provider(new DaoProvider(databaseHelper.module, settingsDao, 3));
        this.billingManager = DoubleCheck.provider((Provider<BillingManager>) appModule::provideBillingManager);
        this.appServiceManager = DoubleCheck.provider((Provider<AppServiceManager>) appModule::provideAppServiceManager);
        this.requestQueue = DoubleCheck.provider((Provider<RequestQueue>) appModule::provideRequestQueue);
    }

    @Override
    public Application getApplication() {
        // Not lazy: the module's application is returned directly.
        return appModule.application;
    }

    @Override
    public MiscDao getMiscDao() {
        return (MiscDao) miscDao.get();
    }

    @Override
    public SettingsRepository getSettingsRepository() {
        return (SettingsRepository) settingsRepository.get();
    }

    @Override
    public BillingManager getBillingManager() {
        return billingManager.get();
    }

    @Override
    public AppServiceManager getAppServiceManager() {
        return appServiceManager.get();
    }

    @Override
    public RequestQueue getRequestQueue() {
        return requestQueue.get();
    }
}
