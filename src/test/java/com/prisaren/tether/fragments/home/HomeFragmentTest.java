/*
 * Drives the home screen through TetherRig. Before each test the rig starts the app as a returning
 * user with AppService bound and the cable start delivered; after it, the rig stops its network
 * thread. Connecting goes through the mode dialog. Tests that need the session to stay connected
 * first take the licence-check lock; otherwise the check that follows connect ends it, which the
 * trial-expired test relies on. The connect helper checks both the service and the screen, which
 * shows connected only after a pause and resume. Later tests move to the network screen so that
 * the wait dialog, not home's own progress, shows a stop or reconnect.
 */
package com.prisaren.tether.fragments.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.WhichButton;
import com.prisaren.tether.R;
import com.prisaren.tether.UiDriver;
import com.prisaren.tether.fragments.home.network.NetworkFragment;
import com.prisaren.tether.fragments.shop.ShopFragment;
import com.prisaren.tether.service.AppService;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model.TetherMode;
import app.service.AppServiceManager;
import app.service.ErrorInfo;
import errors.ErrorCode;
import state.ServiceStatus;

/**
 * The home screen from the app's start (TetherRig): connect in either mode through the binder,
 * the status, stop, the network screen, the wait dialog and the error dialog. The engine stand-in
 * refuses the licence check that follows every connect, so the tests that need a session hold it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Built fresh in setUp; holds the app, the service controller, the VPN side and the
     * MainActivity.
     */
    private TetherRig rig;

    @Before
    public void setUp() throws Exception {
        UiDriver.reset();
        rig = new TetherRig();
        // start() waits for the home screen and plug() for an enabled Connect button, so every
        // test begins ready to connect.
        rig.start().plug();
    }

    @After
    public void tearDown() {
        // Interrupts the rig's thread that reports the VPN network, so it does not run on into the
        // next test.
        rig.close();
    }

    private String string(int id) {
        return rig.app.getString(id);
    }

    private AppServiceManager serviceManager() {
        return rig.app.component.getAppServiceManager();
    }

    /** Connected in the mode; the home screen shows it once it reads the service again. */
    private void connect(WhichButton choice, TetherMode mode) {
        // The service is checked right after the choice, because the binder call has already
        // connected it.
        rig.choose(choice);
        assertEquals(ServiceStatus.CONNECTED, serviceManager().getStatus());
        assertEquals(mode, serviceManager().getTetherMode());
        // While the licence check runs the screen says connecting.
        assertEquals(string(R.string.state_connecting), rig.text(R.id.status_txt));
        assertFalse(rig.main.findViewById(R.id.connect_btn).isEnabled());
        // Pause and resume make the home screen read the service again; without them the status
        // would stay at connecting.
        rig.leaveAndReturn();
        assertEquals(string(R.string.state_connected), rig.text(R.id.status_txt));
        assertEquals(string(R.string.action_disconnect), rig.text(R.id.connect_btn));
    }

    @Test
    public void choosingNormalThenReverse_connectsThroughTheBinder_andStopReturnsToDisconnected() throws Exception {
        // Before any connect, the plugged device shows ready.
        assertEquals(string(R.string.status_ready), rig.text(R.id.status_detail_txt));
        // Without this lock the check after connect would end the session before the connected
        // texts below appear.
        rig.holdLicenceCheck();

        connect(WhichButton.POSITIVE, TetherMode.NORMAL);
        assertEquals(string(R.string.status_sharing_phone_connection), rig.text(R.id.status_detail_txt));

        // The same button now disconnects.
        rig.main.findViewById(R.id.connect_btn).performClick();
        TetherRig.idle();
        assertEquals(ServiceStatus.DISCONNECTED, serviceManager().getStatus());
        assertEquals(string(R.string.state_disconnected), rig.text(R.id.status_txt));
        assertEquals(string(R.string.status_ready), rig.text(R.id.status_detail_txt));
        assertEquals(string(R.string.action_connect), rig.text(R.id.connect_btn));

        // A second connect after the stop shows the button and dialog work again, this time
        // choosing reverse.
        connect(WhichButton.NEGATIVE, TetherMode.REVERSE);
        assertEquals(string(R.string.status_using_computer_connection), rig.text(R.id.status_detail_txt));
    }

    @Test
    public void networkInfo_showsTheServiceAddresses() throws Exception {
        Toolbar toolbar = rig.main.findViewById(R.id.toolbar);
        // The network item stays hidden until the service is connected.
        assertFalse(toolbar.getMenu().findItem(R.id.menu_network).isVisible());
        rig.holdLicenceCheck();
        connect(WhichButton.POSITIVE, TetherMode.NORMAL);

        assertTrue(toolbar.getMenu().findItem(R.id.menu_network).isVisible());
        toolbar.getMenu().performIdentifierAction(R.id.menu_network, 0);
        TetherRig.idle();

        assertTrue(UiDriver.screen(rig.main) instanceof NetworkFragment);
        // Fields the service gives no value for show the not-available string.
        String na = string(R.string.value_not_available);
        // status, phone, computer, link network, DNS server, SSID, BSSID, uplink type
        assertEquals(List.of(string(R.string.network_status_connected), "192.168.64.2", "192.168.64.1",
                        "192.168.64.0/24", na, na, na, string(R.string.value_automatic)),
                List.of(rig.text(R.id.net_status_txt), rig.text(R.id.local_address_txt), rig.text(R.id.gateway_address_txt),
                        rig.text(R.id.subnet_address_txt), rig.text(R.id.dns_server_txt), rig.text(R.id.ssid_txt),
                        rig.text(R.id.bssid_txt), rig.text(R.id.network_type_txt)));
        // The title is searched among all of the screen's texts, split by line from
        // UiDriver.texts.
        assertTrue(rig.texts().contains(string(R.string.title_network_info)));
    }

    /** Connected (licence check held), then off the home screen, whose own progress hides the wait dialog. */
    private void connectedOnTheNetworkScreen() throws Exception {
        rig.holdLicenceCheck();
        connect(WhichButton.POSITIVE, TetherMode.NORMAL);
        ((Toolbar) rig.main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_network, 0);
        TetherRig.idle();
    }

    @Test
    public void stopWhileOffTheHomeScreen_showsTheWaitDialogUntilDisconnected() throws Exception {
        // The stop below comes as the notification's ACTION_STOP with flags 0 and start id 2,
        // after the start id 1 that plug() used.
        connectedOnTheNetworkScreen();

        // The notification's Stop.
        rig.service.withIntent(new Intent(rig.app, AppService.class).setAction(AppService.ACTION_STOP)).startCommand(0, 2);
        TetherRig.idle();
        List<String> wait = rig.dialogTexts("WaitDialog");
        // Index 0 is the dialog's title and 1 its message, in the order UiDriver.texts gives them.
        assertEquals(string(R.string.state_disconnecting), wait.get(0));
        assertEquals(string(R.string.msg_please_wait), wait.get(1));

        // It stays up at least 1.5 s, then goes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Null means the dialog fragment is gone or no longer showing.
        assertNull(rig.dialogTexts("WaitDialog"));
    }

    @Test
    public void serviceErrorDuringAnOperation_closesTheWaitDialog_andShowsTheError() throws Exception {
        connectedOnTheNetworkScreen();
        // A reconnect callback in normal mode opens the wait dialog with the reconnecting title.
        rig.service.get().callback.onReconnect("normal");
        TetherRig.idle();
        assertEquals(string(R.string.state_reconnecting), rig.dialogTexts("WaitDialog").get(0));

        // The error unbinds the window from the service; as on a device, that reports no disconnection.
        shadowOf(rig.app).setUnbindServiceCallsOnServiceDisconnected(false);
        // Every registered callback gets the error, so the window's callback is reached whatever
        // key it is stored under.
        ErrorInfo error = new ErrorInfo(ErrorCode.TIMEOUT);
        for (app.service.AppServiceCallback callback : rig.service.get().callback.callbacks.values()) {
            callback.onServiceError(error);
        }
        // 1.5 s is the same span the stop test needs before the wait dialog goes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertNull(rig.dialogTexts("WaitDialog"));
        // The error dialog shows the error's message as built for the app's context.
        assertTrue(rig.dialogTexts("ErrorDialog").contains(error.getMessage(rig.app)));
    }

    @Test
    public void engineFailure_showsTheErrorDialogWithItsText() {
        // The VPN side rejects the config, so the connect fails at device network setup.
        rig.vpn.reject = true;
        rig.choose(WhichButton.POSITIVE);

        // Title, message and OK button, in that order.
        assertEquals(List.of(string(R.string.error_title_connect_failed),
                        new ErrorInfo(ErrorCode.DEVICE_NETWORK_SETUP_FAILED).getMessage(rig.app), string(android.R.string.ok)),
                rig.dialogTexts("ErrorDialog"));
        assertEquals(string(R.string.state_disconnected), rig.text(R.id.status_txt));
        // Connect is enabled again, so the user can try once more.
        assertTrue(rig.main.findViewById(R.id.connect_btn).isEnabled());
    }

    @Test
    public void connectingWithoutAPurchase_endsInTheTrialExpiredDialog_whoseBuyNowOpensTheShop() {
        // No licence check is held here, so the check after connect runs and the trial-expired
        // dialog follows.
        rig.choose(WhichButton.POSITIVE);
        String expired = string(R.string.error_tether_free_trial_expired);
        UiDriver.waitFor(() -> UiDriver.texts(UiDriver.dialog()).contains(expired));
        // Clicks Buy now by its text in the dialog shown last.
        UiDriver.click(UiDriver.dialog(), string(R.string.button_buy_now));
        UiDriver.waitFor(() -> UiDriver.screen(rig.main) instanceof ShopFragment);
    }
}
