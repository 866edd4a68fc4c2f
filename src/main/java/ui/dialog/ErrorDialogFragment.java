/*
 * Shows an error, described by an ErrorInfo stored in the arguments, as an alert. The constructors
 * pass the optional title and message to AlertDialogFragment with an OK button and add the
 * ErrorInfo. createDialog lets the parent apply those first. For a non-null error, it then fills
 * in a title picked from the error code and the error's own message wherever the caller gave none,
 * and sets the buttons that match the code. With no error, the dialog keeps only what the parent
 * set.
 */
package ui.dialog;

import com.prisaren.tether.R;

import android.content.Context;
import android.os.Bundle;

import actions.DialogActions;
import app.service.ErrorInfo;
import callbacks.ClickLambda;
import errors.ErrorCode;
import androidx.core.os.BundleCompat;
import androidx.core.os.BundleKt;
import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Pair;
import logging.Logger;

public final class ErrorDialogFragment extends AlertDialogFragment {
    public ErrorDialogFragment(
            String title,
            String message,
            ErrorInfo error) {
        super(0, 0, title, message, android.R.string.ok);
        requireArguments().putAll(BundleKt.bundleOf(
                new Pair(ErrorDialogFragment.ARGUMENT_ERROR, error)
        ));
    }

    public ErrorDialogFragment(
            String title,
            ErrorInfo error) {
        this(title, null, error);
    }

    public ErrorDialogFragment(
            ErrorInfo error) {
        this(null, null, error);
    }

    public ErrorDialogFragment() {
        this(null, null, null);
    }

    @Override
    public final String getDialogTag() {
        return "ErrorDialog";
    }

    @Override
    public final MaterialDialog createDialog(Bundle savedInstanceState) {
        MaterialDialog dialog = super.createDialog(savedInstanceState);
        // The ErrorInfo comes back as a Parcelable; it is null when the no-argument constructor
        // was used.
        ErrorInfo error = (ErrorInfo) BundleCompat.getParcelable(requireArguments(), ErrorDialogFragment.ARGUMENT_ERROR,
                ErrorInfo.class);

        if (error != null) {
            ErrorCode errorCode = error.errorType;

            Logger.debug("ErrorDialog", "error: " + errorCode);

            // title and titleResId were filled from the arguments by super.createDialog, so a
            // caller's title always wins over the one picked here.
            if (title == null && titleResId == 0) {
                Context context = requireContext();
                String titleString;
                // Cases are ordinals of the error code.
                switch (errorCode.ordinal()) {
                    // The mapping depends on the declaration order of ErrorCode: adding, removing
                    // or moving a constant before these positions shifts which title each code
                    // gets. Codes not listed fall to the generic error title, the same one used
                    // for 20, 21 and 84.
                    case 20:
                    case 21:
                    case 84:
                        titleString = context.getString(R.string.error_title);
                        break;

                    // For example, an error whose code has ordinal 24 and no caller title gets the
                    // server-not-responding title.
                    case 24:
                        titleString = context.getString(R.string.error_title_server_not_responding);
                        break;

                    case 78:
                        titleString = context.getString(R.string.error_title_usb_connection_closed);
                        break;

                    case 26:
                    case 27:
                    case 33:
                    case 34:
                    case 35:
                    case 36:
                    case 37:
                    case 38:
                    case 39:
                    case 40:
                    case 43:
                    case 44:
                    case 45:
                    case 46:
                    case 47:
                    case 48:
                    case 49:
                    case 50:
                    case 51:
                    case 52:
                    case 53:
                    case 54:
                    case 55:
                    case 56:
                    case 57:
                    case 58:
                    case 59:
                    case 60:
                    case 61:
                    case 62:
                    case 63:
                    case 68:
                    case 69:
                    case 70:
                    case 71:
                    case 73:
                        titleString = context.getString(R.string.server_error_title);
                        break;

                    case 28:
                    case 29:
                    case 30:
                    case 31:
                    case 32:
                    case 41:
                    case 42:
                    case 74:
                    case 89:
                    case 94:
                    case 95:
                    case 96:
                    case 97:
                    case 98:
                    case 99:
                    case 101:
                        titleString = context.getString(R.string.error_title_network);
                        break;

                    case 102:
                    case 103:
                    case 104:
                    case 105:
                    case 106:
                        titleString = context.getString(R.string.error_title_authorization);
                        break;

                    case 107:
                    case 108:
                        titleString = context.getString(R.string.error_title_free_trial_expired);
                        break;

                    case 113:
                    case 114:
                    case 115:
                    case 116:
                    case 117:
                    case 118:
                    case 119:
                    case 120:
                    case 121:
                    case 122:
                        titleString = context.getString(R.string.error_title_purchase);
                        break;

                    default:
                        titleString = context.getString(R.string.error_title);
                }
                dialog.title(null, titleString);
            }

            // As with the title, the error's own message is used only when the caller passed
            // neither a message string nor a message id; getMessage needs the Context to build it.
            if (message == null && messageResId == 0) {
                dialog.message(null, error.getMessage(requireContext()), null);
            }

            // The parent already added an OK positive button from the constructor's button id;
            // each branch here sets the buttons again for the error code. Ordinals 107 and 108,
            // which also get the free-trial title, offer buy-now and close. 122, the last of the
            // purchase-title group, offers close and an open-store button. Every other code keeps
            // OK alone.
            switch (errorCode.ordinal()) {
                case 107:
                case 108:
                    dialog.positiveButton(R.string.button_buy_now, null, new ClickLambda(5, this));
                    dialog.negativeButton(R.string.button_close, null, null);
                    break;

                case 122:
                    dialog.positiveButton(R.string.button_close, null, null);
                    dialog.negativeButton(R.string.button_open_play_store, null, DialogActions.NEGATIVE_BUTTON_CALLBACK);
                    break;

                default:
                    dialog.positiveButton(android.R.string.ok, null, null);
            }
        }

        return dialog;
    }

    /**
     * Its key differs from every key AlertDialogFragment puts in the same Bundle.
     */
    private static final String ARGUMENT_ERROR = "ARGUMENT_ERROR";
}
