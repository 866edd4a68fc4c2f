/*
 * Adapts a list of purchases to PurchaseList, delegating size, indexed access and emptiness to the
 * wrapped list, whose reference is kept rather than copied.
 */
package billing;

import java.util.ArrayList;
import java.util.List;

import mobile.Purchase;
import mobile.PurchaseList;

public final class PurchaseListWrapper implements PurchaseList {
    public final List purchases;

    public PurchaseListWrapper(ArrayList purchases) {
        this.purchases = purchases;
    }

    @Override
    public final int size() {
        return purchases.size();
    }

    @Override
    public final Purchase get(int index) {
        // An element that is not a Purchase fails here with ClassCastException.
        return (Purchase) purchases.get(index);
    }

    @Override
    public final boolean isEmpty() {
        return purchases.isEmpty();
    }

    @Override
    public final String toString() {
        return kotlin.collections.CollectionsKt.joinToString(purchases, ", ", "[", "]", -1, "...", null);
    }
}
