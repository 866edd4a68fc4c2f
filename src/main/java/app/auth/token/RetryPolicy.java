/*
 * Tracks consecutive request failures and decides when the next attempt may go out. onResponse
 * updates failureCount and nextRetryMillis from each response code, and computeBackoffMillis turns
 * the count into a wait. canRetry compares the stored deadline with the current time. All four
 * methods synchronize on the same instance, so the count and the deadline change together.
 */
package app.auth.token;

import java.util.concurrent.TimeUnit;

import util.BackoffHelper;

public final class RetryPolicy {
    public static final long NON_RETRYABLE_BACKOFF_MILLIS = TimeUnit.HOURS.toMillis(24);
    public static final long MAX_BACKOFF_MILLIS = TimeUnit.MINUTES.toMillis(30);

    public final BackoffHelper helper = BackoffHelper.getInstance();
    public long nextRetryMillis;
    public int failureCount;

    /**
     * Returns the wait before the next attempt for responseCode, capped at 30 minutes except for the
     * 24-hour case.
     */
    public synchronized long computeBackoffMillis(int responseCode) {
        // Only throttling (429) and server errors (5xx) back off exponentially; anything else waits a full day.
        boolean retryable = true;
        if (responseCode != 429
                && (responseCode < 500
                || responseCode >= 600)) {
            retryable = false;
        }
        if (!retryable) {
            return NON_RETRYABLE_BACKOFF_MILLIS;
        }
        // onResponse increments the count before calling here, so the first failure gives 2^1 = 2
        // plus a jitter of 0 to 999. For example, 2 + 500 = 502. The 30-minute cap of 1,800,000 is
        // first reached when failureCount is 21, since 2^20 plus the largest jitter still falls
        // short.
        double pow = Math.pow(2.0d, this.failureCount);
        BackoffHelper backoffHelper = this.helper;
        backoffHelper.getClass();
        return (long) Math.min(pow + (((double) ((long) (Math.random() * 1000.0d)))), MAX_BACKOFF_MILLIS);
    }

    public synchronized boolean canRetry() {
        if (this.failureCount != 0) {
            this.helper.clock.getClass();
            // When no failures are recorded the deadline is ignored; otherwise the current time
            // must be strictly past nextRetryMillis.
            if (System.currentTimeMillis() <= this.nextRetryMillis) {
                return false;
            }
        }
        return true;
    }

    public synchronized void reset() {
        this.failureCount = 0;
    }

    public synchronized void onResponse(int responseCode) {
        boolean successful = false;
        if (responseCode >= 200
                && responseCode < 300) {
            successful = true;
        }
        // Success, 401 and 404 clear the count but leave nextRetryMillis as it was, which canRetry
        // then disregards because the count is zero.
        boolean resetsFailures = successful || responseCode == 401 || responseCode == 404;
        if (resetsFailures) {
            reset();
        } else {
            this.failureCount++;
            long backoffMillis = computeBackoffMillis(responseCode);
            this.helper.clock.getClass();
            this.nextRetryMillis = System.currentTimeMillis() + backoffMillis;
        }
    }
}
