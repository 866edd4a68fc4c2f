/*
 * Rebuilds a GooglePurchase from a parcel by reading ten values in one fixed order. A parcel
 * carries no field names, so a read out of step with the writer shifts every later field.
 */
package billing;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a GooglePurchase back from a parcel, in the order GooglePurchase.writeToParcel writes its
 * fields (the boolean as 1 or 0).
 */
public final class PurchaseCreator implements Parcelable.Creator<GooglePurchase> {
    @Override
    public GooglePurchase createFromParcel(Parcel parcel) {
        String token = parcel.readString();
        String orderId = parcel.readString();
        String productId = parcel.readString();
        String signature = parcel.readString();
        long purchaseTime = parcel.readLong();
        long expiryTime = parcel.readLong();
        int purchaseState = parcel.readInt();
        // Any nonzero int reads back as true; only 0 gives false.
        boolean acknowledged = parcel.readInt() != 0;
        String billingProvider = parcel.readString();
        String payload = parcel.readString();
        return new GooglePurchase(token, orderId, productId, signature, purchaseTime, expiryTime, purchaseState,
                acknowledged, billingProvider, payload);
    }

    @Override
    public GooglePurchase[] newArray(int size) {
        // Returns an array of the requested size with every element null.
        return new GooglePurchase[size];
    }
}
