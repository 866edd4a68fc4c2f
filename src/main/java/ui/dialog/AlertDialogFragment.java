package ui.dialog;

import android.os.Bundle;

import i7.w_2;

/**
 * Alert dialog built only from fragment arguments. Any title, message or button text left at null
 * or 0 is not applied.
 */
public class AlertDialogFragment extends BaseDialogFragment {
    public String title;
    public int titleResId;
    public String message;
    public int messageResId;
    public int buttonTextResId;

    /**
     * Example: defaultsMask 28 sets bits 4, 8 and 0x10. Title and message strings become null, the
     * button becomes android.R.string.ok, and both resource ids pass through. When bit 0x10 is
     * clear, the button id is 0 and no button is added.
     */
    public AlertDialogFragment(
            int titleResId,
            int messageResId,
            String title,
            String message,
            int defaultsMask,
            int marker) {
        // Each set bit of defaultsMask replaces the matching argument with its default value.
        this((defaultsMask & 1) != 0 ? 0 : titleResId,
                (defaultsMask & 2) != 0 ? 0 : messageResId,
                (defaultsMask & 4) != 0 ? null : title,
                (defaultsMask & 8) != 0 ? null : message,
                (defaultsMask & 0x10) != 0 ? android.R.string.ok : 0);
    }

    public AlertDialogFragment(
            int titleResId,
            int messageResId,
            String title,
            String message,
            int buttonTextResId) {
        // Each value goes into args under its key, and createDialog reads it back under the same
        // key.
        Bundle args = N();
        args.putAll(w_2.f(
                new n6.f_2(AlertDialogFragment.ARGUMENT_TITLE_ID, titleResId),
                new n6.f_2(AlertDialogFragment.ARGUMENT_MESSAGE_ID, messageResId),
                new n6.f_2(AlertDialogFragment.ARGUMENT_TITLE, title),
                new n6.f_2(AlertDialogFragment.ARGUMENT_MESSAGE, message),
                new n6.f_2(AlertDialogFragment.ARGUMENT_BUTTON_TEXT_ID, buttonTextResId)
        ));
    }

    /**
     * Public no-argument constructor so Android can re-create the fragment. With all zeros and
     * nulls, createDialog applies nothing.
     */
    public AlertDialogFragment() {
        this(0, 0, null, null, 0);
    }

    @Override
    public String getDialogTag() {
        return "AlertDialog";
    }

    @Override
    public o1.d_2 createDialog(Bundle savedInstanceState) {
        o1.d_2 dialog = super.createDialog(savedInstanceState);

        // The fields are reloaded from the bundle on every creation. Subclasses read title and
        // titleResId after calling super to see what the caller supplied.
        Bundle arguments = N();
        title = arguments.getString(AlertDialogFragment.ARGUMENT_TITLE);
        titleResId = arguments.getInt(AlertDialogFragment.ARGUMENT_TITLE_ID);
        message = arguments.getString(AlertDialogFragment.ARGUMENT_MESSAGE);
        messageResId = arguments.getInt(AlertDialogFragment.ARGUMENT_MESSAGE_ID);
        buttonTextResId = arguments.getInt(AlertDialogFragment.ARGUMENT_BUTTON_TEXT_ID);

        // Zero ids and null strings are skipped. If both an id and a string are set, both calls
        // run: the title id first, the title string second, the message string first, the message
        // id second.
        if (titleResId != 0) {
            o1.d_2.g(dialog, titleResId, null, 2);
        }
        if (title != null) {
            o1.d_2.g(dialog, null, title, 1);
        }
        if (message != null) {
            o1.d_2.c(dialog, null, message, 5);
        }
        if (messageResId != 0) {
            o1.d_2.c(dialog, messageResId, null, 6);
        }

        if (buttonTextResId != 0) {
            o1.d_2.e(dialog, buttonTextResId, null, 6);
        }

        return dialog;
    }

    protected static final String ARGUMENT_TITLE = "ARGUMENT_TITLE";
    protected static final String ARGUMENT_TITLE_ID = "ARGUMENT_TITLE_ID";
    protected static final String ARGUMENT_MESSAGE = "ARGUMENT_MESSAGE";
    protected static final String ARGUMENT_MESSAGE_ID = "ARGUMENT_MESSAGE_ID";
    protected static final String ARGUMENT_BUTTON_TEXT_ID = "ARGUMENT_BUTTON_TEXT_ID";
}
