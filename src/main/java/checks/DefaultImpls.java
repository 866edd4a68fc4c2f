package checks;

/** The app's shared checks and helpers under the name this package's code uses; see {@link util.BindingAdapters}. */
public final class DefaultImpls extends util.BindingAdapters {
    private DefaultImpls() {
    }
}
