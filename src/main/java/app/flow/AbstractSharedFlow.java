package app.flow;

/**
 * A shared flow that hands out subscription slots: an AbstractSharedFlowSlot is one slot, which
 * accepts a subscriber of this flow and, when freed, returns the continuations to resume.
 */
public abstract class AbstractSharedFlow {
}
