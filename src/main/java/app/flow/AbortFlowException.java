/*
 * Defines a CancellationException that carries the FlowCollector which aborted a flow;
 * fillInStackTrace stores an empty stack trace, so creating one captures no frames.
 */
package app.flow;

import kotlinx.coroutines.flow.FlowCollector;

import java.util.concurrent.CancellationException;

public final class AbortFlowException extends CancellationException {

    public final transient FlowCollector owner;

    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    public AbortFlowException(FlowCollector owner) {
        super("Flow was aborted, no more elements needed");
        this.owner = owner;
    }
}
