/*
 * Provides a ViewModelStore through a no-argument function object: invoke() calls getStore(),
 * which takes the ViewModelStoreOwner from owner and returns that owner's store.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModelStore;

import androidx.lifecycle.ViewModelStoreOwner;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;

/**
 * Every kind, listed or not, does the same thing: the store owner of owner is looked up anew on
 * each call, so nothing is cached between calls.
 */
public final class ViewModelStoreSupplier extends Lambda<Object> implements Function0<Object> {
    /**
     * Only picks a switch branch; since all branches match, any int gives the same result.
     */
    public final int kind;
    /**
     * Its value must be a ViewModelStoreOwner or the cast in getStore() throws ClassCastException;
     * a null value throws NullPointerException.
     */
    public final Lazy owner;

    public ViewModelStoreSupplier(Lazy owner, int kind) {
        // Arity 0 for Lambda, matching invoke() with no arguments.
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    public final ViewModelStore getStore() {
        int kind = this.kind;
        Lazy owner = this.owner;
        switch (kind) {
            case 0:
                // Nothing is held here; the returned store is whatever the owner returns at call
                // time.
                return ((ViewModelStoreOwner) owner.getValue()).getViewModelStore();
            case 1:
                return ((ViewModelStoreOwner) owner.getValue()).getViewModelStore();
            case 2:
                return ((ViewModelStoreOwner) owner.getValue()).getViewModelStore();
            case 3:
                return ((ViewModelStoreOwner) owner.getValue()).getViewModelStore();
            case 4:
                return ((ViewModelStoreOwner) owner.getValue()).getViewModelStore();
            case 5:
                return ((ViewModelStoreOwner) owner.getValue()).getViewModelStore();
            case 6:
                return ((ViewModelStoreOwner) owner.getValue()).getViewModelStore();
            default:
                // Also covers negative kinds and kinds above 6.
                return ((ViewModelStoreOwner) owner.getValue()).getViewModelStore();
        }
    }

    @Override
    public final Object invoke() {
        // The cases only repeat getStore(); a new kind needs no entry here.
        switch (this.kind) {
            case 0:
                return getStore();
            case 1:
                return getStore();
            case 2:
                return getStore();
            case 3:
                return getStore();
            case 4:
                return getStore();
            case 5:
                return getStore();
            case 6:
                return getStore();
            default:
                return getStore();
        }
    }
}
