package app.service;

import static com.prisaren.tether.UiDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import app.model.TetherMode;
import com.prisaren.tether.TetherApplication;
import com.prisaren.tether.UiDriver;
import com.prisaren.tether.service.AppService;
import com.prisaren.tether.service.AppServiceInfo;
import com.prisaren.tether.service.VpnSystem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlinx.coroutines.sync.Mutex;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import state.ServiceStatus;

/**
 * The UI's side of the binder: the app's AppServiceManager binds AppService and drives it with binder
 * calls; the service's events come back through the callback binder to an AppServiceListener. The
 * service runs in its own process (the manifest's ":tether"), so here both binders are reached as
 * from another process: through Remote, with no local interface, every call is a transaction.
 */
@RunWith(RobolectricTestRunner.class)
public class AppServiceManagerTest {
    private static final String SERVICE = "com.prisaren.tether.service.IAppService";

    /** A binder of the other process: transactions reach the object, its local interface does not. */
    static final class Remote extends Binder {
        final IBinder object;

        Remote(IBinder object) {
            this.object = object;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 3 || !SERVICE.equals(object.getInterfaceDescriptor())) {
                return object.transact(code, data, reply, flags);
            }
            // registerCallback: the callback binder crosses the processes too
            data.enforceInterface(SERVICE);
            IBinder callback = data.readStrongBinder();
            Parcel crossed = Parcel.obtain();
            try {
                crossed.writeInterfaceToken(SERVICE);
                crossed.writeStrongBinder(callback == null ? null : new Remote(callback));
                return object.transact(code, crossed, reply, flags);
            } finally {
                crossed.recycle();
            }
        }
    }

    /** Records the events the listener is told, by the names the requests call. */
    static final class Recorder extends AppServiceListener {
        final List<String> events = new ArrayList<>();

        @Override public void onServiceConnected(AppServiceManager manager) { events.add("attached"); }
        @Override public void onPlugged() { events.add("plugged"); }
        @Override public void onConnect(TetherMode mode) { events.add("connecting " + mode); }
        @Override public void onConnected(TetherMode mode) { events.add("connected " + mode); }
        @Override public void onAuthorizeFailed(TetherMode mode, List purchases, ErrorInfo err) {
            events.add("refused " + mode + " " + err.code);
        }
        @Override public void onDisconnected(TetherMode mode) { events.add("disconnected"); }
        @Override public void onServerStopped() { events.add("shutdown"); }
        @Override public void onStopped() { events.add("unbound"); }
    }

    private ServiceController<AppService> controller;

    @org.junit.Before
    public void setUp() {
        UiDriver.reset();
    }

    @After
    public void tearDown() {
        if (controller != null && controller.get().running) {
            controller.get().sessionTracker.connectedAt = 0; // uncounted: a count would land in a later test
            controller.get().stopTethering();
        }
    }

    private static void assertInOrder(List<String> expected, List<String> events) {
        Iterator<String> it = events.iterator();
        for (String event : expected) {
            boolean found = false;
            while (!found && it.hasNext()) found = it.next().equals(event);
            assertTrue(event + " in order in " + events, found);
        }
    }

    @Test
    public void bind_connect_stop_throughTheBinders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        VpnSystem vpn = VpnSystem.install(app);
        controller = Robolectric.buildService(AppService.class).create();
        IBinder binder = controller.get().onBind(new Intent(app, AppService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppService.class), new Remote(binder));
        AppServiceManager manager = ((TetherApplication) app).component.getAppServiceManager();
        Recorder listener = new Recorder();
        manager.addCallback(listener);

        manager.onActivityResumed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.remoteService instanceof AppServiceProxy);
        assertEquals(ServiceStatus.UNKNOWN, manager.getStatus());
        manager.onActivityResumed(); // resumed again, now bound: the service keeps its notices for the activity
        assertTrue(controller.get().silenced);

        // the licence check waits for the billing manager's lock, so the session stays up until released
        Mutex licenceCheck = UiDriver.licenceCheck();
        assertTrue(licenceCheck.tryLock(this));

        // bound, not running: the cable's start (TetherStarter) brings it up in the mode
        controller.withIntent(AppService.startIntent(app, TetherMode.NORMAL)).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        vpn.reportNetworkWhenAsked();
        // connected: the service's answers cross the binder
        long end = System.currentTimeMillis() + 10_000;
        while (manager.getStatus() != ServiceStatus.CONNECTED && System.currentTimeMillis() < end) Thread.sleep(5);
        AppServiceInfo info = manager.getServiceInfo();
        assertEquals(TetherMode.NORMAL, info.tetherMode);
        assertEquals("192.168.64.2", info.ipv4Address);
        assertEquals(TetherMode.NORMAL, manager.getTetherMode());
        licenceCheck.unlock(this);
        waitFor(() -> listener.events.contains("refused NORMAL 4005"));

        controller.get().sessionTracker.connectedAt = 0; // the session goes uncounted (see tearDown)
        manager.stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ServiceStatus.DISCONNECTED, manager.getStatus());

        controller.withIntent(new Intent(app, AppService.class).setAction(AppService.ACTION_STOP)).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertInOrder(List.of("attached", "plugged", "connecting NORMAL", "connected NORMAL",
                "refused NORMAL 4005", "disconnected", "shutdown"), listener.events);
        assertNull(manager.remoteService);
    }
}
