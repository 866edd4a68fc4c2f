/*
 * Completes a Crashlytics send task once DataTransport reports whether scheduling the event
 * succeeded. A scheduling error fails the task. Otherwise, for a report sent shortly after the
 * reporter started, the callback first flushes the reporter's scheduled events on a new thread and
 * blocks for up to two seconds, then completes the task with the report.
 */
package crashlytics.transport;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;

import com.google.android.datatransport.TransportScheduleCallback;

public final class ReportSendCallback implements TransportScheduleCallback {
    public final TaskCompletionSource callback;
    public final DataTransportReporter reporter;
    public final boolean recent;
    public final CrashlyticsReportWithSessionId report;

    public ReportSendCallback(DataTransportReporter reporter, TaskCompletionSource callback, boolean recent, CrashlyticsReportWithSessionId report) {
        this.reporter = reporter;
        this.callback = callback;
        this.recent = recent;
        this.report = report;
    }

    @Override
    public final void onSchedule(final Exception exception) {
        if (exception != null) {
            // trySetException and trySetResult leave a task that is already completed unchanged
            // instead of throwing.
            this.callback.trySetException(exception);
        } else {
            if (this.recent) {
                final CountDownLatch countDownLatch = new CountDownLatch(1);
                new Thread(() -> this.reporter.flushScheduledReports(countDownLatch)).start();
                // wait up to two seconds, ignoring interrupts and restoring the flag afterwards
                boolean interrupted = false;
                try {
                    long remainingNanos = TimeUnit.SECONDS.toNanos(2L);
                    long deadline = System.nanoTime() + remainingNanos;
                    while (true) {
                        try {
                            countDownLatch.await(remainingNanos, TimeUnit.NANOSECONDS);
                            break;
                        } catch (InterruptedException interruptedException) {
                            interrupted = true;
                            // After an interrupt, the loop waits again only for the time left
                            // before the original deadline, so the total wait stays near two
                            // seconds. A remainder of zero or less makes await return at once.
                            remainingNanos = deadline - System.nanoTime();
                        }
                    }
                } finally {
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            this.callback.trySetResult(this.report);
        }
    }
}
