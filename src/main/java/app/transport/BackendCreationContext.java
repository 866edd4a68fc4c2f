package app.transport;

import android.content.Context;

import com.google.android.datatransport.runtime.backends.CreationContext;
import com.google.android.datatransport.runtime.time.Clock;

/** The data transport's CreationContext of one backend, made from a BackendConfig and the backend's name. */
public final class BackendCreationContext extends CreationContext {
    private final Context applicationContext;
    private final Clock monotonicClock;
    private final Clock wallClock;
    private final String backendName;

    public BackendCreationContext(Context applicationContext, Clock monotonicClock, Clock wallClock, String backendName) {
        if (applicationContext == null || monotonicClock == null || wallClock == null || backendName == null) {
            throw new NullPointerException("BackendCreationContext needs a context, both clocks and a name");
        }
        this.applicationContext = applicationContext;
        this.monotonicClock = monotonicClock;
        this.wallClock = wallClock;
        this.backendName = backendName;
    }

    @Override
    public Context getApplicationContext() {
        return applicationContext;
    }

    @Override
    public Clock getWallClock() {
        return wallClock;
    }

    @Override
    public Clock getMonotonicClock() {
        return monotonicClock;
    }

    @Override
    public String getBackendName() {
        return backendName;
    }
}
