package com.prisaren.tether.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.dao.Misc;
import app.settings.AppSettings;

import com.google.android.material.navigation.NavigationView;
import com.prisaren.tether.R;
import com.prisaren.tether.TetherApplication;
import com.prisaren.tether.activities.launch.LaunchActivity;
import com.prisaren.tether.data.AppDatabase;

import java.io.File;
import java.nio.file.Files;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start chain: launcher intent, LaunchActivity, MainActivity with its database, drawer and back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void freshDatabase() {
        AppDatabase.INSTANCE = null;
    }

    private static ActivityController<MainActivity> start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), LaunchActivity.class.getName());
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        assertTrue(launch.isFinishing());
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static NavController navController(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        return host.getNavController();
    }

    private static Misc misc(TetherApplication app) throws InterruptedException {
        return (Misc) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> app.component.getMiscDao().getMisc(continuation));
    }

    @Test
    public void launcherOpensTheMainWindowOnTheGuideFirst() {
        MainActivity main = start().get();
        assertEquals(R.id.guide_fragment, navController(main).getCurrentDestination().getId());
    }

    @Test
    public void firstStartWritesTheRowsAndTheUuidOnce() throws Exception {
        TetherApplication app = (TetherApplication) RuntimeEnvironment.getApplication();
        start();
        AppSettings settings = app.component.getSettingsRepository().getSettings();
        assertEquals(0, settings.databaseId);
        String uuid = new String(Files.readAllBytes(new File(app.getFilesDir(), "uuid").toPath()), "UTF-8");
        assertEquals(uuid, settings.uuid);
        Misc misc = misc(app);
        assertNotNull(misc);
        // The first start used up the guide; a second start keeps the rows and the id.
        assertEquals(false, misc.getNavigatePending());
        AppDatabase.INSTANCE = null;
        start();
        assertEquals(uuid, app.component.getSettingsRepository().getSettings().uuid);
        assertEquals(misc.getId(), misc(app).getId());
        assertEquals(false, misc(app).getNavigatePending());
    }

    @Test
    public void drawerItemOpensItsScreenAndBackReturns() {
        MainActivity main = start().get();
        NavigationView drawer = main.findViewById(R.id.navigation_view);
        MenuItem settings = drawer.getMenu().findItem(R.id.settings_fragment);
        drawer.getMenu().performIdentifierAction(settings.getItemId(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.settings_fragment, navController(main).getCurrentDestination().getId());
        main.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.guide_fragment, navController(main).getCurrentDestination().getId());
    }
}
