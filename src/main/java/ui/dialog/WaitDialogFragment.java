package ui.dialog;

import com.prisaren.tether.R;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.internal.main.DialogLayout;

import androidx.core.os.BundleKt;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Non-cancelable wait dialog kept open for at least minDurationMs after its first creation. The
 * start time and the dismiss request survive re-creation.
 */
public final class WaitDialogFragment extends BaseDialogFragment {
    public WaitDialogFragment(
            int minDurationMs,
            String title,
            String message) {
        Bundle arguments = requireArguments();
        arguments.putAll(BundleKt.bundleOf(
                new Pair(WaitDialogFragment.ARGUMENT_TITLE, title),
                new Pair(WaitDialogFragment.ARGUMENT_MESSAGE, message),
                new Pair(WaitDialogFragment.ARGUMENT_MIN_DURATION, minDurationMs)
        ));
    }

    /**
     * Only bit 4 is read. Example: mask 4 gives a minimum of 0, so dismissal never waits. The
     * message is always null, so the default text is shown.
     */
    public WaitDialogFragment(
            String title,
            int minDurationMs,
            int defaultsMask) {
        // Bit 4 of defaultsMask selects the default minimum duration.
        this((defaultsMask & 4) != 0 ? 0 : minDurationMs, title, null);
    }

    public WaitDialogFragment() {
        this(0, null, null);
    }

    /**
     * A wait dialog with this title, the default text and no minimum duration (all defaults but the
     * title: mask 6).
     */
    public WaitDialogFragment(String title) {
        this(title, 0, 6);
    }

    // Dismisses at once, without waiting for the minimum duration.
    public static final void dismissImmediately(WaitDialogFragment fragment) {
        fragment.superDismiss();
    }

    /**
     * Asks for dismissal (with the minimum-duration check of dismiss) in whatever state the dialog
     * is; a dialog that is no longer attached is left as it is.
     */
    public final void dismissSafely() {
        try {
            dismiss();
        } catch (IllegalStateException e) {
            logging.Logger.log("WaitDialog", "cannot dismiss: " + e);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Saving both values lets a re-created dialog keep counting from its first creation and
        // still close if dismissal was already requested.
        super.onSaveInstanceState(outState);

        outState.putLong(WaitDialogFragment.BUNDLE_CREATE_TIME, startTime);
        outState.putBoolean(WaitDialogFragment.BUNDLE_DISMISSED, dismissed);
    }

    @Override
    public final String getDialogTag() {
        return "WaitDialog";
    }

    @Override
    public final MaterialDialog createDialog(Bundle savedInstanceState) {
        MaterialDialog dialog = super.createDialog(savedInstanceState);

        // Only a fresh creation takes the current time; a restored one keeps the saved start.
        startTime = savedInstanceState != null
                ? savedInstanceState.getLong(WaitDialogFragment.BUNDLE_CREATE_TIME)
                : System.currentTimeMillis();

        // A fresh creation keeps a dismissal asked for before it (dismiss left it pending), so
        // onResume closes the dialog once the minimum has passed.
        dismissed = savedInstanceState != null
                ? savedInstanceState.getBoolean(WaitDialogFragment.BUNDLE_DISMISSED)
                : dismissed;

        Bundle arguments = requireArguments();
        dialog.title(null, arguments.getString(WaitDialogFragment.ARGUMENT_TITLE));

        dialog.getConfig().put("md.custom_view_no_vertical_padding", Boolean.FALSE);
        DialogLayout dialogLayout = dialog.getView();
        dialogLayout.getContentLayout().addCustomView(R.layout.dialog_wait, null, false, false, false);
        View content = dialogLayout.getContentLayout().getCustomView();
        if (content == null) {
            throw new IllegalStateException(
                    "You have not setup this dialog as a customView dialog.".toString());
        }

        TextView messageView = content.findViewById(com.prisaren.tether.R.id.wait_dialog_txt);

        String message = arguments.getString(WaitDialogFragment.ARGUMENT_MESSAGE);

        // Null or empty message falls back to the default resource text.
        if (message == null || message.isEmpty()) {
            messageView.setText(getString(R.string.msg_please_wait));
        } else {
            messageView.setText(message);
        }

        // Makes the fragment and its dialog non-cancelable.
        setCancelable(false);
        Dialog fragmentDialog = getDialog();
        if (fragmentDialog != null) {
            fragmentDialog.setCancelable(false);
        }
        dialog.cancelable(false);
        dialog.cancelOnTouchOutside(false);
        dialog.noAutoDismiss();

        return dialog;
    }

    @Override
    public final synchronized void dismiss() {
        // Synchronized, and dismissed is set before any check, so repeated calls do nothing after
        // the first.
        if (dismissed)
            return;

        dismissed = true;

        Bundle arguments = requireArguments();
        int minDuration = arguments.getInt(WaitDialogFragment.ARGUMENT_MIN_DURATION);

        // startTime 0 means createDialog has not run. The request stays pending in dismissed, and
        // on resume, once the minimum has passed since createDialog set startTime, onResume()
        // closes the dialog.
        if (startTime == 0L)
            return;

        long duration = System.currentTimeMillis() - startTime;

        // Example: minDuration 1000 with duration 300 passes 1000 and 300 to DismissDelayLambda
        // instead of closing now.
        if (duration < minDuration) {
            BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new DismissDelayLambda(minDuration, duration, this, null));
        } else {
            super.dismiss();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Retries a dismissal requested earlier, such as before creation or while paused, with the
        // same minimum-duration check.
        if (dismissed) {
            Bundle arguments = requireArguments();
            int minDuration = arguments.getInt(WaitDialogFragment.ARGUMENT_MIN_DURATION);

            long duration = System.currentTimeMillis() - startTime;

            if (duration < minDuration) {
                BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new DismissDelayLambda(minDuration, duration, this, null));
            } else {
                super.dismiss();
            }
        }
    }

    /**
     * Skips both the minimum duration and the dismissed flag.
     */
    private void superDismiss() {
        super.dismiss();
    }

    /**
     * Milliseconds since the epoch, or 0 until createDialog runs.
     */
    public long startTime;

    public boolean dismissed;

    private static final String ARGUMENT_TITLE = "ARGUMENT_TITLE";

    private static final String ARGUMENT_MESSAGE = "ARGUMENT_MESSAGE";

    private static final String ARGUMENT_MIN_DURATION = "ARGUMENT_MIN_DURATION";

    private static final String BUNDLE_CREATE_TIME = "BUNDLE_CREATE_TIME";

    private static final String BUNDLE_DISMISSED = "BUNDLE_DISMISSED";
}
