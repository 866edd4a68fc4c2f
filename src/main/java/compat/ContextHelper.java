package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Context checks the first-start prompts make. */
public final class ContextHelper {
    private ContextHelper() {
    }

    /** PERMISSION_GRANTED or PERMISSION_DENIED for the permission, as ContextCompat tells. */
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
