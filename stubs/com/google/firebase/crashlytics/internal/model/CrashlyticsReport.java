// Stand-in for com.google.firebase.crashlytics.internal.model.CrashlyticsReport of Firebase Crashlytics
// (com.google.firebase:firebase-crashlytics), which the package registry does not serve. The project only
// passes one through as the data transport's payload, so the stand-in has no members. See stubs/README.md.
package com.google.firebase.crashlytics.internal.model;

/** One crash report, as it is sent through the data transport. */
public abstract class CrashlyticsReport {
}
