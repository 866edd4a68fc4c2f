/*
 * Drives the launch path that a cable plug-in takes. Each test stores an auto-connect mode through
 * the settings, posts a sticky battery broadcast for the power source, then starts LaunchActivity
 * with the USB accessory action. tetherStarts drains the shadow application's queue of started
 * services, so each check sees only the starts since the previous one. When ShadowVpnService
 * reports a consent intent, the VPN dialog comes first and the start waits for the result that
 * answerVpnDialog feeds back.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.BatteryManager;

import app.model.TetherMode;

import com.prisaren.tether.R;
import com.prisaren.tether.UiDriver;
import com.prisaren.tether.fragments.settings.SettingsScreen;
import com.prisaren.tether.activities.launch.LaunchActivity;
import com.prisaren.tether.activities.main.MainActivity;
import com.prisaren.tether.service.AppService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVpnService;

/** Plugging the cable in opens the app with the USB accessory intent and starts the service, in the auto-connect mode when one is set. */
@RunWith(RobolectricTestRunner.class)
public class UsbAccessoryTest {
    /**
     * The intent that ShadowVpnService returns from prepare when consent is still needed;
     * answerVpnDialog checks the launched activity against its action.
     */
    private static final Intent CONSENT = new Intent("com.android.vpndialogs.ConfirmDialog");

    @Before
    public void setUp() {
        UiDriver.reset();
        UiDriver.startedBefore();
        // Null means consent is already given, so by default a plug-in needs no dialog.
        ShadowVpnService.setPrepareResult(null);
    }

    private static void autoConnect(TetherMode mode) {
        SettingsScreen.saveSettings(settings -> settings.autoConnectMode = mode);
    }

    private static void power(int plugged) {
        // Sticky, so the app can read the last power state whenever it asks; EXTRA_PLUGGED 0 means
        // no power source.
        UiDriver.app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
    }

    private static MainActivity plugIn() {
        MainActivity main = UiDriver.start(new Intent(UsbManager.ACTION_USB_ACCESSORY_ATTACHED)
                .setClassName(UiDriver.app(), LaunchActivity.class.getName()));
        UiDriver.idle(1500);
        return main;
    }

    /** The services started to tether (ACTION_START), with their mode. */
    private static List<String> tetherStarts() {
        List<String> starts = new ArrayList<>();
        Intent started;
        // Starts for other actions are consumed here and dropped, so the next call sees neither
        // them nor these.
        while ((started = shadowOf(UiDriver.app()).getNextStartedService()) != null) {
            if (AppService.ACTION_START.equals(started.getAction())) {
                // Each entry is the class name, a space, then the mode extra as text, for example
                // AppService REVERSE, or null when no mode was sent.
                starts.add(started.getComponent().getClassName() + " " + started.getParcelableExtra(AppService.EXTRA_TETHER_MODE));
            }
        }
        return starts;
    }

    private static void answerVpnDialog(MainActivity main, int result) {
        UiDriver.click(UiDriver.dialog(), main.getString(android.R.string.ok));
        // The system consent activity is launched only after the app's own dialog is confirmed.
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CONSENT.getAction(), asked.getAction());
        shadowOf(main).receiveResult(asked, result, null);
        UiDriver.idle(300);
    }

    @Test
    public void accessoryWithAutoConnect_startsTheServiceInThatMode_afterTheVpnConsent() {
        autoConnect(TetherMode.REVERSE);
        power(BatteryManager.BATTERY_PLUGGED_USB);
        ShadowVpnService.setPrepareResult(CONSENT);
        MainActivity main = plugIn();

        assertEquals(main.getString(R.string.vpn_dialog_title), UiDriver.texts(UiDriver.dialog()).split("\n")[0]);
        assertEquals(List.of(), tetherStarts());
        answerVpnDialog(main, Activity.RESULT_OK);

        assertEquals(List.of(AppService.class.getName() + " REVERSE"), tetherStarts());
        // handled once: a later resume starts nothing
        UiDriver.controller.pause().resume();
        UiDriver.idle(1500);
        assertEquals(List.of(), tetherStarts());
    }

    @Test
    public void consentAlreadyGiven_startsAtOnce_refusedConsentStartsNothing() {
        autoConnect(TetherMode.NORMAL);
        power(BatteryManager.BATTERY_PLUGGED_AC);
        plugIn();
        assertEquals(List.of(AppService.class.getName() + " NORMAL"), tetherStarts());

        ShadowVpnService.setPrepareResult(CONSENT);
        MainActivity main = plugIn();
        answerVpnDialog(main, Activity.RESULT_CANCELED);
        assertEquals(List.of(), tetherStarts());
    }

    @Test
    public void withoutAutoConnect_startsWithNoMode_withoutPowerNothingStarts() {
        power(BatteryManager.BATTERY_PLUGGED_USB);
        plugIn();
        // With no auto-connect mode stored, the start still goes out but without a mode extra.
        assertEquals(List.of(AppService.class.getName() + " null"), tetherStarts());

        autoConnect(TetherMode.NORMAL);
        power(0);
        MainActivity main = plugIn();
        // With power 0 the app neither shows the dialog nor starts, even though a mode is set.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("VpnDialog"));
        assertEquals(List.of(), tetherStarts());
    }
}
