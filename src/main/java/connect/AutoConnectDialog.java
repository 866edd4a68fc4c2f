/*
 * Shows a single-choice dialog with one row per entry in modes and the mode given to the
 * constructor pre-selected. The mode is stored in the fragment arguments, and createDialog reads
 * it back from there when it builds the rows. The choice itself is handled by
 * RadioSelectionListener.
 */
package connect;

import android.os.Bundle;

import androidx.core.os.BundleCompat;

import app.model.TetherMode;
import app.settings.ui.RadioSelectionListener;
import app.ui.choice.SingleChoiceAdapter;

import com.afollestad.materialdialogs.MaterialDialog;
import com.prisaren.tether.R;

import java.util.ArrayList;
import java.util.List;

import ui.dialog.AlertDialogFragment;

/**
 * The auto-connect mode chooser: normal or reverse tethering, the current mode selected. A choice
 * is sent as the fragment result AUTO_CONNECT_REQUEST_KEY (BUNDLE_AUTO_CONNECT_MODE) by
 * RadioSelectionListener.
 */
public final class AutoConnectDialog extends AlertDialogFragment {
    /** The modes offered, row for row. */
    public final TetherMode[] modes = {TetherMode.NORMAL, TetherMode.REVERSE};

    public AutoConnectDialog(TetherMode mode) {
        super(R.string.auto_connect_title, 0, null, null, 14, 0);
        // Stored in the arguments rather than a field, so createDialog reads it back from the
        // Bundle.
        requireArguments().putParcelable("ARGUMENT_AUTO_CONNECT_MODE", mode);
    }

    public AutoConnectDialog() {
        this(TetherMode.NORMAL);
    }

    @Override
    public String getDialogTag() {
        return "AutoConnectDialog";
    }

    @Override
    public MaterialDialog createDialog(Bundle bundle) {
        MaterialDialog dialog = super.createDialog(bundle);
        TetherMode mode = BundleCompat.getParcelable(requireArguments(), "ARGUMENT_AUTO_CONNECT_MODE", TetherMode.class);
        // Stays at row 0 (NORMAL) when the stored mode is null or not in modes.
        int selected = 0;
        List<CharSequence> labels = new ArrayList<>();
        for (int i = 0; i < modes.length; i++) {
            // Any mode other than REVERSE gets the normal label.
            labels.add(getString(modes[i] == TetherMode.REVERSE ? R.string.mode_reverse : R.string.mode_normal));
            if (modes[i] == mode) {
                selected = i;
            }
        }
        SingleChoiceAdapter.setSingleChoiceItems(dialog, labels, selected, new RadioSelectionListener(1, this));
        return dialog;
    }
}
