package app.startup;

import android.content.Context;

import app.crashlog.CrashlyticsHolder;
import com.prisaren.tether.TetherApplication;
import logging.Logger;

/**
 * What a component started by the system (the service) needs before its own setup: the crash log
 * and the application's dependency component, which TetherApplication.onCreate builds.
 */
public final class AppInitializer {
    private AppInitializer() {}

    public static void initialize(Context context) {
        if (CrashlyticsHolder.crashlytics == null) {
            throw new IllegalStateException("crash log not initialized");
        }
        Context application = context.getApplicationContext();
        if (!(application instanceof TetherApplication) || ((TetherApplication) application).component == null) {
            throw new IllegalStateException("the application's component is not built");
        }
        Logger.setKey("process_component", context.getClass().getSimpleName());
    }
}
