package checks;

/** The app's shared checks and helpers under the name this package's code uses; see {@link util.BindingAdapters}. */
public final class Intrinsics extends util.BindingAdapters {
    private Intrinsics() {
    }
}
