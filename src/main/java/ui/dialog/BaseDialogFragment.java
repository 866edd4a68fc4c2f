package ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.r_2;

import i7.u0_2;
import i7.v_2;
import i7.w_2;
import logging.Logger;

/**
 * Base for every dialog here. Logs lifecycle steps under getDialogTag(), so each subclass must
 * override it or those logs throw.
 */
public class BaseDialogFragment extends r_2 implements v_2 {
    public u0_2 job;

    public BaseDialogFragment() {
        S(new Bundle(0));
    }

    @Override
    public final void w(Bundle savedInstanceState) {
        // job must exist before q() runs, since q() builds its result from job. It is paired with
        // the release in z().
        job = w_2.b();
        super.w(savedInstanceState);
        Logger.debug(getDialogTag(), "onCreate");
    }

    @Override
    public void z() {
        super.z();
        Logger.debug(getDialogTag(), "onDestroy");
        w_2.i(job);
    }

    @Override
    public final void H() {
        TypedValue typedvalue = new TypedValue();
        // Applies the window animation from the theme, if the theme defines one.
        boolean resolved = O()
                .getTheme()
                .resolveAttribute(2130969369, typedvalue, true);
        // If the dialog, its window or the window attributes are missing, the theme value is
        // dropped without error.
        if (resolved) {
            Dialog dialog = k0;
            Window window = dialog != null ? dialog.getWindow() : null;
            WindowManager.LayoutParams params = window != null ? window.getAttributes() : null;
            if (params != null) {
                params.windowAnimations = typedvalue.data;
            }
        }
        super.H();
    }

    @Override
    public void F() {
        super.F();
        Logger.debug(getDialogTag(), "onResume");
    }

    @Override
    public final void E() {
        super.E();
        Logger.debug(getDialogTag(), "onPause");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Logger.debug(getDialogTag(), "onDismiss");
    }

    @Override
    public final Dialog V(Bundle savedInstanceState) {
        Logger.debug(getDialogTag(), "onCreateDialog");
        return createDialog(savedInstanceState);
    }

    /**
     * Base version throws UnsupportedOperationException. It is called from onCreate and the other
     * logged lifecycle steps.
     */
    public String getDialogTag() {
        throw new UnsupportedOperationException("Dialog name tag is not defined");
    }

    public o1.d_2 createDialog(Bundle savedInstanceState) {
        return new o1.d_2(O());
    }

    @Override
    public void T() {
        try {
            j();
            U(true, false);
        } catch (IllegalStateException ignored) {
            // The dialog can't be dismissed in the current fragment state.
        }
    }

    @Override
    public final q6.h_2 q() {
        return c5.j_2.R(n7.p_2.a, job);
    }
}
