/*
 * Checks how ErrorInfo maps an engine code, or an ErrorCode, to its type and display string, and
 * how getStatusCode reads the status_code extra.
 */
package app.service;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;

import com.prisaren.tether.R;

import errors.ErrorCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An engine error code becomes its ErrorCode and the message that the app shows for it. */
@RunWith(RobolectricTestRunner.class)
public class ErrorInfoTest {

    @Test
    public void engineCodeGivesItsTypeAndMessage() {
        Context context = RuntimeEnvironment.getApplication();
        // The extras are empty here, so only the code decides the type.
        ErrorInfo info = new ErrorInfo(1003, new Bundle());
        assertEquals(ErrorCode.MAX_CONNECTED_DEVICES, info.errorType);
        assertEquals(context.getString(R.string.error_max_connected_devices), info.getMessage(context));
        ErrorInfo expired = new ErrorInfo(ErrorCode.TETHER_FREE_TRIAL_EXPIRED);
        assertEquals(context.getString(R.string.error_tether_free_trial_expired), expired.getMessage(context));
        // A code with no matching ErrorCode falls back to UNKNOWN instead of failing.
        assertEquals(ErrorCode.UNKNOWN, new ErrorInfo(16, new Bundle()).errorType);
    }

    @Test
    public void statusCodePrefersTheStringForm() {
        Bundle extras = new Bundle();
        extras.putString("status_code", "404");
        assertEquals(404, new ErrorInfo(2051, extras).getStatusCode());
        // A string that does not parse gives Integer.MAX_VALUE instead of throwing.
        extras.putString("status_code", "x");
        assertEquals(Integer.MAX_VALUE, new ErrorInfo(2051, extras).getStatusCode());
        extras.remove("status_code");
        extras.putInt("status_code", 503);
        // When the key holds an int, that int is returned as it is.
        assertEquals(503, new ErrorInfo(2051, extras).getStatusCode());
    }
}
