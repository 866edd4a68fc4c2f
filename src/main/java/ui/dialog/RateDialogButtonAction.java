package ui.dialog;

import android.content.Intent;

import androidx.fragment.app.b0_2;

import i7.w_2;
import logging.Logger;
import y6.l_2;
import z6.i_2;

/**
 * Click handler for both RateDialogFragment buttons. action 0 is OK; any other value is "not now".
 */
public final class RateDialogButtonAction extends i_2 implements l_2 {
    public final int action;
    public final RateDialogFragment dialog;

    public RateDialogButtonAction(RateDialogFragment dialog, int action) {
        super(1);
        this.action = action;
        this.dialog = dialog;
    }

    public final void handleClick(o1.d_2 it) {
        int dialogAction = action;
        RateDialogFragment dialogObj = dialog;
        switch (dialogAction) {
            case 0:
                Logger.debug("RateDialog", "ok button clicked");

                // The response (0 = OK, 1 = not now) is sent under RATE_REQUEST_KEY before the
                // dialog is asked to close.
                b5.a_2.Z(w_2.f(
                        new n6.f_2("BUNDLE_USER_RESPONSE", 0)
                ), dialogObj, "RATE_REQUEST_KEY");

                dialogObj.T();

                // Null when the fragment was built with the no-argument constructor.
                Intent intent = (Intent) u1.a_2.r(dialogObj.N(), "ARGUMENT_INTENT",
                        Intent.class);

                b0_2 host = dialogObj.x;
                // Throws when host is null. By then the response has already been sent and
                // dismissal requested.
                if (host == null) {
                    throw new IllegalStateException("Fragment " + dialogObj + " not attached to Activity");
                }
                u.a_2.b(host.f, intent, null);

                break;
            default:
                Logger.debug("RateDialog", "not now button clicked");

                b5.a_2.Z(w_2.f(
                        new n6.f_2("BUNDLE_USER_RESPONSE", 1)
                ), dialogObj, "RATE_REQUEST_KEY");

                dialogObj.T();
                break;
        }
    }

    @Override
    public final Object k(Object p1) {
        n6.k_2 unit = n6.k_2.a;
        int dialogAction = action;
        // Both branches call handleClick; the action field decides the behaviour there. unit is
        // always returned.
        switch (dialogAction) {
            default:
                handleClick((o1.d_2) p1);
                break;
            case 1:
                handleClick((o1.d_2) p1);
            break;
        }
        return unit;
    }
}
