package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The billing manager connects to the store and finds no purchase: nothing is bought here. */
@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    @Test
    public void connectsAndFindsNoPurchase() throws InterruptedException {
        com.android.billingclient.api.TestPurchases.clear();
        BillingManager manager = new BillingManager(RuntimeEnvironment.getApplication());
        QueryPurchasesResult result = (QueryPurchasesResult) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> manager.queryPurchases(continuation));
        assertEquals(0, result.responseCode);
        assertTrue(result.purchases.isEmpty());
        assertTrue(manager.getClient().isReady());
    }
}
