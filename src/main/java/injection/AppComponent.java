package injection;

import android.app.Application;

import app.dao.MiscDao;
import app.service.AppServiceManager;
import app.settings.SettingsRepository;

import billing.BillingManager;

import com.android.volley.RequestQueue;

/**
 * The application's object graph: the objects that live as long as the app. The first six are what
 * the component holds; the others are the names its callers read them by.
 */
public interface AppComponent {
    Application getApplication();

    /** The misc row's access (first-start flags, rate prompt, time spent tethering). */
    MiscDao getDatabase();

    SettingsRepository getNetwork();

    BillingManager getStore();

    AppServiceManager getTemplates();

    RequestQueue getDisplayRecords();

    default MiscDao getMiscDao() {
        return getDatabase();
    }

    default MiscDao miscDao() {
        return getDatabase();
    }

    default SettingsRepository getSettingsRepository() {
        return getNetwork();
    }

    default SettingsRepository settingsRepo() {
        return getNetwork();
    }

    default BillingManager billingManager() {
        return getStore();
    }

    default BillingManager getBillingManager() {
        return getStore();
    }

    default AppServiceManager appServiceManager() {
        return getTemplates();
    }

    default RequestQueue requestQueue() {
        return getDisplayRecords();
    }

    /** Nothing else is provided. */
    default Object provide() {
        throw new IllegalArgumentException("no such binding");
    }
}
