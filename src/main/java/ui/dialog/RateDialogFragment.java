/*
 * A rate-the-app alert that stores the Intent to open in its arguments and wires both of its
 * buttons to RateDialogButtonAction.
 */
package ui.dialog;

import com.prisaren.tether.R;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.os.BundleKt;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Pair;

public final class RateDialogFragment extends AlertDialogFragment {
    /**
     * Button id 0 keeps the parent from adding an OK button, since createDialog adds its own.
     */
    public RateDialogFragment(Intent intent) {
        super(R.string.rate_title, R.string.rate_message, null,
                null,
                0);
        requireArguments().putAll(BundleKt.bundleOf(
                new Pair("ARGUMENT_INTENT", intent)
        ));
    }

    public RateDialogFragment() {
        this(null);
    }

    @Override
    public final String getDialogTag() {
        return "RateDialog";
    }

    @Override
    public final MaterialDialog createDialog(Bundle savedInstanceState) {
        MaterialDialog dialog = super.createDialog(savedInstanceState);

        dialog.positiveButton(android.R.string.ok, null, new RateDialogButtonAction(this, 0));
        dialog
                .negativeButton(R.string.button_not_now, null,
                        new RateDialogButtonAction(this, 1));

        // With auto-dismiss off, a click leaves the dialog open until the button action calls
        // dismiss() after posting the user's response; touching outside does not close it either.
        dialog.noAutoDismiss();
        dialog.cancelOnTouchOutside(false);
        return dialog;
    }
}
