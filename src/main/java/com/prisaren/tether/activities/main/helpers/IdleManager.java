/*
 * Tracks when the main activity was last in the foreground so an idle timeout can be measured. As
 * a lifecycle observer, it stamps lastActiveMillis on each resume and sets wasStopped on pause.
 * startIdleTimeout hands this object to a suspend helper that runs in the activity's lifecycle
 * scope.
 */
package com.prisaren.tether.activities.main.helpers;

import androidx.lifecycle.LifecycleOwnerKt;
import app.launcher.IdleTimeoutStarterKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.prisaren.tether.activities.main.MainActivity;

import java.util.ArrayList;

import app.startup.ActivityHolder;

public final class IdleManager implements DefaultLifecycleObserver {

    public final MainActivity activity;

    public final ArrayList<ActivityHolder> listeners;

    public boolean wasStopped;
    public long lastActiveMillis;
    public long idleDelayMillis;

    public IdleManager(MainActivity activity) {
        // A null activity fails here at once, not later inside the lifecycle scope.
        Intrinsics.checkNotNullParameter(activity, "activity");

        this.activity = activity;
        listeners = new ArrayList();
        // The clock starts at construction, so idle time is measured even before the first resume.
        lastActiveMillis = System.currentTimeMillis();
    }

    /** The scope of the idle clock: the activity's lifecycle. */
    public final CoroutineScope getCoroutineScope() {
        // The activity's lifecycle scope is cancelled when the activity is destroyed, which ends
        // any idle clock running in it.
        return LifecycleOwnerKt.getLifecycleScope(activity);
    }

    /** Starts the idle clock; it runs until its scope ends. */
    public final Object startIdleTimeout(Continuation<? super Unit> continuation) {
        // This is a suspend call in Java form: it returns the helper's result, or Kotlin's
        // suspended marker while the helper waits.
        return IdleTimeoutStarterKt.idleTimeoutStarter(this, continuation);
    }

    @Override
    public final void onResume(LifecycleOwner lifecycleOwner) {
        // Each resume clears the paused flag and restarts the idle clock from now.
        wasStopped = false;
        lastActiveMillis = System.currentTimeMillis();
    }

    @Override
    public final void onPause(LifecycleOwner lifecycleOwner) {
        // Only the flag changes on pause, so lastActiveMillis keeps the time of the last resume.
        wasStopped = true;
    }

    @Override
    public final void onDestroy(LifecycleOwner lifecycleOwner) {}

    @Override
    public final void onCreate(LifecycleOwner lifecycleOwner) {}

    @Override
    public final void onStart(LifecycleOwner lifecycleOwner) {}

    @Override
    public final void onStop(LifecycleOwner lifecycleOwner) {}
}
