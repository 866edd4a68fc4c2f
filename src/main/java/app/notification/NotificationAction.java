package app.notification;

import android.app.PendingIntent;

/** A notification button: its label and what tapping it sends. */
public final class NotificationAction {
    public final CharSequence title;
    public final PendingIntent intent;

    public NotificationAction(CharSequence title, PendingIntent intent) {
        this.title = title;
        this.intent = intent;
    }
}
