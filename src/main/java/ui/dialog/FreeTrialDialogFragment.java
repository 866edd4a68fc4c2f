/*
 * A free-trial alert with a fixed title, an optional message string and no button from the parent
 * (button id 0). createDialog then adds a buy-now positive button, whose handler is a ClickLambda,
 * and a close button with no handler.
 */
package ui.dialog;

import com.prisaren.tether.R;

import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;

import callbacks.ClickLambda;

public final class FreeTrialDialogFragment extends AlertDialogFragment {
    public FreeTrialDialogFragment(String message) {
        super(R.string.free_trial_title, 0, null, message,
                0);
    }

    public FreeTrialDialogFragment() {
        this(null);
    }

    @Override
    public final String getDialogTag() {
        return "FreeTrialDialog";
    }

    @Override
    public final MaterialDialog createDialog(Bundle savedInstanceState) {
        MaterialDialog dialog = super.createDialog(savedInstanceState);

        dialog.positiveButton(R.string.button_buy_now, null, new ClickLambda(6, this));

        dialog.negativeButton(R.string.button_close, null, null);

        return dialog;
    }
}
