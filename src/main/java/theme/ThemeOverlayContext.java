package theme;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * A context with a theme overlay applied (appcompat's ContextThemeWrapper) that keeps the id of
 * the overlay it was made with, so the same overlay is not applied twice.
 */
public class ThemeOverlayContext extends ContextThemeWrapper {
    public final int themeResId;

    public ThemeOverlayContext(Context base, int themeResId) {
        super(base, themeResId);
        this.themeResId = themeResId;
    }
}
