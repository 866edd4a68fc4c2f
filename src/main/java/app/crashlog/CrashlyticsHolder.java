package app.crashlog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import kotlin.jvm.internal.Intrinsics;

/** Holder for {@link com.google.firebase.crashlytics.FirebaseCrashlytics} instance. */
public abstract class CrashlyticsHolder {
  public static final FirebaseCrashlytics crashlytics;

  static {
    // Resolved once, when the class is first initialized. A null instance fails class
    // initialization here.
    FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
    Intrinsics.checkNotNullExpressionValue(instance, "getInstance(...)");
    crashlytics = instance;
  }

  /** The same instance as crashlytics, under the name other callers use. */
  public static final FirebaseCrashlytics instance = crashlytics;

  /** Logs a line to logcat and the crash log. */
  public static void onLog(String tag, String message) {
    logging.Logger.log(tag, message);
  }

  /** Records a key in the crash log (for example the service's state). */
  public static void setLogRecord(String key, String value) {
    logging.Logger.setKey(key, value);
  }
}
