// Stand-in for the androidx.databinding runtime (androidx.databinding:databinding-runtime), which the
// package registry does not serve. Only the public names and shapes this project calls; see stubs/README.md.
package androidx.databinding;

/** A boolean that tells its observers when it changes. */
public class ObservableBoolean extends BaseObservable {
    private boolean value;

    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        this.value = value;
    }

    public boolean get() {
        return value;
    }

    /** Stores the value; observers hear of it only when it differs from the one held. */
    public void set(boolean value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
