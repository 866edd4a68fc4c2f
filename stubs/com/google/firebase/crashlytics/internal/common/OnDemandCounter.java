// Stand-in for com.google.firebase.crashlytics.internal.common.OnDemandCounter of Firebase Crashlytics
// (com.google.firebase:firebase-crashlytics), which the package registry does not serve. The project only
// hands one to crashlytics.transport.DataTransportReporter; the counts are kept as the real class keeps them.
// See stubs/README.md.
package com.google.firebase.crashlytics.internal.common;

import java.util.concurrent.atomic.AtomicInteger;

/** Counts the on-demand reports recorded and those dropped by the rate limit. */
public final class OnDemandCounter {
    private final AtomicInteger recordedOnDemandExceptions = new AtomicInteger();
    private final AtomicInteger droppedOnDemandExceptions = new AtomicInteger();

    public int getRecordedOnDemandExceptions() {
        return recordedOnDemandExceptions.get();
    }

    public void incrementRecordedOnDemandExceptions() {
        recordedOnDemandExceptions.getAndIncrement();
    }

    public int getDroppedOnDemandExceptions() {
        return droppedOnDemandExceptions.get();
    }

    public void incrementDroppedOnDemandExceptions() {
        droppedOnDemandExceptions.getAndIncrement();
    }

    public void resetDroppedOnDemandExceptions() {
        droppedOnDemandExceptions.set(0);
    }
}
