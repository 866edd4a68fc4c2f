package injection;

import android.app.Application;

import app.service.AppServiceManager;

import billing.BillingManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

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

    /** Volley's queue over HttpURLConnection, with its disk cache in the app's cache folder. */
    public RequestQueue provideRequestQueue() {
        RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(application.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        queue.start();
        return queue;
    }
}
