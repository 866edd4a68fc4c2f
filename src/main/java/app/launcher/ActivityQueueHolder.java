package app.launcher;

import com.android.volley.RequestQueue;

import com.prisaren.tether.activities.main.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * Pairs MainActivity with a request queue; only the activity is checked for null.
 */
public final class ActivityQueueHolder {
    public final MainActivity activity;
    public final RequestQueue requestQueue;
    /** The queue under the name PurchasesListener reads: the acknowledgement requests go through it. */
    public final RequestQueue manager;
    /** Where PurchasesListener runs the acknowledgement jobs: the activity's scope. */
    public final CoroutineScope scope;
    
    public ActivityQueueHolder(MainActivity mainActivity, RequestQueue requestQueue) {
        Intrinsics.checkNotNullParameter(mainActivity, "activity");
        this.activity = mainActivity;
        this.requestQueue = requestQueue;
        this.manager = requestQueue;
        this.scope = mainActivity;
    }
}
