/*
 * Shows a simple alert built from fragment arguments. The constructors store an optional title and
 * an optional message, each as a resource id or a string, plus an optional positive-button text
 * id, in the argument Bundle. createDialog later reads these back into the public fields and
 * applies each one that is set to the MaterialDialog made by the base class. Subclasses call
 * super.createDialog first and then check those fields to see whether the caller gave a title or
 * message.
 */
package ui.dialog;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Pair;

public class AlertDialogFragment extends BaseDialogFragment {
    public String title;
    public int titleResId;
    public String message;
    public int messageResId;
    public int buttonTextResId;

    /**
     * Example: NotificationDialogFragment passes mask 28 (4 + 8 + 0x10), so the title and message
     * strings become null, both resource ids are kept, and the button becomes android.R.string.ok.
     * With bit 0x10 clear the button id is 0 and no positive button is added.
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

    /**
     * requireArguments() succeeds here because the implicit base constructor has already set an
     * empty Bundle; a 0 id or a null string means that value was not given.
     */
    public AlertDialogFragment(
            int titleResId,
            int messageResId,
            String title,
            String message,
            int buttonTextResId) {
        Bundle args = requireArguments();
        args.putAll(BundleKt.bundleOf(
                new Pair(AlertDialogFragment.ARGUMENT_TITLE_ID, titleResId),
                new Pair(AlertDialogFragment.ARGUMENT_MESSAGE_ID, messageResId),
                new Pair(AlertDialogFragment.ARGUMENT_TITLE, title),
                new Pair(AlertDialogFragment.ARGUMENT_MESSAGE, message),
                new Pair(AlertDialogFragment.ARGUMENT_BUTTON_TEXT_ID, buttonTextResId)
        ));
    }

    public AlertDialogFragment() {
        this(0, 0, null, null, 0);
    }

    @Override
    public String getDialogTag() {
        return "AlertDialog";
    }

    @Override
    public MaterialDialog createDialog(Bundle savedInstanceState) {
        MaterialDialog dialog = super.createDialog(savedInstanceState);

        Bundle arguments = requireArguments();
        title = arguments.getString(AlertDialogFragment.ARGUMENT_TITLE);
        titleResId = arguments.getInt(AlertDialogFragment.ARGUMENT_TITLE_ID);
        message = arguments.getString(AlertDialogFragment.ARGUMENT_MESSAGE);
        messageResId = arguments.getInt(AlertDialogFragment.ARGUMENT_MESSAGE_ID);
        buttonTextResId = arguments.getInt(AlertDialogFragment.ARGUMENT_BUTTON_TEXT_ID);

        // When both a title id and a title string are given, the string is applied last; for the
        // message, the id is applied last.
        if (titleResId != 0) {
            dialog.title(titleResId, null);
        }
        if (title != null) {
            dialog.title(null, title);
        }
        if (message != null) {
            dialog.message(null, message, null);
        }
        if (messageResId != 0) {
            dialog.message(messageResId, null, null);
        }

        if (buttonTextResId != 0) {
            dialog.positiveButton(buttonTextResId, null, null);
        }

        return dialog;
    }

    protected static final String ARGUMENT_TITLE = "ARGUMENT_TITLE";
    protected static final String ARGUMENT_TITLE_ID = "ARGUMENT_TITLE_ID";
    protected static final String ARGUMENT_MESSAGE = "ARGUMENT_MESSAGE";
    protected static final String ARGUMENT_MESSAGE_ID = "ARGUMENT_MESSAGE_ID";
    protected static final String ARGUMENT_BUTTON_TEXT_ID = "ARGUMENT_BUTTON_TEXT_ID";
}
