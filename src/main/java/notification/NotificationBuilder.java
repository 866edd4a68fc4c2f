package notification;

import android.content.Context;

/** The builder the service's notifications are made with (see app.notification.NotificationBuilder). */
public class NotificationBuilder extends app.notification.NotificationBuilder {
    public NotificationBuilder(Context context, String channelId) {
        super(context, channelId);
    }
}
