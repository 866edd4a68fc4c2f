/*
 * Drives the user agent page through the settings UI with the service running. It turns the custom
 * agent switch on, checks that the field starts with the platform's default agent, types a new
 * agent and applies it. It then waits until the saved settings hold that agent and checks that the
 * config sent to the device holds it too. Switching off and applying again must clear both to
 * null. Back on the parent page, the row's summary shows the default label.
 */
package com.prisaren.tether.fragments.settings.pages.advanced.useragent;

import static com.prisaren.tether.fragments.settings.SettingsScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.prisaren.tether.R;
import com.prisaren.tether.activities.main.MainActivity;
import com.prisaren.tether.UiDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings > Advanced > User agent: a custom user agent applied, then switched off. */
@RunWith(RobolectricTestRunner.class)
public class SettingsUserAgentFragmentTest {
    @Before
    public void setUp() {
        UiDriver.reset();
    }

    @After
    public void tearDown() {
        finish();
    }

    @Test
    public void customUserAgentIsSavedAndSentAndSwitchedOffGoesBackToTheDefault() {
        startService();
        MainActivity main = startApp();
        View page = openSettings(main);
        clickText(page, text(R.string.settings_tab_advanced));
        clickText(page, text(R.string.title_user_agent));

        clickText(page, text(R.string.settings_user_agent_switch));
        EditText input = find(page, EditText.class);
        // The field opens filled with the default agent, which is read here from a fresh WebView
        // on the same activity so the expected text matches the platform under test.
        assertEquals(new WebView(main).getSettings().getUserAgentString(), input.getText().toString());
        input.setText("TestAgent/1.0");
        // settle runs pending main-thread work, so the typed text has reached the page before
        // Apply reads it.
        settle();
        clickText(page, text(R.string.settings_apply));

        // Saving does not finish within the click, so it is polled; the device config is checked
        // only after the save is seen.
        await("user agent saved", () -> "TestAgent/1.0".equals(savedSettings().userAgent));
        assertEquals("TestAgent/1.0", deviceConfig().getUserAgent());

        // A second tap on the same switch turns the custom agent off, and this Apply saves null
        // rather than the text left in the field.
        clickText(page, text(R.string.settings_user_agent_switch));
        clickText(page, text(R.string.settings_apply));

        await("user agent cleared", () -> savedSettings().userAgent == null);
        assertNull(deviceConfig().getUserAgent());
        back(main);
        // The summary is read only after back returns to the advanced page that lists the row.
        assertEquals(text(R.string.settings_user_agent_default), summary(page, text(R.string.title_user_agent)));
    }
}
