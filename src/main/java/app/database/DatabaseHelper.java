package app.database;

import android.content.Context;

import app.heartbeat.AppBootstrap;

import com.prisaren.tether.data.AppDatabase;

/** Opens the app's database once (making its rows on first start) and hands out that one instance. */
public final class DatabaseHelper {
    public final Context context;
    public final ModuleContext module;

    public DatabaseHelper(Context context) {
        this.context = context;
        this.module = new ModuleContext(context);
    }

    public AppDatabase getDatabase() {
        AppDatabase database = AppDatabase.INSTANCE;
        if (database != null) return database;
        synchronized (AppDatabase.class) {
            if (AppDatabase.INSTANCE == null) {
                AppDatabase.INSTANCE = AppBootstrap.buildDatabase(context);
            }
            return AppDatabase.INSTANCE;
        }
    }
}
