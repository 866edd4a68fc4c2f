/*
 * Checks how a purchase reported by the store reaches the vendor's server. setUp swaps the app's
 * component for one that forwards every getter except the request queue. That queue runs over an
 * in-test stack that records each request's method, content type and body, and answers with queued
 * statuses. The tests then hand purchases to the purchases listener and wait for request bodies.
 * They check the JSON field mapping, that an acknowledged purchase is not sent, and how many
 * attempts are made when the server fails.
 */
package billing;

import static com.prisaren.tether.UiDriver.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.dao.MiscDao;
import app.service.AppServiceManager;
import app.settings.SettingsRepository;


import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.TestPurchases;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpResponse;
import com.prisaren.tether.UiDriver;
import com.prisaren.tether.activities.main.MainActivity;

import injection.AppComponent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A new purchase from the store goes to the vendor's server in a JSON POST, tried again on failure up to six
 * times in all. The app's request queue is built as the app builds it, over a network stack of this test that
 * keeps each request and answers it: nothing leaves the machine.
 */
@RunWith(RobolectricTestRunner.class)
public class AcknowledgePurchaseTest {
    /**
     * The app sends purchaseState 4 as purchase_state 2, and sends purchaseTime in whole seconds
     * instead of milliseconds, as the first test checks.
     */
    private static final String JSON = "{\"orderId\":\"GPA.1234\",\"productId\":\"tether_pro\",\"purchaseToken\":\"token-1\","
            + "\"purchaseTime\":1700000000123,\"purchaseState\":4,\"acknowledged\":false,\"developerPayload\":\"p\"}";

    /** The requests the server got (their bodies) and the statuses it answers, in turn (then 200). */
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    /**
     * Each entry is the request's method constant and its body content type, joined by a space.
     */
    private final List<String> kinds = new CopyOnWriteArrayList<>();
    /**
     * These are the statuses the stack answers in turn; once the queue is empty, every request
     * gets 200.
     */
    private final LinkedBlockingQueue<Integer> answers = new LinkedBlockingQueue<>();
    private MainActivity main;

    @Before
    public void setUp() {
        UiDriver.reset();
        AppComponent app = UiDriver.app().component;
        RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(UiDriver.app().getCacheDir(), "volley")),
                new BasicNetwork(new Server()));
        // Starting the queue gives it the dispatcher threads that run requests; without this, no
        // request would reach Server.
        queue.start();
        // Only the request queue differs from the app's own component; every other getter forwards
        // to the saved component.
        UiDriver.app().component = new AppComponent() {
            public Application getApplication() { return app.getApplication(); }
            public MiscDao getMiscDao() { return app.getMiscDao(); }
            public SettingsRepository getSettingsRepository() { return app.getSettingsRepository(); }
            public BillingManager getBillingManager() { return app.getBillingManager(); }
            public AppServiceManager getAppServiceManager() { return app.getAppServiceManager(); }
            public RequestQueue getRequestQueue() { return queue; }
        };
        // secondStart skips the first-start guide. The wait then makes sure the activity's
        // purchase listener is registered before any test reports purchases.
        main = UiDriver.secondStart();
        waitFor(() -> main.billingMgr.getListeners().contains(main.purchaseListener));
    }

    private final class Server extends BaseHttpStack {
        @Override
        public HttpResponse executeRequest(Request<?> request, Map<String, String> headers) throws AuthFailureError {
            kinds.add(request.getMethod() + " " + request.getBodyContentType());
            bodies.add(new String(request.getBody(), StandardCharsets.UTF_8));
            // poll returns null when the queue is empty, and that case is answered as 200.
            Integer status = answers.poll();
            return new HttpResponse(status == null ? 200 : status, Collections.emptyList());
        }
    }

    /** The store reports the purchases to the app's purchases listener, as at the end of a paid flow. */
    private void storeReports(Purchase... purchases) {
        // Response code 0 is the billing library's OK, so the update counts as successful.
        BillingResult ok = BillingResult.newBuilder().setResponseCode(0).build();
        // The new listener is handed the manager's listener list, which by setUp holds the
        // activity's purchase listener.
        new PurchasesListener(main.billingMgr.getListeners()).onPurchasesUpdated(ok, List.of(purchases));
    }

    @Test
    public void newPurchase_reachesTheRequestsBody_acknowledgedOnesAreNotSent() throws Exception {
        storeReports(TestPurchases.add("{\"productId\":\"reverse_tether_pro\",\"acknowledged\":true}", "old"),
                TestPurchases.add(JSON, "signature-1"));

        // After one body arrives, idling for 300 ms gives a second request time to show up, so the
        // exact-list assert would catch the acknowledged purchase being sent as well.
        waitFor(() -> bodies.size() == 1);
        UiDriver.idle(300);
        assertEquals(List.of(Request.Method.POST + " application/json; charset=utf-8"), kinds);
        JSONObject sent = new JSONObject(bodies.get(0)).getJSONObject("purchase");
        assertEquals("token-1", sent.getString("token"));
        assertEquals("GPA.1234", sent.getString("order_id"));
        assertEquals("tether_pro", sent.getString("product_id"));
        assertEquals("signature-1", sent.getString("signature"));
        assertEquals(false, sent.getBoolean("acknowledged"));
        // The store's state 4 arrives as 2.
        assertEquals(2, sent.getInt("purchase_state"));
        assertEquals("google", sent.getString("billing_provider"));
        // 1700000000123 ms becomes 1700000000: the milliseconds are divided by 1000 and the
        // remainder is dropped.
        assertEquals(1700000000L, sent.getLong("purchase_time"));
        assertEquals("p", sent.getString("payload"));
        // The body holds exactly one key, the purchase object.
        assertEquals(1, new JSONObject(bodies.get(0)).length());
    }

    @Test
    public void failedAnswers_areRetried_untilOneIsAccepted() throws Exception {
        // a server error, then an answer that is not 200, then 200
        answers.add(500);
        answers.add(201);
        storeReports(TestPurchases.add(JSON, "signature-1"));

        // Both 500 and 201 count as failures, so the third attempt gets the default 200 and the
        // retries end.
        waitFor(() -> bodies.size() == 3);
        UiDriver.idle(300);
        assertEquals(3, bodies.size());
        // A retry sends the same body again.
        assertEquals(bodies.get(0), bodies.get(2));
    }

    @Test
    public void afterSixFailedAttempts_theAppGivesUp() throws Exception {
        // Ten failures are queued, more than the app uses, so the number left over shows how many
        // attempts were made.
        for (int i = 0; i < 10; i++) answers.add(503);
        storeReports(TestPurchases.add(JSON.replace("GPA.1234", "GPA.5"), "signature-2"));

        waitFor(() -> bodies.size() == 6);
        UiDriver.idle(500);
        assertEquals(6, bodies.size());
        // Six attempts took six of the ten 503s and left four, so no seventh attempt came during
        // the idle time.
        assertEquals(new ArrayList<>(List.of(503, 503, 503, 503)), new ArrayList<>(answers));
    }
}
