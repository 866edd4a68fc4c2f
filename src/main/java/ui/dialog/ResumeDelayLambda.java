package ui.dialog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The same wait as DismissDelayLambda, for a dismissal that was asked for before the wait dialog
 * resumed.
 */
public final class ResumeDelayLambda extends DismissDelayLambda {
    public ResumeDelayLambda(int minDuration, long elapsed, WaitDialogFragment dialog, Continuation continuation) {
        super(minDuration, elapsed, dialog, continuation);
    }

    @Override
    public Continuation create(Object value, Continuation continuation) {
        return new ResumeDelayLambda(minDuration, elapsed, dialog, continuation);
    }
}
