package app.startup;

import android.content.Context;
import android.util.TypedValue;

import com.google.android.material.resources.MaterialAttributes;

/** Looks up attributes in a context's theme. */
public final class AttributeResolver {
    private AttributeResolver() {
    }

    /** The attribute's value in the theme of context, or null when the theme does not set it. */
    public static TypedValue resolveThemeAttribute(Context context, int attr) {
        return MaterialAttributes.resolve(context, attr);
    }
}
