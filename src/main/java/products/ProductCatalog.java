package products;

import billing.BillingManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The app's in-app products, in the shop's order: normal tethering, reverse tethering, both. The
 * billing client asks the store for the details of each; the shop's buttons buy them by index.
 */
public final class ProductCatalog {
    public static final String TETHER_PRO = "tether_pro";
    public static final String REVERSE_TETHER_PRO = BillingManager.REVERSE_TETHER_PRO_ID;
    public static final String UNIVERSAL_TETHER_PRO = BillingManager.UNIVERSAL_TETHER_PRO_ID;

    public static final List<String> productIds =
            Collections.unmodifiableList(Arrays.asList(TETHER_PRO, REVERSE_TETHER_PRO, UNIVERSAL_TETHER_PRO));

    private ProductCatalog() {
    }
}
