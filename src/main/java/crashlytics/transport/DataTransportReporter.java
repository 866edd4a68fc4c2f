package crashlytics.transport;

import android.os.SystemClock;
import android.util.Log;

import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transport;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.location.i_2;

import f4.b_2;

import z3.o_2;

/**
 * Sends Crashlytics reports through DataTransport. Its single worker thread and bounded queue are
 * sized from config.d.
 */
public final class DataTransportReporter {
    public final ThreadPoolExecutor executor;
    public final Transport transport;
    public final o_2 sink;
    public final long startTime;
    public final int capacity;
    public final ArrayBlockingQueue queue;
    public final double maxRate;
    public final long intervalMillis;
    public final double refillRate;
    public int level;
    public long lastUpdateTime;

    public DataTransportReporter(Transport transport, b_2 config, o_2 sink) {
        this.maxRate = config.d;
        this.refillRate = config.e;
        this.intervalMillis = config.f * 1000L;
        this.transport = transport;
        this.sink = sink;
        this.startTime = SystemClock.elapsedRealtime();
        // The capacity is the rate truncated, for example 10.9 gives 10. ArrayBlockingQueue
        // rejects a capacity below 1, so config.d must be at least 1.
        this.capacity = (int) this.maxRate;
        this.queue = new ArrayBlockingQueue<>(this.capacity);
        // One worker. Once the queue is full, the default rejection policy makes execute throw
        // RejectedExecutionException.
        this.executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, this.queue);
        this.level = 0;
        this.lastUpdateTime = 0L;
    }

    public final int updateLevel() {
        if (this.lastUpdateTime == 0L) {
            this.lastUpdateTime = System.currentTimeMillis();
        }

        // Counts whole intervals since the last level change, for example 150000 ms elapsed with a
        // 60000 ms interval gives 2. A zero interval throws ArithmeticException.
        int intervals = (int) ((System.currentTimeMillis() - this.lastUpdateTime) / this.intervalMillis);
        int newLevel;
        // The level rises while the queue is full and falls otherwise, clamped to the range 0 to
        // 100.
        if (this.queue.size() == this.capacity) {
            newLevel = Math.min(100, this.level + intervals);
        } else {
            newLevel = Math.max(0, this.level - intervals);
        }

        // The timestamp moves only on a change, so partial intervals keep accumulating toward the
        // next step.
        if (this.level != newLevel) {
            this.level = newLevel;
            this.lastUpdateTime = System.currentTimeMillis();
        }

        return newLevel;
    }

    public final void sendReport(final z3.a_2 report, final i_2 callback) {
        final String reportId = report.b;
        String message = "Sending report through Google DataTransport: " + reportId;
        boolean isLoggable = Log.isLoggable("FirebaseCrashlytics", 3);
        if (isLoggable) {
            Log.d("FirebaseCrashlytics", message, null);
        }

        // Reports sent within 2000 ms of this reporter's creation make the callback wait before
        // completing.
        boolean isRecent = SystemClock.elapsedRealtime() - this.startTime < 2000L;
        Event event = Event.ofUrgent(report.a);
        ReportSendCallback sendCallback = new ReportSendCallback(this, callback, isRecent, report);
        transport.schedule(event, sendCallback);
    }
}
