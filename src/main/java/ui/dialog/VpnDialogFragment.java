package ui.dialog;

import com.prisaren.tether.R;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;


import actions.DialogActions;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentKt;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.callbacks.DialogCallbackExtKt;

public final class VpnDialogFragment extends AlertDialogFragment {
    public VpnDialogFragment() {
        // Title is a fixed resource with an OK button. The message is set in createDialog from
        // HTML text.
        super(R.string.vpn_dialog_title, 0, null, null, android.R.string.ok);
    }

    @Override
    public final String getDialogTag() {
        return "VpnDialog";
    }

    @Override
    public final MaterialDialog createDialog(Bundle savedInstanceState) {
        MaterialDialog dialog = super.createDialog(savedInstanceState);

        String html = getString(R.string.vpn_dialog_html);

        // API 24 and up pass flags 0 to HtmlCompat.fromHtml. Older releases use the one-argument
        // Html.fromHtml, the only form they have.
        dialog.message(null,
                Build.VERSION.SDK_INT >= 24 ? HtmlCompat.fromHtml(html, 0)
                        : Html.fromHtml(html), null);

        // Registers a show listener and runs it at once if the dialog is already showing.
        DialogCallbackExtKt.onShow(dialog, DialogActions.SHOW_CALLBACK);

        return dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, passing an empty Bundle under VPN_REQUEST_KEY.
        FragmentKt.setFragmentResult(this, "VPN_REQUEST_KEY", Bundle.EMPTY);
    }
}
