/*
 * Checks that the settings screen's General and Advanced tabs summarize settings saved through the
 * repository before the app starts. Each summary is read as the other text in the row beside its
 * label. Each test saves the settings, starts the app from the launcher and opens Settings from
 * the drawer. After each test, finish() ends the activity so it does not run on into the next
 * test.
 */
package com.prisaren.tether.fragments.settings;

import static com.prisaren.tether.fragments.settings.SettingsScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import app.model.IpMode;
import app.model.TetherMode;

import com.prisaren.tether.R;
import com.prisaren.tether.activities.main.MainActivity;
import com.prisaren.tether.UiDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings, opened from the drawer: its two tabs and the rows' summaries of the saved settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    @Before
    public void setUp() {
        UiDriver.reset();
    }

    @After
    public void tearDown() {
        finish();
    }

    @Test
    public void generalTabSummarizesTheSavedSettings() {
        // Saved before startApp, so the screen shows these values when it first displays.
        saveSettings(s -> {
            s.autoConnectMode = TetherMode.REVERSE;
            s.ipv4AddressMode = IpMode.MANUAL;
            s.ipv4Address = "192.168.64.9";
            s.ipv6AddressMode = IpMode.OFF;
        });
        // startApp settles after the launch, so the saved row is loaded before the drawer is used.
        MainActivity main = startApp();
        View page = openSettings(main);

        assertEquals(text(R.string.title_settings), ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        assertNotNull(UiDriver.findText(page, text(R.string.settings_tab_general)));
        assertNotNull(UiDriver.findText(page, text(R.string.settings_tab_advanced)));
        assertEquals(text(R.string.mode_reverse), summary(page, text(R.string.auto_connect_title)));
        // With IPv4 set to manual, the DHCP row's summary is the manual address itself.
        assertEquals("192.168.64.9", summary(page, text(R.string.dhcp_title)));
        // IPv6 off is summarized with the off string.
        assertEquals(text(R.string.value_off), summary(page, text(R.string.ipv6_title)));
    }

    @Test
    public void advancedTabSummarizesTheSavedSettings() {
        saveSettings(s -> {
            // The user agent's summary is expected to be the custom string, not the agent text.
            s.userAgent = "TestAgent/1.0";
            s.stayAwake = true;
            s.dimDelay = 60;
        });
        MainActivity main = startApp();
        View page = openSettings(main);
        // The advanced rows show only after switching tabs; summary keeps searching the same nav
        // host view.
        clickText(page, text(R.string.settings_tab_advanced));

        assertEquals(text(R.string.settings_user_agent_custom), summary(page, text(R.string.title_user_agent)));
        assertEquals(text(R.string.general_enabled), summary(page, text(R.string.title_stay_awake)));
    }
}
