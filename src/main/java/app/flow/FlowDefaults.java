package app.flow;

import app.startup.ParcelUtils;

import functional.ViewingConditions;

public abstract class FlowDefaults {
    public static final ViewingConditions defaultDispatcher;

    static {
        DefaultViewingConditions defaultViewingConditions = DefaultViewingConditions.DEFAULT;
        ParcelUtils.configure(3, defaultViewingConditions);
        defaultDispatcher = defaultViewingConditions;
    }
}
