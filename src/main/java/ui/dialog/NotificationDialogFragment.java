/*
 * A notification-permission alert that reports to its host, through a fragment result, each time
 * it is dismissed.
 */
package ui.dialog;

import com.prisaren.tether.R;

import android.content.DialogInterface;
import android.os.Bundle;

public final class NotificationDialogFragment extends AlertDialogFragment {
    public NotificationDialogFragment() {
        // Mask 28 nulls the title and message strings and picks an OK button, keeping both
        // resource ids.
        super(R.string.notification_permission_title, R.string.notification_permission_message, null, null, 28, 0);
    }

    @Override
    public final String getDialogTag() {
        return "NotificationDialog";
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        androidx.fragment.app.FragmentKt.setFragmentResult(this, "NOTIFICATION_REQUEST_KEY", Bundle.EMPTY);
    }
}
