/*
 * Drives the auto-connect page through the settings UI. Its title text serves both as the row that
 * opens the page and as the page's on/off switch, so each tap on it after the first toggles
 * auto-connect. The tests check that the chosen tether mode is summarized on the page and, after
 * going back, on the settings row. The mode is saved only while the switch is on, and turning the
 * switch back on restores the last chosen mode.
 */
package com.prisaren.tether.fragments.settings.pages.basic.autoconnect;

import static com.prisaren.tether.fragments.settings.SettingsScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import app.model.TetherMode;

import com.prisaren.tether.R;
import com.prisaren.tether.activities.main.MainActivity;
import com.prisaren.tether.UiDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings > Auto-connect: the switch and the mode chooser. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAutoConnectFragmentTest {
    @Before
    public void setUp() {
        UiDriver.reset();
    }

    @After
    public void tearDown() {
        finish();
    }

    @Test
    public void switchedOnWithReverseChosenIsSavedAndSummarized() {
        MainActivity main = startApp();
        View page = openSettings(main);
        // This tap opens the page; the identical tap below flips the switch on that page.
        clickText(page, text(R.string.auto_connect_title));

        clickText(page, text(R.string.auto_connect_title));
        // With no mode saved yet, the mode row shows normal, and the chooser dialog opens with
        // normal checked.
        assertEquals(text(R.string.mode_normal), summary(page, text(R.string.settings_tether_mode)));
        clickText(page, text(R.string.settings_tether_mode));
        assertEquals(text(R.string.mode_normal), checkedChoice(dialog()));
        // Picking reverse closes the choice at once; there is no separate Apply step on this page.
        clickText(dialog(), text(R.string.mode_reverse));

        assertEquals(text(R.string.mode_reverse), summary(page, text(R.string.settings_tether_mode)));
        await("reverse saved", () -> savedSettings().autoConnectMode == TetherMode.REVERSE);
        back(main);
        // The toolbar title proves that back reached the settings root, whose auto-connect row now
        // names the chosen mode.
        assertEquals(text(R.string.title_settings), ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(text(R.string.mode_reverse), summary(page, text(R.string.auto_connect_title)));
    }

    @Test
    public void switchedOffSavesNoModeAndOnAgainRestoresTheChosenMode() {
        // Reverse is saved before the app starts, so the page opens with the switch on and reverse
        // chosen.
        saveSettings(s -> s.autoConnectMode = TetherMode.REVERSE);
        MainActivity main = startApp();
        View page = openSettings(main);
        clickText(page, text(R.string.auto_connect_title));

        clickText(page, text(R.string.auto_connect_title));
        // Off is saved as a null mode, and the mode row is removed from the page rather than
        // disabled.
        await("auto-connect off saved", () -> savedSettings().autoConnectMode == null);
        assertNull(UiDriver.findText(page, text(R.string.settings_tether_mode)));

        clickText(page, text(R.string.auto_connect_title));
        // Turning the switch on again brings back reverse, the mode saved before it was turned
        // off, not the normal default.
        await("reverse saved again", () -> savedSettings().autoConnectMode == TetherMode.REVERSE);
        assertEquals(text(R.string.mode_reverse), summary(page, text(R.string.settings_tether_mode)));
    }
}
