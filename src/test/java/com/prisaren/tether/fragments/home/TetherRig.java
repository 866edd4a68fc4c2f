package com.prisaren.tether.fragments.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageManager;
import android.net.ConnectivityManager;
import android.net.IVpnManager;
import android.os.IInterface;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.prisaren.tether.R;
import com.prisaren.tether.TetherApplication;
import com.prisaren.tether.activities.launch.LaunchActivity;
import com.prisaren.tether.activities.main.MainActivity;
import com.prisaren.tether.service.AppService;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import app.dao.Misc;
import app.dao.MiscDao;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.sync.Mutex;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowServiceManager;

/**
 * The app as a user starts it (LaunchActivity from the launcher intent, then MainActivity), with
 * AppService behind its binder and a stand-in of the system's VPN side: the VPN manager hands out an
 * interface (or refuses one), and the VPN network is reported to the service's network callback
 * once it waits for it. Robolectric starts no service on its own: the rig creates AppService, makes
 * bindService hand out its binder and delivers the start the cable would cause.
 */
final class TetherRig {
    final Application app = RuntimeEnvironment.getApplication();
    final ServiceController<AppService> service = Robolectric.buildService(AppService.class).create();
    ActivityController<MainActivity> controller;
    MainActivity main;
    /** When set, the VPN manager refuses the interface (as the system does a config it rejects). */
    volatile boolean refuseVpn;
    private final Thread network;

    TetherRig() {
        Intent bind = new Intent(app, AppService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, AppService.class), service.get().onBind(bind));
        ShadowServiceManager.addBinderService(Context.VPN_MANAGEMENT_SERVICE, IVpnManager.class,
                system(IVpnManager.class));
        // VpnService.Builder asks the package service about the excluded apps: none is installed.
        ShadowServiceManager.addBinderService("package", IPackageManager.class,
                system(IPackageManager.class));
        network = new Thread(this::reportVpnNetworks);
        network.setDaemon(true);
        network.start();
    }

    /**
     * A system service that hands out the VPN interface (a file) and takes the VPN's underlying
     * networks; every other call answers nothing.
     */
    private <T extends IInterface> T system(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (method.getName().equals("establishVpn")) {
                if (refuseVpn) throw new IllegalArgumentException("VPN config refused");
                File tun = File.createTempFile("tun", null);
                tun.deleteOnExit();
                return ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE);
            }
            if (method.getName().equals("setUnderlyingNetworksForVpn")) return true;
            Class<?> r = method.getReturnType();
            return r == boolean.class ? (Object) false : r == int.class ? (Object) 0 : r == long.class ? (Object) 0L : null;
        }));
    }

    /**
     * The system's report of the VPN network: the service waits for it on the thread that connects
     * (the main thread, when the home screen connects through the binder), so it comes from here.
     */
    private void reportVpnNetworks() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        Set<ConnectivityManager.NetworkCallback> seen = new HashSet<>();
        while (true) {
            for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(connectivity).getNetworkCallbacks())) {
                if (seen.add(callback)) callback.onAvailable(ShadowNetwork.newInstance(100));
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    void close() {
        network.interrupt();
    }

    /** Starts the app from the launcher as a returning user: the first-start guide and prompts are done. */
    TetherRig start() throws InterruptedException {
        MiscDao misc = ((TetherApplication) app).component.getDatabase();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, done) -> misc.insert(new Misc(0, false, false, false, 0, 0, 0), done));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, LaunchActivity.class.getName());
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(launch).getNextStartedActivity()).setup();
        main = controller.get();
        waitFor(() -> screen() instanceof HomeFragment);
        return this;
    }

    /** The cable is plugged in: the service starts (ACTION_START without a mode) and its device is ready. */
    TetherRig plug() {
        service.withIntent(AppService.startIntent(app, null)).startCommand(0, 1);
        waitFor(() -> main.findViewById(R.id.connect_btn).isEnabled());
        return this;
    }

    /**
     * Holds the licence check: the service's authorize (after each connect) first queries the
     * purchases through the billing manager, which waits for its lock; the engine stand-in refuses
     * every authorize and ends the session, so while this is held the session stays up.
     */
    void holdLicenceCheck() throws Exception {
        Object billing = ((TetherApplication) app).component.getStore();
        Field field = billing.getClass().getDeclaredField("mutex");
        field.setAccessible(true);
        assertTrue(((Mutex) field.get(billing)).tryLock(this));
    }

    /** Taps Connect and picks the mode in the dialog (positive: normal, negative: reverse). */
    void choose(WhichButton mode) {
        main.findViewById(R.id.connect_btn).performClick();
        idle();
        MaterialDialog dialog = (MaterialDialog) dialog(navHost().getChildFragmentManager(), "TetherModeDialog");
        DialogActionExtKt.getActionButton(dialog, mode).performClick();
        idle();
    }

    /** The user leaves the app for a moment and comes back. */
    void leaveAndReturn() {
        controller.pause().resume();
        idle();
    }

    Fragment navHost() {
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host);
    }

    Fragment screen() {
        return navHost().getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static Dialog dialog(FragmentManager manager, String tag) {
        DialogFragment fragment = (DialogFragment) manager.findFragmentByTag(tag);
        return fragment == null ? null : fragment.getDialog();
    }

    /** The texts of the activity's screen, or of a dialog of the activity's fragment manager. */
    List<String> texts() {
        return texts(main.getWindow().getDecorView());
    }

    List<String> dialogTexts(String tag) {
        Dialog dialog = dialog(main.getSupportFragmentManager(), tag);
        return dialog == null || !dialog.isShowing() ? null : texts(dialog.getWindow().getDecorView());
    }

    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (at most 15 s). */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
