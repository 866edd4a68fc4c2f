package storage;

import android.content.Context;

import app.heartbeat.HeartbeatStorage;

import com.google.firebase.inject.Provider;

/** Provides a HeartbeatStorage over the SharedPreferences of the given name, a new one each time. */
public final class SharedPrefsStore implements Provider<HeartbeatStorage> {
    private final Context context;
    private final String name;

    public SharedPrefsStore(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    @Override
    public HeartbeatStorage get() {
        return new HeartbeatStorage(context, name);
    }
}
