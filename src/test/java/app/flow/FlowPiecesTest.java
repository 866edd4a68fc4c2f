/*
 * Plain unit tests of small flow helpers: a context that pairs a coroutine context with a
 * downstream exception, a continuation that discards results, the default viewing conditions, and
 * the exception that stops a flow early.
 */
package app.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineName;

import org.junit.Test;

public class FlowPiecesTest {

    /** A downstream exception context answers as the context it wraps; the no-op continuation takes any result. */
    @Test
    public void failingContextDelegatesAndCollectorDiscards() {
        CoroutineName name = new CoroutineName("flow");
        DownstreamExceptionContext context = new DownstreamExceptionContext(name, new IllegalStateException("failed"));

        // get finds the wrapped CoroutineName, and removing its key leaves the empty context, so
        // the wrapper is expected to add no element of its own.
        assertSame(name, context.get(CoroutineName.Key));
        assertSame(EmptyCoroutineContext.INSTANCE, context.minusKey(CoroutineName.Key));
        assertEquals("failed", context.cause.getMessage());
        // Resuming with an arbitrary object must not throw.
        NoOpContinuation.INSTANCE.resumeWith(new Object());
        assertSame(EmptyCoroutineContext.INSTANCE, NoOpContinuation.INSTANCE.getContext());
        assertSame(DefaultViewingConditions.DEFAULT, FlowDefaults.viewingConditions);
    }

    @Test
    public void abortCarriesNoStackTrace() {
        AbortFlowException abort = new AbortFlowException(null);
        // An empty stack trace is expected, so creating the exception records no frames.
        assertEquals(0, abort.getStackTrace().length);
        assertEquals("Flow was aborted, no more elements needed", abort.getMessage());
    }
}
