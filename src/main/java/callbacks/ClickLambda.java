package callbacks;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentKt;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import logging.Logger;

/**
 * A dialog button's click, chosen by kind. Kinds 0 and 1 (the tether mode dialog) post
 * TETHER_REQUEST_KEY and REVERSE_TETHER_REQUEST_KEY to the dialog's fragment manager, where the home
 * screen listens; kinds 5 (error dialog) and 6 (free trial dialog) ask the main activity for the shop
 * (SHOP_REQUEST_KEY on its fragment manager). Other kinds do nothing.
 */
public final class ClickLambda implements Function1<MaterialDialog, Unit> {
    public final int kind;
    public final DialogFragment dialog;

    public ClickLambda(int kind, DialogFragment dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public Unit invoke(MaterialDialog materialDialog) {
        switch (kind) {
            case 0:
                Logger.debug("TetherModeDialog", "normal tethering chosen");
                FragmentKt.setFragmentResult(dialog, "TETHER_REQUEST_KEY", Bundle.EMPTY);
                break;
            case 1:
                Logger.debug("TetherModeDialog", "reverse tethering chosen");
                FragmentKt.setFragmentResult(dialog, "REVERSE_TETHER_REQUEST_KEY", Bundle.EMPTY);
                break;
            case 5:
            case 6:
                Logger.debug("ClickLambda", "buy now clicked");
                dialog.requireActivity().getSupportFragmentManager().setFragmentResult("SHOP_REQUEST_KEY", Bundle.EMPTY);
                break;
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
