/*
 * Starts the main window from the launcher and checks the notification permission prompt. Without
 * the permission, a dialog explains it, its OK button issues the system request, and the pending
 * flag in misc is then cleared. With the permission already granted, neither the dialog nor the
 * request appears.
 */
package app.startup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;

import com.prisaren.tether.R;
import com.prisaren.tether.UiDriver;
import com.prisaren.tether.activities.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first start's notification prompt (Android 13 and up; the tests run on 15). */
@RunWith(RobolectricTestRunner.class)
public class NotificationPermissionTest {

    @Before
    public void setUp() {
        UiDriver.reset();
    }

    @Test
    public void firstStart_theDialogLeadsToThePermissionRequest_once() {
        MainActivity main = UiDriver.start(UiDriver.launcher());
        Dialog dialog = UiDriver.dialog();
        // texts returns the dialog's visible strings in order, each followed by a newline,
        // beginning with the title.
        assertEquals(main.getString(R.string.notification_permission_title) + "\n"
                + main.getString(R.string.notification_permission_message) + "\n"
                + main.getString(android.R.string.ok) + "\n", UiDriver.texts(dialog));

        UiDriver.click(dialog, main.getString(android.R.string.ok));

        assertArrayEquals(new String[] {Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // Once the request is made the flag is cleared, so a later start does not prompt again.
        assertFalse(UiDriver.misc().getNotificationPromptPending());
    }

    @Test
    public void grantedPermission_noDialog() {
        shadowOf(UiDriver.app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity main = UiDriver.start(UiDriver.launcher());
        // Waits for the flag to clear, so the checks below cannot pass just because the prompt has
        // not run yet.
        UiDriver.waitFor(() -> !UiDriver.misc().getNotificationPromptPending());
        UiDriver.idle(200);

        assertNull(main.getSupportFragmentManager().findFragmentByTag("NotificationDialog"));
        assertNull(shadowOf(main).getLastRequestedPermission());
    }
}
