package app.launcher;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * Holds a coroutine context; AcknowledgeRequest builds two separate holders for one context.
 */
public final class ContextHolder {
    public final Continuation context;

    public ContextHolder(CoroutineContext context) {
        this.context = context;
    }
}
