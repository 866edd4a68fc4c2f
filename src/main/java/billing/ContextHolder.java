package billing;

import kotlin.coroutines.Continuation;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Holds the waiting job's continuation; AcknowledgeRequest builds two separate holders for one
 * continuation.
 */
public final class ContextHolder implements Response.Listener, Response.ErrorListener {
    public final Continuation context;

    public ContextHolder(Continuation context) {
        this.context = context;
    }

    /** The request got its answer: the waiting acknowledgement job goes on with true. */
    @Override
    public void onResponse(Object response) {
        context.resumeWith(Boolean.TRUE);
    }

    /** The request failed: the waiting acknowledgement job goes on with false (and tries again). */
    @Override
    public void onErrorResponse(VolleyError error) {
        context.resumeWith(Boolean.FALSE);
    }
}
