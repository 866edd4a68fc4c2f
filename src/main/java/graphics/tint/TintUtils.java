package graphics.tint;

import android.graphics.PorterDuff;

/** Tint defaults of the wrapped drawables. */
public final class TintUtils {
    /** The tint mode a drawable has until one is set: the tint replaces the drawable's colour. */
    public static final PorterDuff.Mode DEFAULT_TINT_MODE = PorterDuff.Mode.SRC_IN;

    private TintUtils() {
    }
}
