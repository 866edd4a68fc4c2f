// Stand-in for the androidx.databinding runtime (androidx.databinding:databinding-runtime), which the
// package registry does not serve. Only the public names and shapes this project calls; see stubs/README.md.
package androidx.databinding;

/** An int that tells its observers when it changes. */
public class ObservableInt extends BaseObservable {
    private int value;

    public ObservableInt() {
    }

    public ObservableInt(int value) {
        this.value = value;
    }

    public int get() {
        return value;
    }

    /** Stores the value; observers hear of it only when it differs from the one held. */
    public void set(int value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
