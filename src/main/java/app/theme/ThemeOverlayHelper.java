/*
 * Wraps a context in a ThemeOverlayContext carrying the materialThemeOverlay style read from the
 * attributes and the default style, then reapplies the view's own theme attribute on top so that
 * it takes priority.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.R;

import theme.ThemeOverlayContext;

public abstract class ThemeOverlayHelper {

    public static Context wrapWithOverlayTheme(Context context,
                                               AttributeSet attrs,
                                               int defStyleAttr,
                                               int defStyleRes) {
        TypedArray themeOverlayAttributes = context.obtainStyledAttributes(
                attrs, overlayAttrs, defStyleAttr, defStyleRes);
        // Index 0 is the only entry of overlayAttrs; 0 means no overlay is set, and the context is
        // returned unchanged.
        final int themeOverlayResId = themeOverlayAttributes.getResourceId(0, 0);
        themeOverlayAttributes.recycle();

        boolean shouldWrapContext = themeOverlayResId != 0;
        // A context already wrapped with this exact overlay is returned as is, so inflating nested
        // views does not stack the same overlay again.
        if (context instanceof ThemeOverlayContext) {
            boolean isWrappedWithSameOverlayTheme =
                    ((ThemeOverlayContext) context).themeResId == themeOverlayResId;
            shouldWrapContext &= !isWrappedWithSameOverlayTheme;
        }

        if (shouldWrapContext) {
            final ThemeOverlayContext overlayContext =
                    new ThemeOverlayContext(context, themeOverlayResId);

            TypedArray themeAttributes = context.obtainStyledAttributes(attrs, themeAttrs);
            int baseThemeId = themeAttributes.getResourceId(0, 0);
            int overlayThemeId = themeAttributes.getResourceId(1, 0);
            themeAttributes.recycle();

            // android:theme wins over the library theme attribute, and applyStyle with force true
            // lets it override values the overlay set. Example: overlay X and android:theme Y give
            // X with Y applied over it.
            final int attributesThemeId = baseThemeId != 0 ? baseThemeId : overlayThemeId;
            if (attributesThemeId != 0) {
                overlayContext.getTheme().applyStyle(attributesThemeId, true);
            }
            return overlayContext;
        }

        return context;
    }

    public static final int[] themeAttrs = {
            android.R.attr.theme,
            R.attr.theme
    };
    public static final int[] overlayAttrs = {
            R.attr.materialThemeOverlay
    };
}
