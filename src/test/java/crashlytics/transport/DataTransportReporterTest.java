/*
 * Checks that a report handed to the reporter goes to the transport and that the caller's task
 * completes with the transport's answer. A fake transport records each event and calls back at
 * once with a fixed failure, or null for success. The last test checks that the reporter refuses
 * settings whose rate is below one. The shared settings also fix the reporter's capacity and
 * interval, which the first test reads back.
 */
package crashlytics.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transport;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.crashlytics.internal.common.OnDemandCounter;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.settings.Settings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A report goes out through the data transport and its task completes with the transport's answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataTransportReporterTest {

    /** Schedules at once, answering every event with the given failure (null for success). */
    static final class FakeTransport implements Transport<Object> {
        /**
         * Every event passed to send or schedule, in order, so a test can read the payload of the
         * first.
         */
        final List<Event<Object>> sent = new ArrayList<>();
        /**
         * Null means the schedule callback reports success; any other value becomes the failure of
         * the caller's task.
         */
        final Exception answer;

        FakeTransport(Exception answer) {
            this.answer = answer;
        }

        @Override
        public void send(Event<Object> event) {
            sent.add(event);
        }

        @Override
        public void schedule(Event<Object> event, TransportScheduleCallback callback) {
            sent.add(event);
            // The callback runs before schedule returns, so the task can be checked as soon as
            // sendReport is back.
            callback.onSchedule(answer);
        }
    }

    /**
     * The rate argument is 10.0 and the interval is 60; the first test expects them as a capacity
     * of 10 and an interval of 60000 milliseconds, that is 60 seconds times 1000.
     */
    private static final Settings SETTINGS = new Settings(0L, new Settings.SessionData(8),
            new Settings.FeatureFlagData(true, false, false), 10.0, 1.2, 60);

    private static CrashlyticsReportWithSessionId report() {
        // The report body is an empty anonymous CrashlyticsReport; only its identity matters,
        // since the payload check compares references.
        return CrashlyticsReportWithSessionId.create(new CrashlyticsReport() { }, "session-1", null);
    }

    @Test
    public void sendsReportAndCompletesWithIt() {
        FakeTransport transport = new FakeTransport(null);
        DataTransportReporter reporter = new DataTransportReporter(transport, SETTINGS, new OnDemandCounter());
        CrashlyticsReportWithSessionId report = report();
        TaskCompletionSource<CrashlyticsReportWithSessionId> done = new TaskCompletionSource<>();

        // Sent within two seconds of the reporter's creation: the callback first waits for the flush.
        reporter.sendReport(report, done);

        // The event carries the very report object taken from the wrapper, not a copy.
        assertSame(report.getReport(), transport.sent.get(0).getPayload());
        // The task's result is the same wrapper that was passed in.
        assertSame(report, done.getTask().getResult());
        assertEquals(10, reporter.capacity);
        assertEquals(60000L, reporter.intervalMillis);
    }

    @Test
    public void failedSendFailsTheTask() {
        IllegalStateException failure = new IllegalStateException("no network");
        DataTransportReporter reporter = new DataTransportReporter(new FakeTransport(failure), SETTINGS, new OnDemandCounter());
        TaskCompletionSource<CrashlyticsReportWithSessionId> done = new TaskCompletionSource<>();

        reporter.sendReport(report(), done);

        Task<CrashlyticsReportWithSessionId> task = done.getTask();
        // The transport's exception reaches the task unchanged, the same instance and not a
        // wrapped one.
        assertSame(failure, task.getException());
    }

    @Test(expected = IllegalArgumentException.class)
    public void rateBelowOneIsRefused() {
        // The rate here is 0.5, below the minimum of one, so construction fails before any report
        // is sent.
        new DataTransportReporter(new FakeTransport(null), new Settings(0L, null, null, 0.5, 1.2, 60), new OnDemandCounter());
    }
}
