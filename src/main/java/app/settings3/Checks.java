package app.settings3;

/** The app's shared checks and helpers under the name this package's code uses; see {@link util.BindingAdapters}. */
public final class Checks extends util.BindingAdapters {
    private Checks() {
    }
}
