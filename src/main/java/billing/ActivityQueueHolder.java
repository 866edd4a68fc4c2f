/*
 * Pairs the main activity with a Volley request queue; the activity is checked non-null, while the
 * queue is stored unchecked.
 */
package billing;

import com.android.volley.RequestQueue;

import com.prisaren.tether.activities.main.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityQueueHolder {
    public final MainActivity activity;
    public final RequestQueue requestQueue;

    public ActivityQueueHolder(MainActivity mainActivity, RequestQueue requestQueue) {
        Intrinsics.checkNotNullParameter(mainActivity, "activity");
        this.activity = mainActivity;
        this.requestQueue = requestQueue;
    }
}
