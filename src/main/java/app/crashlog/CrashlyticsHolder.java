/*
 * Fetches the Crashlytics instance once, when the class is initialised, and exposes it as a static
 * field; a null result makes class initialisation fail.
 */
package app.crashlog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import kotlin.jvm.internal.Intrinsics;

/** Holder for {@link com.google.firebase.crashlytics.FirebaseCrashlytics} instance. */
public abstract class CrashlyticsHolder {
  public static final FirebaseCrashlytics crashlytics;

  static {
    FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
    Intrinsics.checkNotNullExpressionValue(instance, "getInstance(...)");
    crashlytics = instance;
  }
}
