package app.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;

/**
 * A NotificationCompat.Builder whose content intent and actions can also be set through plain
 * fields (as the service's notification callbacks do); build applies them.
 */
public class NotificationBuilder extends NotificationCompat.Builder {
    /** The content intent to set at build; null keeps whatever setContentIntent set. */
    public PendingIntent contentIntent;
    /** Actions to add at build, after those added with addAction. */
    public final ArrayList<NotificationAction> actions = new ArrayList<>();

    public NotificationBuilder(Context context, String channelId) {
        super(context, channelId);
    }

    @Override
    public Notification build() {
        if (contentIntent != null) {
            setContentIntent(contentIntent);
        }
        // Moved into the builder once, so a second build does not add them again.
        for (NotificationAction action : actions) {
            addAction(0, action.title, action.intent);
        }
        actions.clear();
        return super.build();
    }
}
