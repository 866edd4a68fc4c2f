/*
 * Pairs a failure cause with a coroutine context. The cause is only stored, while plus, minusKey,
 * fold and get all answer from the wrapped context, so the wrapper adds no element of its own.
 */
package app.flow;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.CoroutineContext.Key;
import kotlin.jvm.functions.Function2;

/**
 * A context that carries a failure cause. Every CoroutineContext operation goes to the wrapped
 * context.
 */
public final class DownstreamExceptionContext implements CoroutineContext {
    public final Throwable cause;
    public final CoroutineContext delegate;

    /**
     * The result is the delegate's own sum, so neither this wrapper nor its cause is part of it.
     */
    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return delegate.plus(context);
    }

    @Override
    public final CoroutineContext minusKey(Key elm) {
        return delegate.minusKey(elm);
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        return delegate.fold(initial, operation);
    }

    @Override
    public final Element get(Key key) {
        return delegate.get(key);
    }

    public DownstreamExceptionContext(CoroutineContext context, Throwable th) {
        cause = th;
        delegate = context;
    }
}
