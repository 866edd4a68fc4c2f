// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which the package registry
// does not serve. Nothing is sent anywhere: what it is given goes to android.util.Log under the tag
// "FirebaseCrashlytics". Only the public names and shapes this project calls; see stubs/README.md.
package com.google.firebase.crashlytics;

import android.util.Log;

import androidx.annotation.NonNull;

/** Records logs, custom keys and non-fatal exceptions through android.util.Log. */
public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    @NonNull
    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(@NonNull String message) {
        Log.i(TAG, "log: " + message);
    }

    public void setCustomKey(@NonNull String key, @NonNull String value) {
        Log.i(TAG, "setCustomKey: " + key + "=" + value);
    }

    public void recordException(@NonNull Throwable throwable) {
        Log.e(TAG, "recordException", throwable);
    }
}
