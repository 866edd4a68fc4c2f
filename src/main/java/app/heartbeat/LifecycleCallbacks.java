package app.heartbeat;

import android.app.Application;

import androidx.lifecycle.ReportFragment;

/** The lifecycle library's activity callbacks that report lifecycle events (from Java: Kotlin can't name them). */
final class LifecycleCallbacks {
    private LifecycleCallbacks() {
    }

    static Application.ActivityLifecycleCallbacks create() {
        return new ReportFragment.LifecycleCallbacks();
    }
}
