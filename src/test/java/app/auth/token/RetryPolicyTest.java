/*
 * Unit tests for RetryPolicy and TokenResult. They cover how the wait after failed responses
 * grows, reaches a cap and resets, that a 400 gives a fixed long wait, and that a TokenResult
 * built with the builder equals and hashes like one made with the constructor.
 */
package app.auth.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.installations.remote.TokenResult.ResponseCode;


import org.junit.Test;

public class RetryPolicyTest {

    /** Each server error doubles the wait (2^failures ms plus up to 999 ms), up to 30 minutes. */
    @Test
    public void backOffGrowsWithFailures() {
        RetryPolicy policy = new RetryPolicy();
        assertTrue(policy.canRetry());
        for (int i = 0; i < 15; i++) {
            policy.onResponse(503);
        }
        long wait15 = policy.computeBackoffMillis(503);
        // After 15 failures the wait is 2^15 = 32768 ms plus a random part below 1000 ms, so a
        // range is checked instead of one value.
        assertTrue(wait15 >= 32768 && wait15 < 32768 + 1000);
        assertFalse(policy.canRetry());
        for (int i = 0; i < 10; i++) {
            policy.onResponse(429);
        }
        // After 25 failures, 2^25 ms is about 9.3 hours, far above the 30-minute cap, so the exact
        // cap is expected with no random part.
        assertEquals(RetryPolicy.MAX_BACKOFF_MILLIS, policy.computeBackoffMillis(429));
        // A 200 response is expected to clear the recorded failures and allow retries again.
        policy.onResponse(200);
        assertTrue(policy.canRetry());
    }

    @Test
    public void tokenResultBuilds() {
        TokenResult result = TokenResult.builder().setToken("t").setResponseCode(ResponseCode.OK).build();
        assertEquals(new TokenResult("t", 0L, ResponseCode.OK), result);
        assertEquals(new TokenResult("t", 0L, ResponseCode.OK).hashCode(), result.hashCode());
    }

    // ---- error paths ----

    @Test
    public void otherClientErrorsWaitADay() {
        RetryPolicy policy = new RetryPolicy();
        policy.onResponse(400);
        // A 400 is expected to give the fixed non-retryable wait instead of the exponential one.
        assertEquals(RetryPolicy.NON_RETRYABLE_BACKOFF_MILLIS, policy.computeBackoffMillis(400));
        assertFalse(policy.canRetry());
        // 401 and 404 are no failures.
        policy.onResponse(404);
        assertTrue(policy.canRetry());
    }

    @Test(expected = IllegalStateException.class)
    public void tokenResultWithoutExpiryIsRefused() {
        // Building without an expiry set is expected to throw IllegalStateException.
        new TokenResultBuilder().setToken("t").build();
    }
}
