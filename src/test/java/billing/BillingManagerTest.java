/*
 * Checks that a new billing manager, asked for purchases through a blocking coroutine call, gets
 * response code 0 and an empty list, and that its store client is connected afterwards.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prisaren.tether.UiDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The billing manager connects to the store and finds no purchase: nothing is bought here. */
@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    @Test
    public void connectsAndFindsNoPurchase() {
        UiDriver.reset();
        BillingManager manager = new BillingManager(RuntimeEnvironment.getApplication());
        // suspend runs the suspending query on a blocking coroutine until it returns.
        QueryPurchasesResult result = UiDriver.suspend(c -> manager.queryPurchases(c));
        assertEquals(0, result.responseCode);
        assertTrue(result.purchases.isEmpty());
        assertTrue(manager.getClient().isReady());
    }
}
