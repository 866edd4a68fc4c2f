/*
 * The static initializer runs once when the class loads and copies
 * DefaultViewingConditions.DEFAULT into the single public field.
 */
package app.flow;

import functional.ViewingConditions;

/** Holds the shared default (DefaultViewingConditions.DEFAULT). */
public abstract class FlowDefaults {
    public static final ViewingConditions viewingConditions;

    static {
        DefaultViewingConditions defaultViewingConditions = DefaultViewingConditions.DEFAULT;
        viewingConditions = defaultViewingConditions;
    }
}
