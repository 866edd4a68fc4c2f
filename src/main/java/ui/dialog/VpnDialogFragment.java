package ui.dialog;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;

import java.util.ArrayList;

import actions.DialogActions;

public final class VpnDialogFragment extends AlertDialogFragment {
    public VpnDialogFragment() {
        // Title is a fixed resource with an OK button. The message is set in createDialog from
        // HTML text.
        super(2132017513, 0, null, null, android.R.string.ok);
    }

    @Override
    public final String getDialogTag() {
        return "VpnDialog";
    }

    @Override
    public final o1.d_2 createDialog(Bundle savedInstanceState) {
        o1.d_2 dialog = super.createDialog(savedInstanceState);

        String html = l(2132017512);

        // API 24 and up pass flags 0 to c0.c_2.a. Older releases use the one-argument
        // Html.fromHtml, the only form they have.
        o1.d_2.c(dialog, null,
                Build.VERSION.SDK_INT >= 24 ? c0.c_2.a(html, 0)
                        : Html.fromHtml(html), 5);

        // Registers a show listener and runs it at once if the dialog is already showing.
        ArrayList showListeners = dialog.l;
        showListeners.add(DialogActions.SHOW_CALLBACK);
        if (dialog.isShowing()) {
            b4.d1_2.x(showListeners, dialog);
        }
        dialog.setOnShowListener(new q1.a_2(dialog));

        return dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, passing an empty Bundle under VPN_REQUEST_KEY.
        b5.a_2.Z(Bundle.EMPTY, this, "VPN_REQUEST_KEY");
    }
}
