package app.flow;

import functional.ViewingConditions;

/**
 * Holds the shared default (DefaultViewingConditions.DEFAULT). The first commit also handed it to
 * a configure(3, ...) call of app.startup.ParcelUtils; what that call set is not known, so it is left out.
 */
public abstract class FlowDefaults {
    public static final ViewingConditions defaultDispatcher;

    static {
        DefaultViewingConditions defaultViewingConditions = DefaultViewingConditions.DEFAULT;
        defaultDispatcher = defaultViewingConditions;
    }
}
