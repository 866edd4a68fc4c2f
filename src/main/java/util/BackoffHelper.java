package util;

import com.google.firebase.installations.time.Clock;
import com.google.firebase.installations.time.SystemClock;

/**
 * The clock that app.auth.token.RetryPolicy times its back-off with (firebase-installations' Clock),
 * shared by every caller.
 */
public final class BackoffHelper {
    private static BackoffHelper instance;

    public final Clock clock;

    private BackoffHelper(Clock clock) {
        this.clock = clock;
    }

    public static synchronized BackoffHelper getInstance() {
        if (instance == null) {
            instance = new BackoffHelper(SystemClock.getInstance());
        }
        return instance;
    }
}
