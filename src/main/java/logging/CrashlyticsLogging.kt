@file:JvmName("CrashlyticsLogging")

package logging

import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Logs through the app's logger, which also writes the crash log. */
fun FirebaseCrashlytics.log(tag: String, message: String) = Logger.log(tag, message)

/** Records an event as a crash-log key. */
fun FirebaseCrashlytics.event(name: String, value: String) = Logger.event(name, value)
