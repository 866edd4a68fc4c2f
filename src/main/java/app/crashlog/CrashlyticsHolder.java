package app.crashlog;

import util.BindingAdapters;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/** Holder for {@link com.google.firebase.crashlytics.FirebaseCrashlytics} instance. */
public abstract class CrashlyticsHolder {
  public static final FirebaseCrashlytics crashlytics;

  static {
    // Resolved once, when the class is first initialized. A null instance fails class
    // initialization here.
    FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
    BindingAdapters.checkExpressionValueIsNotNull("getInstance(...)", instance);
    crashlytics = instance;
  }

  /** The same instance, under the name some callers use; declared after the block that sets crashlytics. */
  public static final FirebaseCrashlytics instance = crashlytics;
}
