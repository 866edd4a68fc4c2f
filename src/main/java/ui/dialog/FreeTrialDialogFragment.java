package ui.dialog;

import android.os.Bundle;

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
    public final o1.d_2 createDialog(Bundle savedInstanceState) {
        o1.d_2 dialog = super.createDialog(savedInstanceState);

        o1.d_2.e(dialog, 2132017468, new ClickLambda(6, this), 2);

        o1.d_2.d(dialog, 2132017310, null, 6);

        return dialog;
    }
}
