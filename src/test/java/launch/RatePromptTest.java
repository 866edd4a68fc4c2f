/*
 * Checks the rate prompt end to end. Stored prompt data (enabled flag, count, last prompt time in
 * seconds, total tethering time) decides whether a rating request is shown. The first request
 * comes after sixteen hours of tethering, and later ones come after growing waits. The service's
 * notification and the main window's dialog both lead to the store, and taking up the offer turns
 * prompts off. Each test resets the shared UI driver and registers a store activity, so the store
 * link can resolve.
 */
package launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import app.dao.Misc;
import com.prisaren.tether.activities.main.helpers.MainServiceListener;
import app.launcher.RatePromptJobKt;
import app.purchase.PurchaseUtils;
import app.service.OfferRatePromptJobKt;

import com.prisaren.tether.R;
import com.prisaren.tether.UiDriver;
import com.prisaren.tether.activities.main.MainActivity;
import com.prisaren.tether.service.AppService;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rate prompt: its schedule, the service's notification and the main window's dialog, both opening the store. */
@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {
    /**
     * Both values are in seconds, matching the stored timestamps: HOUR is 3600 and DAY is 86400.
     */
    private static final long HOUR = 60 * 60, DAY = 24 * HOUR;
    private Uri store;

    @Before
    public void setUp() {
        UiDriver.reset();
        // The notification test needs this permission, or posting would be refused.
        shadowOf(UiDriver.app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        store = Uri.parse("market://details?id=" + UiDriver.app().getPackageName());
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.vending";
        info.activityInfo.name = "com.android.vending.Store";
        info.activityInfo.exported = true;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = "com.android.vending";
        // Without a resolvable activity for the store link, opening it from the notification or
        // the dialog would find nothing to start.
        shadowOf(UiDriver.app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, store), info);
    }

    /** Stores the prompt's state: enabled, prompts so far, the last one (seconds ago), time spent tethering. */
    private static void misc(boolean enabled, int count, long lastAgo, long total) {
        Misc misc = UiDriver.misc();
        misc.setEnabled(enabled);
        misc.setCount(count);
        // The stored time is in seconds, so with lastAgo set to 60 it is the current epoch second
        // minus 60.
        misc.setLastTimestamp(System.currentTimeMillis() / 1000 - lastAgo);
        misc.setTotal(total);
        UiDriver.suspend(c -> UiDriver.dao().insert(misc, c));
    }

    private static boolean prompts() {
        List<Intent> shown = new ArrayList<>();
        // The lambda stands in for showing the request and records every intent it receives.
        boolean prompted = UiDriver.suspend(c -> PurchaseUtils.requestRating(UiDriver.app(), false,
                intent -> { shown.add(intent); return Unit.INSTANCE; }, c));
        // A positive answer must show exactly one request, and a negative answer must show none.
        assertEquals(prompted ? 1 : 0, shown.size());
        return prompted;
    }

    @Test
    public void schedule_afterSixteenHoursTethering_thenThreeFiveSevenFifteenDaysApart() {
        // One second short of sixteen hours gives no prompt, while exactly sixteen hours does.
        misc(true, 0, 0, 16 * HOUR - 1);
        assertFalse(prompts());
        misc(true, 0, 0, 16 * HOUR);
        assertTrue(prompts());
        assertEquals(1, UiDriver.misc().getCount());

        long[] waits = {3 * DAY, 5 * DAY, 7 * DAY, 15 * DAY, 15 * DAY};
        // Each count has its own wait: with count 2 the last prompt must be 5 days (432000
        // seconds) old, and with counts 4 and 5 it must be 15 days old.
        for (int count = 1; count <= waits.length; count++) {
            // Sixty seconds too early is refused; the exact wait succeeds and raises the count by
            // one.
            misc(true, count, waits[count - 1] - 60, 16 * HOUR);
            assertFalse("count " + count, prompts());
            misc(true, count, waits[count - 1], 16 * HOUR);
            assertTrue("count " + count, prompts());
            assertEquals(count + 1, UiDriver.misc().getCount());
        }

        // Once prompts are disabled, even a long tethering time and an old last prompt bring none.
        misc(false, 0, 0, 100 * DAY);
        assertFalse(prompts());
    }

    @Test
    public void rateNotification_opensLaunchActivity_whichOpensTheStore_andRemovesTheNotification() {
        misc(true, 0, 0, 16 * HOUR);
        AppService service = Robolectric.buildService(AppService.class).create().get();
        UiDriver.suspend(c -> OfferRatePromptJobKt.offerRatePrompt(service.callback, c));
        NotificationManager notifications = UiDriver.app().getSystemService(NotificationManager.class);
        Notification rate = shadowOf(notifications).getNotification(AppService.OTHER_NOTIFICATION_ID);
        assertEquals(UiDriver.app().getString(R.string.rate_title), rate.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // The intent wrapped by the notification's pending intent is what a tap would deliver.
        Intent tapped = shadowOf(rate.contentIntent).getSavedIntent();
        Intent opened = UiDriver.launch(tapped);

        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(store, opened.getData());
        // Tapping the notification removes it from the system.
        assertNull(shadowOf(notifications).getNotification(AppService.OTHER_NOTIFICATION_ID));
        // The enabled flag changes asynchronously, so the test polls until prompts are off.
        UiDriver.waitFor(() -> !UiDriver.misc().getEnabled());
    }

    @Test
    public void rateDialog_okOpensTheStoreAndEndsThePrompts_notNowKeepsThem() {
        MainActivity main = UiDriver.secondStart();
        misc(true, 0, 0, 16 * HOUR);
        UiDriver.suspend(c -> RatePromptJobKt.ratePromptJob(new MainServiceListener(main), c));
        Dialog dialog = UiDriver.dialog();
        assertEquals(main.getString(R.string.rate_title) + "\n" + main.getString(R.string.rate_message) + "\n"
                + main.getString(android.R.string.ok) + "\n" + main.getString(R.string.button_not_now) + "\n",
                UiDriver.texts(dialog));
        UiDriver.click(dialog, main.getString(R.string.button_not_now));
        // Let the dialog's dismissal settle before checking that nothing changed.
        UiDriver.idle(200);
        assertTrue(UiDriver.misc().getEnabled());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Count 1 with the last prompt exactly 3 days ago meets the first wait, so the dialog
        // appears again.
        misc(true, 1, 3 * DAY, 16 * HOUR);
        UiDriver.suspend(c -> RatePromptJobKt.ratePromptJob(new MainServiceListener(main), c));
        UiDriver.click(UiDriver.dialog(), main.getString(android.R.string.ok));
        UiDriver.waitFor(() -> !UiDriver.misc().getEnabled());
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(store, opened.getData());
    }
}
