package app.ui.adapters;

/** The app's shared checks and helpers under the name this package's code uses; see {@link util.BindingAdapters}. */
public final class BindingAdapters extends util.BindingAdapters {
    private BindingAdapters() {
    }
}
