package ui.dialog;

import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.prisaren.tether.R;

import callbacks.ClickLambda;

/**
 * The home screen's mode choice. Normal tethering posts TETHER_REQUEST_KEY and reverse tethering
 * REVERSE_TETHER_REQUEST_KEY to the fragment manager it is shown in (the home screen's); closing it
 * otherwise posts nothing.
 */
public final class TetherModeDialogFragment extends AlertDialogFragment {
    public TetherModeDialogFragment() {
        // buttonTextResId is 0, so the base adds no button; both come from createDialog.
        super(R.string.home_mode_title, R.string.status_ready, null, null, 0);
    }

    @Override
    public final String getDialogTag() {
        return "TetherModeDialog";
    }

    @Override
    public final MaterialDialog createDialog(Bundle savedInstanceState) {
        MaterialDialog dialog = super.createDialog(savedInstanceState);

        dialog.positiveButton(R.string.mode_normal, null, new ClickLambda(0, this));
        dialog.negativeButton(R.string.mode_reverse, null, new ClickLambda(1, this));

        return dialog;
    }
}
