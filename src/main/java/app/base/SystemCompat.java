/*
 * Builds and removes the app's three notification channels (service, other and error) and
 * registers broadcast receivers as exported. Each create and delete pair uses the same channel id
 * string, so a channel made by one is found by the other. The create methods only construct the
 * channel; the caller still has to pass it to a NotificationManager to register it.
 */
package app.base;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;

import receiver.AppBroadcastReceiver;

public abstract class SystemCompat {
    public final static void deleteServiceChannel(NotificationManager notificationManager) {
        notificationManager.deleteNotificationChannel("SERVICE_NOTIFICATION_CHANNEL_ID");
    }

    /**
     * The device name becomes the channel's user-visible name. Importance is default here, while
     * the other and error channels use high importance.
     */
    public final static NotificationChannel createServiceChannel(String deviceName) {
        return new NotificationChannel("SERVICE_NOTIFICATION_CHANNEL_ID",
                deviceName,
                NotificationManager.IMPORTANCE_DEFAULT);
    }

    public final static void deleteOtherChannel(NotificationManager notificationManager) {
        notificationManager.deleteNotificationChannel("OTHER_NOTIFICATION_CHANNEL_ID");
    }

    public final static NotificationChannel createOtherChannel(String deviceName) {
        return new NotificationChannel("OTHER_NOTIFICATION_CHANNEL_ID",
                deviceName,
                NotificationManager.IMPORTANCE_HIGH);
    }

    public final static void deleteErrorChannel(NotificationManager notificationManager) {
        notificationManager.deleteNotificationChannel("ERROR_NOTIFICATION_CHANNEL_ID");
    }


    public final static NotificationChannel createErrorChannel(String deviceName) {
        return new NotificationChannel("ERROR_NOTIFICATION_CHANNEL_ID",
                deviceName,
                NotificationManager.IMPORTANCE_HIGH);
    }

    /**
     * RECEIVER_EXPORTED lets broadcasts sent by other apps reach the receiver, as well as the
     * app's own.
     */
    public final static void registerExportedReceiver(Context context, AppBroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

}
