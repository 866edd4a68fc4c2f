package app.flow;

import kotlin.coroutines.Continuation;

/**
 * Implementations decide whether they accept a subscriber and return its continuations.
 */
public abstract class SubscriptionProvider {

    public abstract boolean accepts(Subscriber elm);

    public abstract Continuation[] getSubscribers(Subscriber elm);
}
