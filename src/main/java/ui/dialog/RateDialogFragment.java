package ui.dialog;

import android.content.Intent;
import android.os.Bundle;

import i7.w_2;

public final class RateDialogFragment extends AlertDialogFragment {
    /**
     * The intent is kept in the arguments for the OK button. buttonTextResId is 0, so both buttons
     * come from createDialog.
     */
    public RateDialogFragment(Intent intent) {
        super(2132017447, 2132017446, null,
                null,
                0);
        N().putAll(w_2.f(
                new n6.f_2("ARGUMENT_INTENT", intent)
        ));
    }

    /**
     * Stores a null intent, which the OK handler then reads back.
     */
    public RateDialogFragment() {
        this(null);
    }

    @Override
    public final String getDialogTag() {
        return "RateDialog";
    }

    @Override
    public final o1.d_2 createDialog(Bundle savedInstanceState) {
        o1.d_2 dialog = super.createDialog(savedInstanceState);

        o1.d_2.e(dialog, android.R.string.ok, new RateDialogButtonAction(this, 0), 2);
        o1.d_2
                .d(dialog, 2132017424,
                        new RateDialogButtonAction(this, 1), 2);

        dialog.f = false;
        dialog.a();
        return dialog;
    }
}
