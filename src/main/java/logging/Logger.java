package logging;

import android.util.Log;

import app.crashlog.CrashlyticsHolder;

/**
 * The app's logger: each line goes to logcat and to the crash log, so a crash report carries the
 * steps that led to it. Keys are recorded in the crash log as custom keys.
 */
public class Logger {

    public static void log(String tag, String message) {
        Log.i(tag, message);
        CrashlyticsHolder.crashlytics.log(tag + ": " + message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
        CrashlyticsHolder.crashlytics.log(tag + ": " + message);
    }

    public static void setKey(String key, String value) {
        Log.i("Logger", key + " = " + value);
        CrashlyticsHolder.crashlytics.setCustomKey(key, value);
    }
}
