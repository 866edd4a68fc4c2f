package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;

import billing.PurchaseListWrapper;

import com.prisaren.tether.R;
import com.prisaren.tether.UiDriver;
import com.prisaren.tether.activities.main.MainActivity;
import com.prisaren.tether.fragments.shop.ShopFragment;
import com.prisaren.tether.service.AppService;

import java.util.ArrayList;

import mobile.StringList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Tethering without a purchase while the user is away from the app: the engine refuses to authorize the
 * session (free trial expired) and the service posts its error notification with a Shop button (the
 * main window's dialog for it: HomeFragmentTest). The main window is bound to the service as on a device.
 */
@RunWith(RobolectricTestRunner.class)
public class TrialExpiredTest {
    private AppService service;
    private MainActivity main;

    @Before
    public void setUp() {
        UiDriver.reset();
        shadowOf(UiDriver.app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        service = Robolectric.buildService(AppService.class).create().get();
        shadowOf(UiDriver.app()).setComponentNameAndServiceForBindService(
                new ComponentName(UiDriver.app(), AppService.class), service.onBind(new Intent(UiDriver.app(), AppService.class)));
        main = UiDriver.secondStart();
        UiDriver.waitFor(() -> UiDriver.app().component.getAppServiceManager().remoteService != null);
        UiDriver.idle(200);
    }

    /** The engine's answer to authorize without a purchase, in normal mode, as it reports it. */
    private void engineRefusesTheTrial() {
        service.callback.onAuthorizeFailed("normal", new PurchaseListWrapper(new ArrayList<>()), new mobile.Error() {
            public int getCode() { return 4005; }
            public StringList getExtraNames() {
                return new StringList() {
                    public int size() { return 0; }
                    public String get(int index) { throw new IndexOutOfBoundsException(); }
                    public boolean isEmpty() { return true; }
                };
            }
            public int getIntExtra(String name) { return 0; }
            public String getStringExtra(String name) { return null; }
            public boolean hasIntExtra(String name) { return false; }
            public boolean hasStringExtra(String name) { return false; }
        });
    }

    private NotificationManager notifications;

    /** The user has left the app, so the service posts the refused trial as its error notification. */
    private Notification refusedWhileAway() {
        UiDriver.controller.pause();
        UiDriver.idle(200);
        engineRefusesTheTrial();
        notifications = UiDriver.app().getSystemService(NotificationManager.class);
        return shadowOf(notifications).getNotification(AppService.ERROR_NOTIFICATION_ID);
    }

    @Test
    public void refusedTrial_theNotificationsShopButton_opensTheShop() {
        Notification error = refusedWhileAway();
        assertEquals(main.getString(R.string.notification_action_shop), error.actions[0].title.toString());
        main.finish();

        Intent shop = shadowOf(error.actions[0].actionIntent).getSavedIntent();
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, shop).setup().get();

        UiDriver.waitFor(() -> UiDriver.screen(opened) instanceof ShopFragment);
        assertNull(shadowOf(notifications).getNotification(AppService.ERROR_NOTIFICATION_ID));
    }

    @Test
    public void refusedTrial_theNotificationTappedWhileTheAppIsOpen_opensTheShop() {
        Notification error = refusedWhileAway();

        // MainActivity is singleTask: the running window gets the tap as a new intent.
        UiDriver.controller.newIntent(shadowOf(error.contentIntent).getSavedIntent()).resume();

        UiDriver.waitFor(() -> UiDriver.screen(main) instanceof ShopFragment);
        assertNull(shadowOf(notifications).getNotification(AppService.ERROR_NOTIFICATION_ID));
    }
}
