package com.prisaren.tether.fragments.home;

import static com.prisaren.tether.UiDriver.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.prisaren.tether.R;
import com.prisaren.tether.TetherApplication;
import com.prisaren.tether.UiDriver;
import com.prisaren.tether.activities.main.MainActivity;
import com.prisaren.tether.service.AppService;
import com.prisaren.tether.service.VpnSystem;

import java.util.List;


import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/**
 * The app as a returning user starts it (UiDriver.secondStart: LaunchActivity from the launcher
 * intent, then MainActivity), with AppService behind its binder and a stand-in of the system's VPN
 * side (VpnSystem): the VPN manager hands out an interface (or rejects the config), and the VPN
 * network is reported to the service's network callback once it waits for it. Robolectric starts no
 * service on its own: the rig creates AppService, makes bindService hand out its binder and delivers
 * the start the cable would cause.
 */
final class TetherRig {
    final TetherApplication app = UiDriver.app();
    final ServiceController<AppService> service = Robolectric.buildService(AppService.class).create();
    final VpnSystem vpn;
    MainActivity main;
    private final Thread network;

    TetherRig() {
        Intent bind = new Intent(app, AppService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, AppService.class), service.get().onBind(bind));
        vpn = VpnSystem.install(app);
        // The service waits for the VPN network on the thread that connects: here the main thread.
        network = vpn.reportNetworkFromAThread();
    }

    void close() {
        network.interrupt();
    }

    /** Starts the app from the launcher as a returning user: the first-start guide and prompts are done. */
    TetherRig start() {
        main = UiDriver.secondStart();
        waitFor(() -> UiDriver.screen(main) instanceof HomeFragment);
        return this;
    }

    /** The cable is plugged in: the service starts (ACTION_START without a mode) and its device is ready. */
    TetherRig plug() {
        service.withIntent(AppService.startIntent(app, null)).startCommand(0, 1);
        idle();
        waitFor(() -> main.findViewById(R.id.connect_btn).isEnabled());
        return this;
    }

    /** Holds the licence check (UiDriver.licenceCheck), so the session stays up. */
    void holdLicenceCheck() throws Exception {
        assertTrue(UiDriver.licenceCheck().tryLock(this));
    }

    /** Taps Connect and picks the mode in the dialog (positive: normal, negative: reverse). */
    void choose(WhichButton mode) {
        main.findViewById(R.id.connect_btn).performClick();
        idle();
        MaterialDialog dialog = (MaterialDialog) dialog(UiDriver.screen(main).getParentFragmentManager(), "TetherModeDialog");
        DialogActionExtKt.getActionButton(dialog, mode).performClick();
        idle();
    }

    /** The user leaves the app for a moment and comes back. */
    void leaveAndReturn() {
        UiDriver.controller.pause().resume();
        idle();
    }

    static Dialog dialog(FragmentManager manager, String tag) {
        DialogFragment fragment = (DialogFragment) manager.findFragmentByTag(tag);
        return fragment == null ? null : fragment.getDialog();
    }

    /** The texts of the activity's screen (UiDriver.texts, one an element). */
    List<String> texts() {
        return List.of(UiDriver.texts(main.getWindow().getDecorView()).split("\n"));
    }

    /** The texts of a dialog of the activity's fragment manager, null while none shows. */
    List<String> dialogTexts(String tag) {
        Dialog dialog = dialog(main.getSupportFragmentManager(), tag);
        return dialog == null || !dialog.isShowing() ? null : List.of(UiDriver.texts(dialog).split("\n"));
    }

    String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
