package injection;

import android.app.Application;

import app.service.AppServiceManager;

import billing.BillingManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** Makes the application-wide objects that are not database access. */
public final class AppModule {
    public final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    public BillingManager provideBillingManager() {
        return new BillingManager(application);
    }

    public AppServiceManager provideAppServiceManager() {
        return new AppServiceManager(application);
    }

    public RequestQueue provideRequestQueue() {
        return Volley.newRequestQueue(application);
    }
}
