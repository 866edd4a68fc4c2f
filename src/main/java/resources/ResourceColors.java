package resources;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Colours from the app's resources. */
public final class ResourceColors {
    private ResourceColors() {
    }

    /** The colour of the resource id in the context's theme (ContextCompat.getColor). */
    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
