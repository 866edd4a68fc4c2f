package ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.internal.main.DialogLayout;

import i7.w_2;

/**
 * Non-cancelable wait dialog kept open for at least minDurationMs after its first creation. The
 * start time and the dismiss request survive re-creation.
 */
public final class WaitDialogFragment extends BaseDialogFragment {
    public WaitDialogFragment(
            int minDurationMs,
            String title,
            String message) {
        Bundle arguments = N();
        arguments.putAll(w_2.f(
                new n6.f_2(WaitDialogFragment.ARGUMENT_TITLE, title),
                new n6.f_2(WaitDialogFragment.ARGUMENT_MESSAGE, message),
                new n6.f_2(WaitDialogFragment.ARGUMENT_MIN_DURATION, minDurationMs)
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

    // Dismisses at once, without waiting for the minimum duration.
    public static final void dismissImmediately(WaitDialogFragment fragment) {
        fragment.superDismiss();
    }

    @Override
    public final void G(Bundle outState) {
        // Saving both values lets a re-created dialog keep counting from its first creation and
        // still close if dismissal was already requested.
        super.G(outState);

        outState.putLong(WaitDialogFragment.BUNDLE_CREATE_TIME, startTime);
        outState.putBoolean(WaitDialogFragment.BUNDLE_DISMISSED, dismissed);
    }

    @Override
    public final String getDialogTag() {
        return "WaitDialog";
    }

    @Override
    public final o1.d_2 createDialog(Bundle savedInstanceState) {
        o1.d_2 dialog = super.createDialog(savedInstanceState);

        // Only a fresh creation takes the current time; a restored one keeps the saved start.
        startTime = savedInstanceState != null
                ? savedInstanceState.getLong(WaitDialogFragment.BUNDLE_CREATE_TIME)
                : System.currentTimeMillis();

        dismissed = savedInstanceState != null
                ? savedInstanceState.getBoolean(WaitDialogFragment.BUNDLE_DISMISSED)
                : false;

        Bundle arguments = N();
        o1.d_2.g(dialog, null, arguments.getString(WaitDialogFragment.ARGUMENT_TITLE), 1);

        dialog.e.put("md.custom_view_no_vertical_padding", Boolean.FALSE);
        DialogLayout dialogLayout = dialog.j;
        dialogLayout.getContentLayout().b(2131558446, null, false, false, false);
        View content = dialogLayout.getContentLayout().getCustomView();
        if (content == null) {
            throw new IllegalStateException(
                    "You have not setup this dialog as a customView dialog.".toString());
        }

        TextView messageView = content.findViewById(R.id.contentMessageView);

        String message = arguments.getString(WaitDialogFragment.ARGUMENT_MESSAGE);

        // Null or empty message falls back to the default resource text.
        if (message == null || message.isEmpty()) {
            messageView.setText(l(2132017514));
        } else {
            messageView.setText(message);
        }

        // Makes the fragment and its dialog non-cancelable.
        f0 = false;
        Dialog fragmentDialog = k0;
        if (fragmentDialog != null) {
            fragmentDialog.setCancelable(false);
        }
        dialog.b();
        dialog.a();
        dialog.f = false;

        return dialog;
    }

    @Override
    public final synchronized void T() {
        // Synchronized, and dismissed is set before any check, so repeated calls do nothing after
        // the first.
        if (dismissed)
            return;

        dismissed = true;

        Bundle arguments = N();
        int minDuration = arguments.getInt(WaitDialogFragment.ARGUMENT_MIN_DURATION);

        // startTime 0 means createDialog has not run. The request stays pending in dismissed, and
        // on resume now − 0 exceeds any minimum, so F() closes the dialog.
        if (startTime == 0L)
            return;

        long duration = System.currentTimeMillis() - startTime;

        // Example: minDuration 1000 with duration 300 passes 1000 and 300 to DismissDelayLambda
        // instead of closing now.
        if (duration < minDuration) {
            w_2.Y(this, null,
                    new DismissDelayLambda(minDuration, duration, this, null),
                    3);
        } else {
            super.T();
        }
    }

    @Override
    public final void F() {
        super.F();

        // Retries a dismissal requested earlier, such as before creation or while paused, with the
        // same minimum-duration check.
        if (dismissed) {
            Bundle arguments = N();
            int minDuration = arguments.getInt(WaitDialogFragment.ARGUMENT_MIN_DURATION);

            long duration = System.currentTimeMillis() - startTime;

            if (duration < minDuration) {
                w_2.Y(this, null,
                        new ResumeDelayLambda(minDuration, duration, this, null),
                        3);
            } else {
                super.T();
            }
        }
    }

    /**
     * Skips both the minimum duration and the dismissed flag.
     */
    private void superDismiss() {
        super.T();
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
