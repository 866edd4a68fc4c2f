package ui.dialog;

import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;

import callbacks.ClickLambda;

public final class FreeTrialDialogFragment extends AlertDialogFragment {
    /**
     * Title comes from a fixed resource, and the message from the caller. buttonTextResId is 0, so
     * the base adds no button; both buttons are set in createDialog.
     */
    public FreeTrialDialogFragment(String message) {
        super(2132017286, 0, null, message,
                0);
    }

    /**
     * A null message means the base sets no message text.
     */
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

        dialog.positiveButton(2132017468, null, new ClickLambda(6, this));

        dialog.negativeButton(2132017310, null, null);

        return dialog;
    }
}
