package injection;

import android.app.Application;

import app.dao.MiscDao;
import app.service.AppServiceManager;
import app.settings.SettingsRepository;

import billing.BillingManager;

import com.android.volley.RequestQueue;

/** The application's object graph: the objects that live as long as the app. */
public interface AppComponent {
    Application getApplication();

    /** The misc row's access (first-start flags, rate prompt, time spent tethering). */
    MiscDao getMiscDao();

    SettingsRepository getSettingsRepository();

    BillingManager getBillingManager();

    AppServiceManager getAppServiceManager();

    RequestQueue getRequestQueue();

    /** Nothing else is provided. */
    default Object provide() {
        throw new IllegalArgumentException("no such binding");
    }
}
