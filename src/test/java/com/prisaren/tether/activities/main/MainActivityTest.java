/*
 * Robolectric tests of the launcher start into MainActivity. The first test checks what the first
 * start writes: the settings row, the uuid file and the Misc row. It then checks that a second
 * start reuses them. The second test checks drawer navigation and back. Each test begins from
 * UiDriver.reset, and UiDriver's helpers start the activities and read the rows.
 */
package com.prisaren.tether.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.dao.Misc;
import app.settings.AppSettings;

import com.google.android.material.navigation.NavigationView;
import com.prisaren.tether.R;
import com.prisaren.tether.TetherApplication;
import com.prisaren.tether.UiDriver;
import com.prisaren.tether.data.AppDatabase;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start chain: MainActivity with its database rows, its drawer and back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Runs before every test, so each one begins from UiDriver's reset state rather than from
        // what an earlier test started.
        UiDriver.reset();
    }

    @Test
    public void firstStartWritesTheRowsAndTheUuidOnce() throws Exception {
        TetherApplication app = UiDriver.app();
        UiDriver.start(UiDriver.launcher());
        AppSettings settings = app.component.getSettingsRepository().getSettings();
        // The first start's settings row is expected at databaseId 0.
        assertEquals(0, settings.databaseId);
        // The uuid file in the files dir, read as UTF-8 text, must hold the same value as the
        // saved settings.
        String uuid = new String(Files.readAllBytes(new File(app.getFilesDir(), "uuid").toPath()), "UTF-8");
        assertEquals(uuid, settings.uuid);
        Misc misc = UiDriver.misc();
        // The first start used up the guide; a second start keeps the rows and the id.
        assertFalse(misc.getNavigatePending());
        // Clearing the static instance makes the second start open the database again, so the
        // checks below read the saved rows.
        AppDatabase.INSTANCE = null;
        UiDriver.start(UiDriver.launcher());
        assertEquals(uuid, app.component.getSettingsRepository().getSettings().uuid);
        Misc again = UiDriver.misc();
        // An equal id shows the second start kept the existing Misc row instead of inserting a new
        // one.
        assertEquals(misc.getId(), again.getId());
        assertFalse(again.getNavigatePending());
    }

    @Test
    public void drawerItemOpensItsScreenBackReturnsAndHomeIsReachedFromAnyScreen() {
        // secondStart opens on home, with the first-start guide already done.
        MainActivity main = UiDriver.secondStart();
        NavigationView drawer = main.findViewById(R.id.navigation_view);
        // Flag 0 is the plain menu action; navigation completes on the looper, hence a waitFor
        // after each step.
        drawer.getMenu().performIdentifierAction(R.id.settings_fragment, 0);
        UiDriver.waitFor(() -> UiDriver.destination(main) == R.id.settings_fragment);
        main.getOnBackPressedDispatcher().onBackPressed();
        UiDriver.waitFor(() -> UiDriver.destination(main) == R.id.home_fragment);
        drawer.getMenu().performIdentifierAction(R.id.guide_fragment, 0);
        UiDriver.waitFor(() -> UiDriver.destination(main) == R.id.guide_fragment);
        // Picking home from the drawer while on the guide shows home is reached from a screen
        // other than settings too.
        drawer.getMenu().performIdentifierAction(R.id.home_fragment, 0);
        UiDriver.waitFor(() -> UiDriver.destination(main) == R.id.home_fragment);
    }
}
