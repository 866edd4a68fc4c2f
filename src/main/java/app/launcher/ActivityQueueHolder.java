package app.launcher;

import util.BindingAdapters;

import app.network.RequestQueue;

import com.prisaren.tether.activities.main.MainActivity;

/**
 * Pairs MainActivity with a request queue; only the activity is checked for null.
 */
public final class ActivityQueueHolder {
    public final MainActivity activity;
    public final RequestQueue requestQueue;
    
    public ActivityQueueHolder(MainActivity mainActivity, RequestQueue requestQueue) {
        BindingAdapters.checkNotNullParameter("activity", mainActivity);
        this.activity = mainActivity;
        this.requestQueue = requestQueue;
    }
}
