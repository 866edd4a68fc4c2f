package functional;

/** A set of defaults that callers share instead of making their own (app.flow.FlowDefaults holds one). */
public abstract class ViewingConditions {
}
