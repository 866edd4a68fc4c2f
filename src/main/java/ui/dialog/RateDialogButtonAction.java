/*
 * Handles the two buttons of RateDialogFragment as a one-argument Kotlin function. Action 0 is the
 * OK button: it posts response 0 under RATE_REQUEST_KEY, dismisses the dialog and starts the
 * Intent stored in the dialog's arguments. Any other action posts response 1 and only dismisses.
 * In both branches the result is set before dismissal.
 */
package ui.dialog;

import android.content.Intent;

import androidx.core.content.ContextCompat;
import androidx.core.os.BundleCompat;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentKt;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Pair;
import kotlin.Unit;
import logging.Logger;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RateDialogButtonAction extends Lambda implements Function1 {
    public final int action;
    public final RateDialogFragment dialog;

    public RateDialogButtonAction(RateDialogFragment dialog, int action) {
        super(1);
        this.action = action;
        this.dialog = dialog;
    }

    public final void handleClick(MaterialDialog it) {
        int dialogAction = action;
        RateDialogFragment dialogObj = dialog;
        switch (dialogAction) {
            case 0:
                Logger.debug("RateDialog", "ok button clicked");

                FragmentKt.setFragmentResult(dialogObj, "RATE_REQUEST_KEY", BundleKt.bundleOf(
                        new Pair("BUNDLE_USER_RESPONSE", 0)
                ));

                dialogObj.dismiss();

                // The Intent is read after dismiss(), from the fragment's arguments Bundle; the
                // host check below throws before starting the activity if the fragment is no
                // longer attached.
                Intent intent = (Intent) BundleCompat.getParcelable(dialogObj.requireArguments(), "ARGUMENT_INTENT",
                        Intent.class);

                Object host = dialogObj.getHost();
                if (host == null) {
                    throw new IllegalStateException("Fragment " + dialogObj + " not attached to Activity");
                }
                ContextCompat.startActivity(dialogObj.requireContext(), intent, null);

                break;
            default:
                Logger.debug("RateDialog", "not now button clicked");

                FragmentKt.setFragmentResult(dialogObj, "RATE_REQUEST_KEY", BundleKt.bundleOf(
                        new Pair("BUNDLE_USER_RESPONSE", 1)
                ));

                dialogObj.dismiss();
                break;
        }
    }

    /**
     * Both branches of the switch call handleClick, so every action value is handled there; the
     * return value is always Unit.
     */
    @Override
    public final Object invoke(Object materialDialog) {
        Unit unit = Unit.INSTANCE;
        int dialogAction = action;
        switch (dialogAction) {
            default:
                handleClick((MaterialDialog) materialDialog);
                break;
            case 1:
                handleClick((MaterialDialog) materialDialog);
            break;
        }
        return unit;
    }
}
