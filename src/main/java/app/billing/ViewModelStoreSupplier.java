package app.billing;

import androidx.lifecycle.c1_2;

import extensions.ViewModelScopes;
import functions.Supplier;
import lambdas.LambdaBase;
import lang.OwnerFragment;

/**
 * Every kind, listed or not, does the same thing: the store owner of owner is looked up anew on
 * each call, so nothing is cached between calls.
 */
public final class ViewModelStoreSupplier extends LambdaBase implements Supplier {
    public final int kind;
    public final OwnerFragment owner;

    public ViewModelStoreSupplier(OwnerFragment ownerFragment, int i) {
        super(0);
        this.kind = i;
        this.owner = ownerFragment;
    }

    public final c1_2 getStore() {
        int kind = this.kind;
        OwnerFragment owner = this.owner;
        switch (kind) {
            case 0:
                return ViewModelScopes.getStoreOwner(owner).e();
            case 1:
                return ViewModelScopes.getStoreOwner(owner).e();
            case 2:
                return ViewModelScopes.getStoreOwner(owner).e();
            case 3:
                return ViewModelScopes.getStoreOwner(owner).e();
            case 4:
                return ViewModelScopes.getStoreOwner(owner).e();
            case 5:
                return ViewModelScopes.getStoreOwner(owner).e();
            case 6:
                return ViewModelScopes.getStoreOwner(owner).e();
            default:
                return ViewModelScopes.getStoreOwner(owner).e();
        }
    }

    @Override
    public final Object get() {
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
