package crashlog

import app.crashlog.CrashlyticsHolder
import com.google.firebase.crashlytics.FirebaseCrashlytics

/** The app's crash log. */
val firebaseCrashlytics: FirebaseCrashlytics
    get() = CrashlyticsHolder.crashlytics
