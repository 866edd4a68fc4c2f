/*
 * Opens the shop from the toolbar's Shop button and checks what it shows and how buying behaves
 * against the billing client used in tests, where no purchase gets paid. openShop starts the app
 * and goes through shopButton, which waits until the shop screen is resumed. The tests read
 * dialogs and screens as newline-joined text from UiDriver.texts. One test feeds the billing
 * response codes straight to handleBillingResult and checks the message each one maps to.
 * Purchases added to TestPurchases before the shop opens disable the buttons for what is owned.
 */
package com.prisaren.tether.fragments.shop;

import static com.prisaren.tether.UiDriver.dialog;
import static com.prisaren.tether.UiDriver.texts;
import static com.prisaren.tether.UiDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.TestPurchases;
import com.prisaren.tether.R;
import com.prisaren.tether.UiDriver;
import com.prisaren.tether.activities.main.MainActivity;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The shop, opened with the toolbar's Shop button, on the Play Billing stand-in (which answers unpaid). */
@RunWith(RobolectricTestRunner.class)
public class ShopFragmentTest {
    /**
     * Set by openShop and read by button and the assertions, so each test opens the shop before
     * using them.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        UiDriver.reset();
    }

    private ShopFragment openShop() {
        main = UiDriver.secondStart();
        return shopButton();
    }

    private ShopFragment shopButton() {
        // a click within a second of the last one on the button counts as the same click
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.shop).performClick();
        // The click only starts navigation, so this waits until the shop is the current screen and
        // resumed before the test touches its views.
        waitFor(() -> UiDriver.screen(main) instanceof ShopFragment && UiDriver.screen(main).isResumed());
        UiDriver.idle(100);
        return (ShopFragment) UiDriver.screen(main);
    }

    /**
     * Looks up the view inside the current screen's own view, so it always refers to the shop that
     * is showing now.
     */
    private View button(int id) {
        return UiDriver.screen(main).requireView().findViewById(id);
    }

    @Test
    public void toolbarShopButton_showsTheThreeProducts() {
        openShop();

        // The whole window's text is searched, so the download label and the product titles count
        // wherever they appear on screen.
        String shown = texts(main.getWindow().getDecorView());
        assertTrue(shown.contains(main.getString(R.string.label_download_on_task)));
        for (int title : new int[] {R.string.shop_tether_pro_title, R.string.shop_reverse_tether_pro_title,
                R.string.shop_universal_tether_pro_title}) {
            // Requiring a newline after each title checks that the title ends a text item rather
            // than being part of a longer text.
            assertTrue(shown, shown.contains(main.getString(title) + "\n"));
        }
        // With no purchases owned, every buy button is enabled.
        assertTrue(button(R.id.tether_buy_btn).isEnabled());
        assertTrue(button(R.id.reverse_tether_buy_btn).isEnabled());
        assertTrue(button(R.id.universal_tether_buy_btn).isEnabled());
    }

    @Test
    public void buying_runsTheFlowOnTheStandIn_andEndsUnpaidWithTheCancelledDialog() {
        ShopFragment shop = openShop();

        button(R.id.reverse_tether_buy_btn).performClick();
        Dialog dialog = dialog();

        // The cancelled-purchase dialog holds exactly its title, its message and the OK button, in
        // that order.
        assertEquals(main.getString(R.string.error_title_purchase) + "\n"
                + main.getString(R.string.error_billing_user_cancelled) + "\n"
                + main.getString(android.R.string.ok) + "\n", texts(dialog));
        // the flow has ended: no wait dialog is left and nothing is pending for the next resume
        assertNull(main.getSupportFragmentManager().findFragmentByTag("WaitDialog"));
        Bundle saved = new Bundle();
        shop.onSaveInstanceState(saved);
        // An empty saved product id means no purchase is still pending to be resumed after the
        // screen is recreated.
        assertEquals("", saved.getString("BUNDLE_PURCHASE_SKU"));
    }

    @Test
    public void clientNotConnectedYet_theWaitDialogShowsWhileItConnects() {
        ShopFragment shop = openShop();
        // Ending the connection forces the next purchase to reconnect the client first, which is
        // when the wait dialog shows.
        main.billingMgr.getClient().endConnection();

        button(R.id.universal_tether_buy_btn).performClick();
        waitFor(() -> shop.getParentFragmentManager().findFragmentByTag("ErrorDialog") != null);

        // The wait dialog is already gone by the time the error shows, so its earlier presence is
        // checked through every dialog shown in the test.
        assertTrue(ShadowDialog.getShownDialogs().stream()
                .anyMatch(shown -> texts(shown).contains(main.getString(R.string.msg_please_wait))));
        assertNull(shop.getParentFragmentManager().findFragmentByTag("WaitDialog"));
        assertTrue(texts(dialog()).contains(main.getString(R.string.error_billing_user_cancelled)));
        // The purchase flow reconnected the client on its own.
        assertTrue(main.billingMgr.getClient().isReady());
    }

    @Test
    public void eachBillingResponseCode_showsItsDialog() {
        ShopFragment shop = openShop();
        // LinkedHashMap keeps the codes in the order listed, so a failure points to the first code
        // whose message is wrong.
        Map<Integer, String> messages = new LinkedHashMap<>();
        messages.put(BillingResponseCode.SERVICE_DISCONNECTED, main.getString(R.string.error_billing_service_disconnected));
        messages.put(BillingResponseCode.SERVICE_UNAVAILABLE, main.getString(R.string.error_billing_service_unavailable));
        messages.put(BillingResponseCode.BILLING_UNAVAILABLE, main.getString(R.string.error_billing_unavailable));
        messages.put(BillingResponseCode.ITEM_UNAVAILABLE, main.getString(R.string.error_billing_item_unavailable));
        messages.put(BillingResponseCode.ITEM_ALREADY_OWNED, main.getString(R.string.error_billing_item_already_owned));
        messages.put(BillingResponseCode.USER_CANCELED, main.getString(R.string.error_billing_user_cancelled));
        messages.put(BillingResponseCode.FEATURE_NOT_SUPPORTED, main.getString(R.string.error_billing_feature_not_supported));
        messages.put(BillingResponseCode.NETWORK_ERROR, main.getString(R.string.error_billing_network_error));
        // any other code is a failed purchase that names the code
        messages.put(BillingResponseCode.ERROR, main.getString(R.string.error_billing_failed, 6));
        // SERVICE_TIMEOUT is -3 in the billing library and ERROR is 6, so the failed message
        // carries these raw numbers.
        messages.put(BillingResponseCode.SERVICE_TIMEOUT, main.getString(R.string.error_billing_failed, -3));

        for (Map.Entry<Integer, String> code : messages.entrySet()) {
            shop.handleBillingResult(code.getKey());
            Dialog dialog = dialog();
            String shown = texts(dialog);
            // startsWith leaves the dialog's buttons, which follow the message, out of the check.
            assertTrue(shown, shown.startsWith(main.getString(R.string.error_title_purchase) + "\n" + code.getValue() + "\n"));
            // Each dialog is dismissed so the next dialog() call finds the one raised by the next
            // code.
            dialog.dismiss();
        }

        shop.handleBillingResult(BillingResponseCode.OK);
        shadowOf(Looper.getMainLooper()).idle();
        // OK raises no dialog, so the latest dialog is still the last dismissed one and is not
        // showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void ownedProducts_disableTheirButtons() throws Exception {
        // The purchase is added before the shop opens, so the shop's first query finds tether_pro
        // owned.
        TestPurchases.add("{\"productId\":\"tether_pro\",\"purchaseToken\":\"t1\"}", "s1");
        openShop();
        waitFor(() -> !button(R.id.tether_buy_btn).isEnabled());
        assertTrue(button(R.id.reverse_tether_buy_btn).isEnabled());
        assertTrue(button(R.id.universal_tether_buy_btn).isEnabled());

        TestPurchases.add("{\"productId\":\"reverse_tether_pro\",\"purchaseToken\":\"t2\"}", "s2");
        // The shop is left and opened again so it queries purchases anew and picks up
        // reverse_tether_pro.
        main.getOnBackPressedDispatcher().onBackPressed();
        UiDriver.idle(100);
        shopButton();
        // both modes owned: nothing is left to buy
        waitFor(() -> !button(R.id.universal_tether_buy_btn).isEnabled());
        // Reverse becomes disabled because it is now owned itself.
        assertFalse(button(R.id.reverse_tether_buy_btn).isEnabled());
    }
}
