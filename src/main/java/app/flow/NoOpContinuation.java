package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * A shared continuation with an empty context that discards every result it receives.
 */
public final class NoOpContinuation implements Continuation {
    public static final NoOpContinuation INSTANCE = new NoOpContinuation();

    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    /** Continuation's resumeWith: the result, a value or a failure, is dropped. */
    @Override
    public final void resumeWith(Object result) {
        resume(result);
    }

    public final void resume(Object res) {
        // Ignore result
    }
}
