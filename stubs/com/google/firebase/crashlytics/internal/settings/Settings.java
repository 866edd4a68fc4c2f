// Stand-in for com.google.firebase.crashlytics.internal.settings.Settings of Firebase Crashlytics
// (com.google.firebase:firebase-crashlytics), which the package registry does not serve. Only the members
// this project calls: the constructor app.heartbeat.AppBootstrap's default settings use and the on-demand
// upload fields that crashlytics.transport.DataTransportReporter reads. See stubs/README.md.
package com.google.firebase.crashlytics.internal.settings;

/** Crashlytics settings: when they expire, session limits, feature flags and the on-demand upload rate. */
public class Settings {
    public final long expiresAtMillis;
    public final SessionData sessionData;
    public final FeatureFlagData featureFlagData;
    /** Reports that may be sent on demand per minute; the report queue's capacity. */
    public final double onDemandUploadRatePerMinute;
    public final double onDemandBackoffBase;
    /** Length of one back-off step, in seconds. */
    public final int onDemandBackoffStepDurationSeconds;

    public Settings(long expiresAtMillis, SessionData sessionData, FeatureFlagData featureFlagData,
                    double onDemandUploadRatePerMinute, double onDemandBackoffBase,
                    int onDemandBackoffStepDurationSeconds) {
        this.expiresAtMillis = expiresAtMillis;
        this.sessionData = sessionData;
        this.featureFlagData = featureFlagData;
        this.onDemandUploadRatePerMinute = onDemandUploadRatePerMinute;
        this.onDemandBackoffBase = onDemandBackoffBase;
        this.onDemandBackoffStepDurationSeconds = onDemandBackoffStepDurationSeconds;
    }

    /** Limits of one session. */
    public static class SessionData {
        public final int maxCustomExceptionEvents;

        public SessionData(int maxCustomExceptionEvents) {
            this.maxCustomExceptionEvents = maxCustomExceptionEvents;
        }
    }

    /** What the settings let Crashlytics collect. */
    public static class FeatureFlagData {
        public final boolean collectReports;
        public final boolean collectAnrs;
        public final boolean collectBuildIds;

        public FeatureFlagData(boolean collectReports, boolean collectAnrs, boolean collectBuildIds) {
            this.collectReports = collectReports;
            this.collectAnrs = collectAnrs;
            this.collectBuildIds = collectBuildIds;
        }
    }
}
