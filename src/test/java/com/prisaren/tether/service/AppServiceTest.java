/*
 * Runs the tethering service from its own start intent, with a VpnSystem installed so VPN
 * establishment yields an interface and keeps its config. connect starts the service in a mode,
 * reports the VPN network when the service asks for it, and returns once the error notification
 * appears, because authorization is refused by default. Tests then read the VPN config's routes
 * and DNS servers, the notifications and their actions, and the service's fields. tearDown stops a
 * running service without counting its session, so no session seconds carry into a later test.
 */
package com.prisaren.tether.service;

import static com.prisaren.tether.UiDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.net.RouteInfo;
import android.net.VpnService;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import org.robolectric.RuntimeEnvironment;

import app.model.TetherMode;
import billing.GooglePurchase;
import billing.PurchaseListWrapper;
import com.android.billingclient.api.Purchase;
import com.prisaren.tether.UiDriver;
import com.prisaren.tether.fragments.settings.SettingsScreen;
import com.prisaren.tether.activities.main.MainActivity;
import com.prisaren.tether.R;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import state.ServiceStatus;

/**
 * The tethering service from its own start (ACTION_START with a mode), with the engine stand-in
 * behind it and a test VPN system (VpnSystem) under it. The service is never destroyed here: its
 * onDestroy ends the process.
 */
@RunWith(RobolectricTestRunner.class)
public class AppServiceTest {
    /**
     * Each is replaced in setUp or by start, so no value carries over between tests.
     */
    private Application app;
    private VpnSystem vpn;
    private ServiceController<AppService> controller;

    @Before
    public void setUp() {
        UiDriver.reset();
        app = RuntimeEnvironment.getApplication();
        // Notifications must be allowed, or the foreground and error notifications these tests
        // read would not be posted.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Installed before any service starts, so establishing the VPN reaches this system rather
        // than Robolectric's own VPN manager.
        vpn = VpnSystem.install(app);
    }

    @After
    public void tearDown() {
        // Ends the session and its keep-alive job, uncounted (a count would land in a later test);
        // a started service is stopped, never destroyed.
        if (controller != null && controller.get().running) {
            controller.get().sessionTracker.connectedAt = 0;
            controller.get().stopTethering();
        }
    }

    private AppService start(TetherMode mode) {
        // create then startCommand with start id 1 runs the service's start path. Idling the main
        // looper lets the work it posted run before the test goes on.
        controller = Robolectric.buildService(AppService.class, AppService.startIntent(app, mode)).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Starts in the mode and lets the system report the VPN network; returns once authorize was refused. */
    private AppService connect(TetherMode mode) {
        // The network is reported only after the service registers its callback, because
        // reportNetworkWhenAsked waits for that registration.
        AppService service = start(mode);
        vpn.reportNetworkWhenAsked();
        // The error notification is the sign that authorization was refused and the session has
        // ended.
        waitFor(() -> notifications().getNotification(AppService.ERROR_NOTIFICATION_ID) != null);
        return service;
    }

    private ShadowNotificationManager notifications() {
        return shadowOf(app.getSystemService(NotificationManager.class));
    }

    private String serviceState() {
        // The state text is the summary line of the foreground notification.
        Notification n = notifications().getNotification(AppService.SERVICE_NOTIFICATION_ID);
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT));
    }

    private List<String> routes() {
        List<String> routes = new ArrayList<>();
        for (RouteInfo route : vpn.config.routes) routes.add(route.getDestination().toString());
        return routes;
    }

    /** An address as the VPN config writes it. */
    private static String address(String literal) throws Exception {
        // Java writes an IPv6 address without the :: shortening. For example, 2001:db8:64::
        // becomes 2001:db8:64:0:0:0:0:0 and :: becomes 0:0:0:0:0:0:0:0, which is how the routes
        // read.
        return InetAddress.getByName(literal).getHostAddress();
    }

    @Test
    public void startNormal_connectsOverTheSubnet_thenTheRefusedTrialOffersTheShop() throws Exception {
        AppService service = connect(TetherMode.NORMAL);

        assertEquals(AppService.SERVICE_NOTIFICATION_ID, shadowOf(service).getLastForegroundNotificationId());
        // Normal mode routes only the device's two link networks and sets no DNS servers.
        assertEquals(List.of("192.168.64.0/24", address("2001:db8:64::") + "/64"), routes());
        assertNull(vpn.config.dnsServers);
        assertEquals(app.getString(R.string.app_name), vpn.config.session);
        assertEquals(1500, vpn.config.mtu);
        // connected (the session tracker started timing), then authorize refused: the session ended
        assertTrue(service.sessionTracker.connectedAt > 0);
        assertEquals(app.getString(R.string.state_disconnected), serviceState());

        Notification error = notifications().getNotification(AppService.ERROR_NOTIFICATION_ID);
        assertEquals(1, error.actions.length);
        assertEquals(app.getString(R.string.notification_action_shop), error.actions[0].title.toString());
        // The action's pending intent opens MainActivity with ACTION_SHOP.
        Intent shop = shadowOf(error.actions[0].actionIntent).getSavedIntent();
        assertEquals("ACTION_SHOP", shop.getAction());
        assertEquals(MainActivity.class.getName(), shop.getComponent().getClassName());
    }

    @Test
    public void startReverse_routesEverythingAndSetsTheComputersDns() throws Exception {
        AppService service = connect(TetherMode.REVERSE);

        // Reverse mode routes all of IPv4 and IPv6, and uses the computer's .1 and ::1 addresses
        // in the subnets as DNS.
        assertEquals(List.of("0.0.0.0/0", address("::") + "/0"), routes());
        assertEquals(List.of("192.168.64.1", address("2001:db8:64::1")), vpn.config.dnsServers);
        Notification error = notifications().getNotification(AppService.ERROR_NOTIFICATION_ID);
        assertEquals("ACTION_SHOP", shadowOf(error.actions[0].actionIntent).getSavedIntent().getAction());
        // In reverse mode, the refused authorization leaves the service running.
        assertTrue(service.running);
    }

    @Test
    public void stopAction_bringsTheServiceDown_andCountsTheSessionsSeconds() {
        AppService service = connect(TetherMode.NORMAL);
        long total = UiDriver.misc().getTotal();
        service.sessionTracker.connectedAt -= 60; // a session of a minute

        Notification foreground = shadowOf(service).getLastForegroundNotification();
        assertEquals(app.getString(R.string.action_stop), foreground.actions[0].title.toString());
        Intent stop = shadowOf(foreground.actions[0].actionIntent).getSavedIntent();
        // The stop intent taken from the notification's first action is delivered as a second
        // start command, with start id 2.
        controller.withIntent(stop).startCommand(0, 2);

        assertEquals(AppService.ACTION_STOP, stop.getAction());
        assertFalse(service.running);
        assertNull(service.device);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(ServiceStatus.UNKNOWN, service.stub.getStatus());
        // The minute moved into the past is added to the total as 60 seconds, and the total
        // changes only after the stop.
        waitFor(() -> UiDriver.misc().getTotal() == total + 60);
    }

    @Test
    public void systemBind_getsTheVpnBinder_whoseRevokeStopsTheService() throws Exception {
        AppService service = connect(TetherMode.NORMAL);

        // A bind with the VPN service action gets the platform's VPN binder, not the service's own
        // stub.
        IBinder system = service.onBind(new Intent(VpnService.SERVICE_INTERFACE));
        assertNotSame(service.stub, system);
        // The VpnService binder treats LAST_CALL_TRANSACTION as a revoke, which here makes the
        // service stop itself.
        system.transact(IBinder.LAST_CALL_TRANSACTION, Parcel.obtain(), Parcel.obtain(), 0);

        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void accessoryDetached_stopsTethering() {
        AppService service = connect(TetherMode.NORMAL);

        // The detach broadcast goes through the main looper before the service reacts, hence the
        // idle.
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_ACCESSORY_DETACHED));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(service.running);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void startWithoutMode_connectsInTheSavedAutoConnectMode() {
        SettingsScreen.saveSettings(settings -> settings.autoConnectMode = TetherMode.REVERSE);
        // A null mode makes the service fall back to the saved auto-connect mode.
        start(null);
        vpn.reportNetworkWhenAsked();

        waitFor(() -> vpn.config != null);
        // A default IPv4 route first in the list shows that reverse mode was used.
        assertEquals(List.of("0.0.0.0/0"), routes().subList(0, 1));
    }

    @Test
    public void authorizedSession_showsConnected() throws Exception {
        AppService service = connect(TetherMode.NORMAL);
        GooglePurchase pro = new GooglePurchase(new Purchase("{\"productId\":\"tether_pro\",\"purchaseToken\":\"t\"}", "s"));

        // An authorization for normal mode that carries a tether_pro purchase moves the state to
        // connected.
        service.callback.onAuthorized("normal", new PurchaseListWrapper(new ArrayList<>(List.of(pro))));

        assertEquals(app.getString(R.string.state_connected), serviceState());
    }

    @Test
    public void serverNotResponding_releasesTheDevice_andNotifiesAfterItsDelay() {
        AppService service = connect(TetherMode.NORMAL);
        // Earlier notifications are cleared, so the check below sees only what this callback
        // posts.
        app.getSystemService(NotificationManager.class).cancelAll();

        service.callback.onServerNotResponding();

        // The device is released at once, but the error notification waits until 3 seconds have
        // passed.
        assertNull(service.device);
        assertNull(notifications().getNotification(AppService.ERROR_NOTIFICATION_ID));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Notification error = notifications().getNotification(AppService.ERROR_NOTIFICATION_ID);
        assertEquals(app.getString(R.string.server_timeout_error), error.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void lowMemory_freesAndNoticesOnce() {
        // The service is only created, never started, so no session is involved.
        controller = Robolectric.buildService(AppService.class).create();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 100;
        // The reported available memory equals the threshold, so the device reads as low on
        // memory.
        memory.threshold = 100;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);

        controller.get().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        Notification notice = notifications().getNotification(AppService.ERROR_NOTIFICATION_ID);
        assertEquals(app.getString(R.string.label_low_memory), notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        app.getSystemService(NotificationManager.class).cancelAll();
        // A second low-memory report posts nothing, even after the first notice was cleared.
        controller.get().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertNull(notifications().getNotification(AppService.ERROR_NOTIFICATION_ID));
    }

    @Test
    public void configRejectedBySystem_isAConnectFailure() {
        // With reject set, establishVpn throws before it stores a config, so config stays null.
        vpn.reject = true;
        AppService service = start(TetherMode.NORMAL);
        waitFor(() -> notifications().getNotification(AppService.ERROR_NOTIFICATION_ID) != null);

        Notification error = notifications().getNotification(AppService.ERROR_NOTIFICATION_ID);
        assertEquals(app.getString(R.string.error_title_connect_failed),
                error.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertNull(vpn.config);
        assertEquals(app.getString(R.string.state_disconnected), serviceState());
        // A connect failure ends the session but keeps the device, unlike the stop and
        // server-timeout paths.
        assertNotNull(service.device);
    }
}
