/*
 * Base for the app's dialog fragments: it routes onCreateDialog to an overridable createDialog
 * that returns a fresh MaterialDialog, logs lifecycle steps under the tag from getDialogTag, and
 * acts as a coroutine scope on the main dispatcher. The scope's Job is made in onCreate and
 * cancelled in onDestroy, so coroutines launched on the fragment end with it. Subclasses must
 * override getDialogTag, since each lifecycle log calls it and the base version throws.
 */
package ui.dialog;

import com.prisaren.tether.R;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import logging.Logger;

public class BaseDialogFragment extends DialogFragment implements CoroutineScope {
    public Job job;

    /**
     * Every fragment starts with an empty argument Bundle, so subclass constructors can add to it
     * through requireArguments().
     */
    public BaseDialogFragment() {
        setArguments(new Bundle(0));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // job must exist before getCoroutineContext() runs, since it builds its result from job. It
        // is paired with the release in onDestroy().
        job = JobKt.Job(null);
        super.onCreate(savedInstanceState);
        Logger.debug(getDialogTag(), "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug(getDialogTag(), "onDestroy");
        job.cancel(null);
    }

    @Override
    public final void onStart() {
        TypedValue typedvalue = new TypedValue();
        // Applies the window animation from the theme, if the theme defines one.
        boolean resolved = requireContext()
                .getTheme()
                .resolveAttribute(R.attr.dialogWindowAnimations, typedvalue, true);
        // super.onStart() is what shows the dialog, so the animation is set on the window
        // attributes before it runs; if the theme lacks the attribute, or there is no dialog or
        // window yet, the default animation stays.
        if (resolved) {
            Dialog dialog = getDialog();
            Window window = dialog != null ? dialog.getWindow() : null;
            WindowManager.LayoutParams params = window != null ? window.getAttributes() : null;
            if (params != null) {
                params.windowAnimations = typedvalue.data;
            }
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug(getDialogTag(), "onResume");
    }

    @Override
    public final void onPause() {
        super.onPause();
        Logger.debug(getDialogTag(), "onPause");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Logger.debug(getDialogTag(), "onDismiss");
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger.debug(getDialogTag(), "onCreateDialog");
        return createDialog(savedInstanceState);
    }

    public String getDialogTag() {
        throw new UnsupportedOperationException("Dialog name tag is not defined");
    }

    public MaterialDialog createDialog(Bundle savedInstanceState) {
        return new MaterialDialog(requireContext(), MaterialDialog.getDEFAULT_BEHAVIOR());
    }

    @Override
    public void dismiss() {
        // getParentFragmentManager() throws IllegalStateException when the fragment is not
        // attached to a manager, and the catch swallows that; dismissAllowingStateLoss still
        // closes the dialog after state was saved.
        try {
            getParentFragmentManager();
            dismissAllowingStateLoss();
        } catch (IllegalStateException ignored) {
            // The dialog can't be dismissed in the current fragment state.
        }
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return Dispatchers.getMain().plus(job);
    }
}
