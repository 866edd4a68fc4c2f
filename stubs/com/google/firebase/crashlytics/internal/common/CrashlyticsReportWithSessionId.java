// Stand-in for com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId of Firebase
// Crashlytics (com.google.firebase:firebase-crashlytics), which the package registry does not serve. Only
// the members this project calls (crashlytics.transport.*) and the factory that makes one. See
// stubs/README.md.
package com.google.firebase.crashlytics.internal.common;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.io.File;

/** A report, the id of the session it belongs to and the file it was read from. */
public abstract class CrashlyticsReportWithSessionId {
    public abstract CrashlyticsReport getReport();

    public abstract String getSessionId();

    public abstract File getReportFile();

    public static CrashlyticsReportWithSessionId create(final CrashlyticsReport report, final String sessionId,
                                                        final File reportFile) {
        if (report == null || sessionId == null) {
            throw new NullPointerException(report == null ? "Null report" : "Null sessionId");
        }
        return new CrashlyticsReportWithSessionId() {
            @Override
            public CrashlyticsReport getReport() {
                return report;
            }

            @Override
            public String getSessionId() {
                return sessionId;
            }

            @Override
            public File getReportFile() {
                return reportFile;
            }
        };
    }
}
