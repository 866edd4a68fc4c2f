package app.flow;

import functional.ViewingConditions;

/** The one shared set of defaults. */
public final class DefaultViewingConditions extends ViewingConditions {
    public static final DefaultViewingConditions DEFAULT = new DefaultViewingConditions();

    private DefaultViewingConditions() {
    }
}
