/*
 * Pairs a Play Billing response code with the purchases list it came with, as a value with
 * field-based equality, hashing and text form.
 */
package billing;

import java.util.List;

public final class QueryPurchasesResult {
    public final int responseCode;
    public final List purchases;

    public QueryPurchasesResult(int responseCode, List purchases) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(purchases, "purchases");
        this.responseCode = responseCode;
        this.purchases = purchases;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof QueryPurchasesResult)) {
            return false;
        } else {
            QueryPurchasesResult result = (QueryPurchasesResult) other;

            if (this.responseCode != result.responseCode) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.purchases, result.purchases)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // The code's hash is multiplied by 31 and added to the list's hash, so results that are
        // equal by equals always hash alike.
        return this.purchases.hashCode() + (Integer.hashCode(this.responseCode) * 31);
    }

    @Override
    public String toString() {
        return "QueryPurchasesResult(responseCode=" + this.responseCode + ", purchases=" + this.purchases + ")";
    }
}
