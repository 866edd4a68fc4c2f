/*
 * Schedules Crashlytics reports as urgent events on a DataTransport transport, giving each one a
 * ReportSendCallback that completes the caller's task. A report sent within two seconds of this
 * reporter's creation also makes that callback force out the scheduled events and wait briefly.
 * The reporter also tracks a level from 0 to 100 that rises while the bounded queue is full and
 * falls otherwise, by one per elapsed backoff step.
 */
package crashlytics.transport;

import android.os.SystemClock;
import android.util.Log;

import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transport;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.firebase.crashlytics.internal.settings.Settings;

import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.crashlytics.internal.common.OnDemandCounter;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.ForcedSender;

import java.util.concurrent.CountDownLatch;

/**
 * Sends Crashlytics reports through DataTransport. Its single worker thread and bounded queue are
 * sized from config.onDemandUploadRatePerMinute.
 */
public final class DataTransportReporter {
    public final ThreadPoolExecutor executor;
    public final Transport transport;
    public final OnDemandCounter sink;
    public final long startTime;
    public final int capacity;
    public final ArrayBlockingQueue queue;
    public final double maxRate;
    public final long intervalMillis;
    public final double refillRate;
    public int level;
    public long lastUpdateTime;

    public DataTransportReporter(Transport transport, Settings config, OnDemandCounter sink) {
        this.maxRate = config.onDemandUploadRatePerMinute;
        this.refillRate = config.onDemandBackoffBase;
        this.intervalMillis = config.onDemandBackoffStepDurationSeconds * 1000L;
        this.transport = transport;
        this.sink = sink;
        this.startTime = SystemClock.elapsedRealtime();
        // The capacity is the rate truncated, for example 10.9 gives 10. ArrayBlockingQueue
        // rejects a capacity below 1, so the rate must be at least 1.
        this.capacity = (int) this.maxRate;
        this.queue = new ArrayBlockingQueue<>(this.capacity);
        // One worker thread with no idle keep-alive. With the worker busy and the queue full, the
        // default rejection policy throws RejectedExecutionException.
        this.executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, this.queue);
        this.level = 0;
        this.lastUpdateTime = 0L;
    }

    /**
     * Counts the whole backoff steps since the level last changed and moves the level by that many
     * steps. For example, with a 60-second step and 150000 ms elapsed, intervals is 2: a full
     * queue takes level 99 to min(100, 101) = 100, and a queue that is not full takes level 1 to
     * max(0, -1) = 0. The first call only stamps the time, so it counts 0 steps. The step duration
     * must be positive, because a 0 divisor makes the long division throw ArithmeticException.
     */
    public final int updateLevel() {
        if (this.lastUpdateTime == 0L) {
            this.lastUpdateTime = System.currentTimeMillis();
        }

        int intervals = (int) ((System.currentTimeMillis() - this.lastUpdateTime) / this.intervalMillis);
        int newLevel;
        if (this.queue.size() == this.capacity) {
            newLevel = Math.min(100, this.level + intervals);
        } else {
            newLevel = Math.max(0, this.level - intervals);
        }

        // The timestamp only moves when the level changes, so partial steps carry over to the next
        // call.
        if (this.level != newLevel) {
            this.level = newLevel;
            this.lastUpdateTime = System.currentTimeMillis();
        }

        return newLevel;
    }

    public final void sendReport(final CrashlyticsReportWithSessionId report, final TaskCompletionSource callback) {
        final String reportId = report.getSessionId();
        String message = "Sending report through Google DataTransport: " + reportId;
        boolean isLoggable = Log.isLoggable("FirebaseCrashlytics", 3);
        if (isLoggable) {
            Log.d("FirebaseCrashlytics", message, null);
        }

        // Measured on the monotonic clock from construction; only reports inside this two-second
        // window get the forced flush in the callback.
        boolean isRecent = SystemClock.elapsedRealtime() - this.startTime < 2000L;
        Event event = Event.ofUrgent(report.getReport());
        ReportSendCallback sendCallback = new ReportSendCallback(this, callback, isRecent, report);
        transport.schedule(event, sendCallback);
    }

    /**
     * Sends every event still scheduled on this reporter's transport at once, on the calling
     * thread, then counts done down. A failed send is only logged, so done is counted down
     * whatever happens.
     */
    public final void flushScheduledReports(CountDownLatch done) {
        try {
            ForcedSender.sendBlocking(this.transport, Priority.HIGHEST);
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Error while flushing the scheduled reports", e);
        }
        done.countDown();
    }
}
