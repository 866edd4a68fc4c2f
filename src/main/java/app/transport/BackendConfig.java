package app.transport;

import android.content.Context;

import com.google.android.datatransport.runtime.time.Clock;

/** What every backend is created with: the application context and the two clocks. */
public final class BackendConfig {
    public final Context context;
    /** Time since boot (the data transport's monotonic clock). */
    public final Clock uptimeClock;
    /** Time of day (the data transport's wall clock). */
    public final Clock wallClock;

    public BackendConfig(Context context, Clock uptimeClock, Clock wallClock) {
        this.context = context;
        this.uptimeClock = uptimeClock;
        this.wallClock = wallClock;
    }
}
