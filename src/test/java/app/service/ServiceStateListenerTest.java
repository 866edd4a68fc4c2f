/*
 * Calls HomeViewModel's connectionListener directly, with no service bound, and checks the fields
 * it leaves: connected, subtitle, status and inProgress. Each failure case starts from a CONNECTED
 * NORMAL state set through updateState, so every check shows only what that one callback changed.
 * The last test gives the manager a remoteService built as a dynamic proxy, which supplies the
 * service info to onServiceConnected.
 */
package app.service;

import com.prisaren.tether.fragments.home.HomeViewModel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.prisaren.tether.R;
import com.prisaren.tether.service.AppServiceInfo;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.function.BiConsumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.TetherMode;
import errors.ErrorCode;
import state.ServiceStatus;
import tether.DnsMode;

/** The home screen's listener (kind 0): the state it leaves on failures and when the manager attaches. */
@RunWith(RobolectricTestRunner.class)
public class ServiceStateListenerTest {
    private Application app;
    private AppServiceManager manager;
    private HomeViewModel model;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = new AppServiceManager(app);
        model = new HomeViewModel(app, manager);
        // Baseline for every test: connected, in NORMAL mode.
        HomeViewModel.updateState(model, ServiceStatus.CONNECTED, TetherMode.NORMAL);
    }

    private void assertState(boolean connected, int subtitle, int status) {
        assertEquals(connected, model.connected.get());
        assertEquals(app.getString(subtitle), model.subtitle.get());
        assertEquals(app.getString(status), model.status.get());
        // Every checked outcome leaves no progress shown.
        assertEquals(false, model.inProgress.getValue());
    }

    @Test
    public void sessionErrors_recoverableOnesAskToConnectAgain_othersLeaveTheCablePlugged() {
        ServiceStateListener listener = model.connectionListener;
        // The three failure callbacks share one signature, so each one is run through the same two
        // cases.
        List<BiConsumer<TetherMode, ErrorInfo>> failures = List.of(
                listener::onConnectFailed, listener::onDisconnectFailed, listener::onReconnectFailed);
        for (BiConsumer<TetherMode, ErrorInfo> failure : failures) {
            // Reset before each case, because the previous failure changed the state.
            HomeViewModel.updateState(model, ServiceStatus.CONNECTED, TetherMode.NORMAL);
            // The server-side setup failure drops connected to false, while the device-side one
            // below keeps it true with status ready.
            failure.accept(TetherMode.NORMAL, new ErrorInfo(ErrorCode.SERVER_NETWORK_SETUP_FAILED));
            assertState(false, R.string.state_disconnected, R.string.status_connection_interrupted);

            HomeViewModel.updateState(model, ServiceStatus.CONNECTED, TetherMode.NORMAL);
            failure.accept(TetherMode.NORMAL, new ErrorInfo(ErrorCode.DEVICE_NETWORK_SETUP_FAILED));
            assertState(true, R.string.state_disconnected, R.string.status_ready);
        }
    }

    @Test
    public void fatalError_showsTheServiceGone() {
        model.connectionListener.onServerFatalError(new ErrorInfo(ErrorCode.SERVER_CLOSED));
        // A fatal server error also clears connected, and the status asks for the cable again.
        assertState(false, R.string.state_disconnected, R.string.status_plug_in_cable);
    }

    @Test
    public void serviceConnected_takesTheServicesStatusAndMode_orKeepsTheStateWithoutOne() {
        // Not bound: no info, the state stays.
        model.connectionListener.onServiceConnected(manager);
        assertTrue(model.connected.get());
        assertEquals(app.getString(R.string.status_sharing_phone_connection), model.status.get());

        AppServiceInfo info = new AppServiceInfo(1, ServiceStatus.CONNECTED, TetherMode.REVERSE,
                "192.168.64.2", null, "192.168.64.1", null, "192.168.64.0/24", null, DnsMode.AUTO);
        // Only getServiceInfo answers; every other method of the proxy returns null.
        manager.remoteService = (IAppService) Proxy.newProxyInstance(IAppService.class.getClassLoader(),
                new Class<?>[] {IAppService.class}, (proxy, method, args) ->
                        method.getName().equals("getServiceInfo") ? info : null);
        model.connectionListener.onServiceConnected(manager);
        assertTrue(model.connected.get());
        assertEquals(true, model.inProgress.getValue());
        // The REVERSE mode from the info replaces the status that the NORMAL baseline showed.
        assertEquals(app.getString(R.string.status_using_computer_connection), model.status.get());
    }
}
