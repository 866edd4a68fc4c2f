/*
 * Drives the IPv4 and IPv6 address pages through the settings UI. Each test opens one page with
 * openAddressPage, then uses applyManual to pick Manual, type an address and tap Apply, reading
 * the error under the field. A valid address must end up in both the saved settings and the config
 * sent to the device. Each rejected address must leave the saved settings equal to the earlier
 * snapshot and the device config the same object. Without the service, no subnet is known, so any
 * well-formed address passes, and an address the engine refuses at connect time shows its error
 * under the field.
 */
package com.prisaren.tether.fragments.settings.pages.basic.ipaddress;

import static com.prisaren.tether.fragments.settings.SettingsScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.RadioButton;

import app.model.IpMode;
import app.model.TetherMode;
import app.service.ConnectionConfig;
import app.settings.AppSettings;

import com.google.android.material.textfield.TextInputLayout;
import com.prisaren.tether.R;
import com.prisaren.tether.TetherApplication;
import com.prisaren.tether.activities.main.MainActivity;
import com.prisaren.tether.UiDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings > IPv4 address and IPv6 address: Manual with an address, Apply. The service runs (its
 * device's link networks are 192.168.64.0/24 and 2001:db8:64::/64), so addresses are checked
 * against them.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsIpAddressFragmentTest {
    /**
     * Set by openAddressPage and used by applyManual and the assertions, so openAddressPage must
     * run first in every test.
     */
    private MainActivity main;
    private View page;

    @Before
    public void setUp() {
        UiDriver.reset();
    }

    @After
    public void tearDown() {
        finish();
    }

    /** Starts the service (unless without) and the app, and opens the address page of row. */
    private void openAddressPage(int row, boolean withService) {
        // The service must start before the app, so the page can check addresses against the
        // device's networks.
        if (withService) startService();
        main = startApp();
        page = openSettings(main);
        clickText(page, text(row));
    }

    /** Chooses Manual, types address and taps Apply; returns the error shown under the field. */
    private CharSequence applyManual(String address) {
        // Manual is tapped on every call, so repeated calls in one test each apply afresh from the
        // same page.
        clickText(page, text(R.string.value_manual));
        TextInputLayout field = main.findViewById(R.id.ip_address_input_layout);
        field.getEditText().setText(address);
        settle();
        clickText(page, text(R.string.settings_apply));
        // The error is read right after Apply; null means the page accepted the address.
        return field.getError();
    }

    @Test
    public void manualIpv4InsideTheSubnetIsAppliedSavedAndSentToTheDevice() {
        openAddressPage(R.string.dhcp_title, true);
        // The page opens on the automatic mode before anything is applied.
        assertEquals(true, ((RadioButton) main.findViewById(R.id.auto_radio_btn)).isChecked());

        assertNull(applyManual("192.168.64.7"));

        await("address saved", () -> "192.168.64.7".equals(savedSettings().ipv4Address));
        assertEquals(IpMode.MANUAL, savedSettings().ipv4AddressMode);
        ConnectionConfig config = deviceConfig();
        assertEquals("manual", config.getIpv4Mode());
        assertEquals("192.168.64.7", config.getIpv4Address());
        // Once the applied values are saved, Apply is disabled again because nothing differs from
        // what is stored.
        assertFalse(UiDriver.findText(page, text(R.string.settings_apply)).isEnabled());
        back(main);
        assertEquals("192.168.64.7", summary(page, text(R.string.dhcp_title)));
    }

    @Test
    public void ipv4OutsideTheSubnetNotIpv4OrEmptyShowsItsErrorAndSavesNothing() {
        openAddressPage(R.string.dhcp_title, true);
        AppSettings before = savedSettings();
        ConnectionConfig configBefore = deviceConfig();

        assertEquals(text(R.string.error_address_not_in_network), applyManual("10.0.0.7"));
        assertEquals(text(R.string.error_invalid_ipv4_address), applyManual("2001:db8:64::7"));
        assertEquals(text(R.string.error_address_empty), applyManual(""));

        // The settings must equal the snapshot, and the device config must be the very same
        // object, which shows nothing new was sent.
        assertEquals(before, savedSettings());
        assertSame(configBefore, deviceConfig());
    }

    @Test
    public void manualGlobalIpv6InsideTheSubnetIsAppliedSavedAndSentToTheDevice() {
        openAddressPage(R.string.ipv6_title, true);

        assertNull(applyManual("2001:db8:64::9"));

        await("address saved", () -> "2001:db8:64::9".equals(savedSettings().ipv6Address));
        assertEquals(IpMode.MANUAL, savedSettings().ipv6AddressMode);
        ConnectionConfig config = deviceConfig();
        assertEquals("manual", config.getIpv6Mode());
        assertEquals("2001:db8:64::9", config.getIpv6Address());
    }

    @Test
    public void ipv6NotGlobalOutsideTheSubnetNotIpv6OrEmptyShowsItsErrorAndSavesNothing() {
        openAddressPage(R.string.ipv6_title, true);
        AppSettings before = savedSettings();
        ConnectionConfig configBefore = deviceConfig();

        // Each failure has its own message: fe80::7 is link-local, so it is not global.
        // 2001:db8:65::7 is global but outside 2001:db8:64::/64. An IPv4 literal is not IPv6, and
        // an empty field is reported as empty.
        assertEquals(text(R.string.error_ipv6_address_not_global), applyManual("fe80::7"));
        assertEquals(text(R.string.error_address_not_in_network), applyManual("2001:db8:65::7"));
        assertEquals(text(R.string.error_invalid_ipv6_address), applyManual("192.168.64.7"));
        assertEquals(text(R.string.error_address_empty), applyManual(""));

        assertEquals(before, savedSettings());
        assertSame(configBefore, deviceConfig());
    }

    @Test
    public void addressTheEngineRefusesOnConnectShowsItsErrorUnderTheField() throws Exception {
        openAddressPage(R.string.dhcp_title, true);
        // The computer's own address: inside the subnet, so the page takes it; the engine does not.
        assertNull(applyManual("192.168.64.1"));
        // The connect is issued only after the device config holds the address, so the engine
        // receives that address.
        await("address sent", () -> "192.168.64.1".equals(deviceConfig().getIpv4Address()));

        ((TetherApplication) main.getApplication()).component.getAppServiceManager().remoteService.connect(TetherMode.NORMAL);

        TextInputLayout field = main.findViewById(R.id.ip_address_input_layout);
        // getError may be null, which String.valueOf turns into "null", so the wait keeps polling
        // instead of failing on a null value.
        await("engine error shown", () -> text(R.string.error_address_unavailable).contentEquals(String.valueOf(field.getError())));
    }

    @Test
    public void withoutAServiceAnyWellFormedAddressIsAccepted() {
        openAddressPage(R.string.dhcp_title, false);

        assertNull(applyManual("10.0.0.7"));

        await("address saved", () -> "10.0.0.7".equals(savedSettings().ipv4Address));
    }

    @Test
    public void offIsSavedAndSentToTheDevice() {
        openAddressPage(R.string.ipv6_title, true);

        clickText(page, text(R.string.value_off));
        // Choosing Off hides the address field entirely, so Apply sends only the mode.
        assertEquals(View.GONE, main.findViewById(R.id.ip_address_input_layout).getVisibility());
        clickText(page, text(R.string.settings_apply));

        await("off saved", () -> savedSettings().ipv6AddressMode == IpMode.OFF);
        assertEquals("off", deviceConfig().getIpv6Mode());
    }
}
