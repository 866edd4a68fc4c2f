/*
 * Builds a RippleDrawable whose mask is a white oval, inset by the same amount on all four sides.
 * createRipple only forwards to buildRipple. The ripple colour comes from the theme's
 * colorControlHighlight attribute: it is the colour state list the attribute points to, or the
 * attribute's raw colour value. When the attribute cannot be resolved, the colour is
 * ColorStateList.valueOf(0).
 */
package app.drawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.TypedValue;

import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialAttributes;

public abstract class RippleDrawableFactory {
    public static Drawable createRipple(Context context, int insetValue) {
        return buildRipple(context, insetValue);
    }

    private static Drawable buildRipple(Context context, int insetValue) {
        ColorStateList highlightColor;
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Only the mask's shape matters.
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setShape(GradientDrawable.OVAL);
        // The same insetValue is used for left, top, right and bottom. For example, 8 shrinks the
        // oval by 8 px on each side of the bounds.
        InsetDrawable insetDrawable = new InsetDrawable(gradientDrawable, insetValue, insetValue, insetValue, insetValue);
        int attr = R.attr.colorControlHighlight;
        // This is the fallback, used when the theme does not resolve colorControlHighlight.
        ColorStateList rippleColor = ColorStateList.valueOf(0);
        TypedValue highlightValue = MaterialAttributes.resolve(context, attr);
        if (highlightValue != null) {
            int resourceId = highlightValue.resourceId;
            // A resourceId of 0 means the attribute holds an inline value, so data is the colour
            // itself rather than a reference.
            if (resourceId != 0) {
                highlightColor = AppCompatResources.getColorStateList(context, resourceId);
            } else {
                highlightColor = ColorStateList.valueOf(highlightValue.data);
            }
        } else {
            highlightColor = null;
        }
        if (highlightColor != null) {
            rippleColor = highlightColor;
        }
        // Passing null as content gives a ripple with nothing drawn beneath it; the inset oval
        // only limits where the ripple shows.
        return new RippleDrawable(rippleColor, null, insetDrawable);
    }
}
