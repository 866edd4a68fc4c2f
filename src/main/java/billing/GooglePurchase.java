/*
 * Holds one purchase as immutable fields, exposed through the Purchase getters and written to a
 * Parcel by writeToParcel. For a Play Billing purchase, from reads the purchase's original JSON
 * and normalizes it into a temporary instance, and the public constructor copies that result
 * through the private copy constructor. The ten-argument constructor rejects a null token, order
 * ID, product ID, signature or billing provider, while payload may be null.
 */
package billing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import mobile.Purchase;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GooglePurchase implements Purchase, Parcelable {
    /**
     * Rebuilds instances from a Parcel, so it must read the fields in exactly the order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<GooglePurchase> CREATOR = new PurchaseCreator();

    public final String token;
    public final String orderId;
    public final String productId;
    public final String signature;
    public final long purchaseTime;
    public final long expiryTime;
    public final int purchaseState;
    public final boolean acknowledged;
    public final String billingProvider;
    public final String payload;

    public GooglePurchase(String token, String orderId, String productId, String signature,
                          long purchaseTime, long expiryTime, int purchaseState, boolean acknowledged,
                          String billingProvider, String payload) {
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        Intrinsics.checkNotNullParameter(productId, "productId");
        Intrinsics.checkNotNullParameter(signature, "signature");
        Intrinsics.checkNotNullParameter(billingProvider, "billingProvider");
        this.token = token;
        this.orderId = orderId;
        this.productId = productId;
        this.signature = signature;
        this.purchaseTime = purchaseTime;
        this.expiryTime = expiryTime;
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
        this.billingProvider = billingProvider;
        this.payload = payload;
    }

    public GooglePurchase(com.android.billingclient.api.Purchase purchase) throws org.json.JSONException {
        // A JSONException from parsing, or an exception from the checks in from, propagates before
        // this object gets any field.
        this(from(purchase));
    }

    /** A copy of the fields of other (the Play Billing constructor's result, built by from). */
    private GooglePurchase(GooglePurchase other) {
        this(other.token, other.orderId, other.productId, other.signature, other.purchaseTime, other.expiryTime,
                other.purchaseState, other.acknowledged, other.billingProvider, other.payload);
    }

    /** Reads the fields of a Play Billing purchase from its JSON; the constructor above copies them. */
    private static GooglePurchase from(com.android.billingclient.api.Purchase purchase) throws org.json.JSONException {
        Intrinsics.checkNotNullParameter(purchase, "purchase");
        final JSONObject jO = new JSONObject(purchase.getOriginalJson());

        // The "token" key is tried first and "purchaseToken" is the fallback, read eagerly as the
        // default; with neither key the token is the empty string.
        final String token = jO.optString("token", jO.optString("purchaseToken"));
        Intrinsics.checkNotNullExpressionValue(token, "getPurchaseToken(...)");

        String orderId = purchase.getOrderId();
        if (orderId == null) {
            orderId = "";
        }

        List<String> list = new ArrayList<>();
        // The "productIds" key wins whenever it is present, even if its value is not an array,
        // which leaves the list empty; a single "productId" is only read when "productIds" is
        // absent.
        if (jO.has("productIds")) {
            final JSONArray jArr = jO.optJSONArray("productIds");
            if (jArr != null) {
                for (int index = 0, length = jArr.length(); index < length; ++index) {
                    list.add(jArr.optString(index));
                }
            }
        } else if (jO.has("productId")) {
            list.add(jO.optString("productId"));
        }

        // Only the first product ID is kept; an empty list makes first throw
        // NoSuchElementException.
        String productId = (String) CollectionsKt.first(list);
        Intrinsics.checkNotNullExpressionValue(productId, "first(...)");

        String signature = purchase.getSignature();
        Intrinsics.checkNotNullExpressionValue(signature, "getSignature(...)");

        // Purchase time goes from milliseconds to whole seconds, truncating, so 12999 gives 12.
        // Expiry time is always 0. A raw purchaseState of 4 becomes 2, and any other value becomes
        // 1, including a missing one that defaults to 1. A missing acknowledged flag gives true, a
        // missing developer payload gives the empty string, and the provider is always "google".
        return new GooglePurchase(
                token,
                orderId,
                productId,
                signature,
                jO.optLong("purchaseTime") / 1000L,
                0L,
                jO.optInt("purchaseState", 1) != 4 ? 1 : 2,
                jO.optBoolean("acknowledged", true),
                "google",
                jO.optString("developerPayload")
        );
    }

    /**
     * 0 because nothing written to the Parcel is a file descriptor.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String getBillingProvider() {
        return billingProvider;
    }

    @Override
    public final long getExpiryTime() {
        return expiryTime;
    }

    @Override
    public final String getOrderId() {
        return orderId;
    }

    @Override
    public final String getPayload() {
        return payload;
    }

    @Override
    public final String getProductId() {
        return productId;
    }

    @Override
    public final int getPurchaseState() {
        return purchaseState;
    }

    @Override
    public final long getPurchaseTime() {
        return purchaseTime;
    }

    @Override
    public final String getSignature() {
        return signature;
    }

    @Override
    public final String getToken() {
        return token;
    }

    @Override
    public final boolean isAcknowledged() {
        return acknowledged;
    }

    /**
     * Lists every field except token, signature and expiryTime inside braces; the limit of -1
     * means the list is never truncated.
     */
    @Override
    public final String toString() {
        List<String> list = new ArrayList<>();
        list.add("orderId: " + orderId);
        list.add("productId: " + productId);
        list.add("purchaseTime: " + purchaseTime);
        list.add("purchaseState: " + purchaseState);
        list.add("isAcknowledged: " + acknowledged);
        list.add("billingProvider: " + billingProvider);
        list.add("payload: " + payload);
        return CollectionsKt.joinToString(list, ", ", "{", "}", -1, "...", null);
    }

    /**
     * The boolean is stored as the int 1 or 0, and a null payload is written as a null string.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(token);
        parcel.writeString(orderId);
        parcel.writeString(productId);
        parcel.writeString(signature);
        parcel.writeLong(purchaseTime);
        parcel.writeLong(expiryTime);
        parcel.writeInt(purchaseState);
        parcel.writeInt(acknowledged ? 1 : 0);
        parcel.writeString(billingProvider);
        parcel.writeString(payload);
    }
}
