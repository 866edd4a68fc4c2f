/*
 * Drives Settings > Advanced > Stay awake through the UI and checks its effects: the saved row,
 * the window's keep-screen-on flag, the dim delay dialog and its summary. Once the delay passes,
 * IdleActivity must be started, and a touch must close it. The second test starts from saved
 * stay-awake settings and switches them off. It then checks that the delay is cleared, the flag is
 * dropped, the idle manager's delay is zero and the dim row is hidden. Saved values are polled
 * with await, reading the database row again each time.
 */
package com.prisaren.tether.fragments.settings.pages.advanced.stayawake;

import static com.prisaren.tether.fragments.settings.SettingsScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.prisaren.tether.R;
import com.prisaren.tether.activities.idle.IdleActivity;
import com.prisaren.tether.activities.main.MainActivity;
import com.prisaren.tether.UiDriver;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Settings > Advanced > Stay awake: the switch, the dim delay, and the idle screen after it. The idle
 * clock (MainActivity, IdleManager, the idle loop) reads System.currentTimeMillis: instrumenting
 * their packages puts that call on Robolectric's clock, which the test advances.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.launcher.", "com.prisaren.tether.activities.main."})
public class SettingsStayAwakeFragmentTest {
    // Set by openStayAwake and used by the checks after it.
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

    // The advanced tab must be chosen before its stay awake row can be clicked; page stays the nav
    // host, which later clicks search.
    private void openStayAwake() {
        main = startApp();
        page = openSettings(main);
        clickText(page, text(R.string.settings_tab_advanced));
        clickText(page, text(R.string.title_stay_awake));
    }

    // Reads the flag on the window's layout params.
    private boolean keepsScreenOn() {
        return (main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void stayAwakeKeepsTheScreenOnAndDimsItAfterTheChosenDelay() {
        openStayAwake();

        // Clicking the label again, now on the stay awake page, switches stay awake on.
        clickText(page, text(R.string.title_stay_awake));
        await("stay awake saved", () -> savedSettings().stayAwake);
        assertTrue(keepsScreenOn());

        clickText(page, text(R.string.settings_dim_screen));
        // Before any change, the dialog's checked choice is 30 seconds.
        assertEquals("30 seconds", checkedChoice(dialog()));
        clickText(dialog(), "1 minute");
        assertEquals(text(R.string.dim_screen_after, "1 minute"), summary(page, text(R.string.settings_dim_screen)));
        // Choosing 1 minute is stored as a dim delay of 60.
        await("delay saved", () -> savedSettings().dimDelay == 60);
        // Nothing is started yet, so the idle screen cannot have come early.
        assertNull(shadowOf(main).getNextStartedActivity());

        // 61 s is one more than the 60 s delay, enough for the idle clock to pass it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it found.
        await("idle screen", () -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(IdleActivity.class.getName(), started[0].getComponent().getClassName());
        // The shadow only records the started intent, so the test builds IdleActivity from it.
        IdleActivity idle = Robolectric.buildActivity(IdleActivity.class, started[0]).setup().get();
        long now = SystemClock.uptimeMillis();
        // A single touch down at (10, 10) is enough to end the idle screen.
        idle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(idle.isFinishing());
    }

    @Test
    public void switchedOffLetsTheScreenSleepAndDimsNoMore() {
        saveSettings(s -> {
            s.stayAwake = true;
            // A delay of 15, so the later check of 0 shows switching off clears it.
            s.dimDelay = 15;
        });
        openStayAwake();
        assertTrue(keepsScreenOn());

        clickText(page, text(R.string.title_stay_awake));

        await("stay awake off saved", () -> !savedSettings().stayAwake);
        // Switching stay awake off also resets the saved dim delay to 0.
        assertEquals(0, savedSettings().dimDelay);
        assertEquals(false, keepsScreenOn());
        // The main activity's idle manager takes the cleared delay too.
        assertEquals(0, main.idleManager.idleDelayMillis);
        // The dim delay row is no longer visible once stay awake is off.
        assertNotEquals(View.VISIBLE, main.findViewById(R.id.dim_screen_container).getVisibility());
    }
}
