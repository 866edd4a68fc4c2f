/*
 * Declares two abstract hooks, each given an AbstractSharedFlow, which subclasses must implement.
 */
package app.flow;

import kotlin.coroutines.Continuation;

public abstract class AbstractSharedFlowSlot {

    public abstract boolean allocateLocked(AbstractSharedFlow flow);

    public abstract Continuation[] freeLocked(AbstractSharedFlow flow);
}
