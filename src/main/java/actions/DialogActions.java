package actions;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import logging.Logger;

/** Dialog callbacks that need nothing but the dialog. */
public final class DialogActions {
    private DialogActions() {
    }

    /** Opens the Play Store's own page, where it can be updated. */
    public static final Function1<MaterialDialog, Unit> NEGATIVE_BUTTON_CALLBACK = dialog -> {
        Context context = dialog.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.android.vending"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.log("DialogActions", "no Play Store: " + e);
        }
        return Unit.INSTANCE;
    };

    /** Logs that the dialog is showing. */
    public static final Function1<MaterialDialog, Unit> SHOW_CALLBACK = dialog -> {
        Logger.debug("DialogActions", "dialog shown");
        return Unit.INSTANCE;
    };
}
