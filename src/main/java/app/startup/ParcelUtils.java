/*
 * Writes Parcelable values to a Parcel behind an int presence flag: 0 for null, or 1 followed by
 * the object's own data. Lists are written as a size, or -1 for null, followed by one flagged
 * entry each. The class also turns engine lists into Java ones: an iterator over a StringList by
 * index, and an ArrayList of GooglePurchase copied from a PurchaseList.
 */
package app.startup;

import android.os.Parcel;
import android.os.Parcelable;

import billing.GooglePurchase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import mobile.Purchase;
import mobile.PurchaseList;
import mobile.StringList;

/**
 * Helpers of the app's binder code: typed Parcel objects and the engine's string and purchase lists.
 */
public final class ParcelUtils {

    private ParcelUtils() {
    }

    // ---- typed objects on a Parcel, as the binder code writes them: a presence flag, then the object ----

    public static Object readTypedObject(Parcel parcel, Parcelable.Creator<?> creator) {
        // Reads back the flag that writeTypedObject wrote. The creator must match the written
        // type, because it consumes the object's bytes from the parcel.
        return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
    }

    public static void writeTypedObject(Parcel parcel, Parcelable value) {
        writeTypedObject(parcel, value, 0);
    }

    public static void writeTypedObject(Parcel parcel, Parcelable value, int flags) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, flags);
        }
    }

    public static void writeTypedList(Parcel parcel, List<? extends Parcelable> list) {
        if (list == null) {
            // A reader can tell a null list (-1) from an empty one, which writes a size of 0.
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(list.size());
        for (Parcelable value : list) {
            writeTypedObject(parcel, value);
        }
    }

    /** The entries of an engine string list, in order. */
    public static Iterator<String> iterate(final StringList list) {
        return new Iterator<String>() {
            // Next position to return. hasNext asks list.size() again on every call, so the size
            // is never cached.
            private int index;

            @Override
            public boolean hasNext() {
                return index < list.size();
            }

            @Override
            public String next() {
                if (!hasNext()) throw new NoSuchElementException();
                return list.get(index++);
            }
        };
    }

    /** The engine's purchases as parcelable copies, in order. */
    public static ArrayList<GooglePurchase> toList(PurchaseList purchases) {
        ArrayList<GooglePurchase> list = new ArrayList<>(purchases.size());
        for (int index = 0; index < purchases.size(); index++) {
            Purchase purchase = purchases.get(index);
            // An entry that is already a GooglePurchase is added as it is. Any other entry is
            // copied field by field into a new GooglePurchase. For example, three mixed purchases
            // give three entries in the same order.
            list.add(purchase instanceof GooglePurchase ? (GooglePurchase) purchase : new GooglePurchase(
                    purchase.getToken(), purchase.getOrderId(), purchase.getProductId(), purchase.getSignature(),
                    purchase.getPurchaseTime(), purchase.getExpiryTime(), purchase.getPurchaseState(),
                    purchase.isAcknowledged(), purchase.getBillingProvider(), purchase.getPayload()));
        }
        return list;
    }
}
