/*
 * Attaches a tap action to a notification builder handed in as the argument: a PendingIntent that
 * opens LaunchActivity carrying the rate intent plus the notification's id and channel id as
 * extras, with auto-cancel turned on.
 */
package app.service;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.prisaren.tether.activities.launch.LaunchActivity;
import com.prisaren.tether.service.AppService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Sets up the rate prompt's notification: tapping it opens LaunchActivity with ACTION_RATE, which
 * starts the store intent, removes this notification (id 10000) and its channel.
 */
public final class RatePromptAction extends Lambda implements Function1 {
    /**
     * Its service is the Context for both the Intent and the PendingIntent.
     */
    public final ServiceCallback owner;
    /** The store (or web) page to open. */
    public final Intent rateIntent;

    public RatePromptAction(ServiceCallback owner, Intent rateIntent) {
        super(1);
        this.owner = owner;
        this.rateIntent = rateIntent;
    }

    @Override
    public Object invoke(Object argument) {
        // The argument must be a NotificationCompat.Builder, or this cast throws
        // ClassCastException.
        NotificationCompat.Builder builder = (NotificationCompat.Builder) argument;
        AppService service = owner.service;
        Intent intent = new Intent(service, LaunchActivity.class);
        intent.setAction("ACTION_RATE");
        intent.putExtra("EXTRA_RATE_NOTIFICATION_INTENT", rateIntent);
        intent.putExtra("EXTRA_NOTIFICATION_ID", AppService.OTHER_NOTIFICATION_ID);
        intent.putExtra("EXTRA_NOTIFICATION_CHANNEL_ID", AppService.OTHER_NOTIFICATION_CHANNEL_ID);
        // From API 31 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added there;
        // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take this intent's new
        // extras.
        int flags = Build.VERSION.SDK_INT < 31
                ? PendingIntent.FLAG_UPDATE_CURRENT
                : PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // Request code 0 and the same action and component make a repeat call update one
        // PendingIntent instead of adding another.
        builder.setContentIntent(PendingIntent.getActivity(service, 0, intent, flags));
        builder.setAutoCancel(true);
        return Unit.INSTANCE;
    }
}
