/*
 * Tints a surface color to show elevation, using the theme's Material overlay attributes and the
 * display density, all read once at construction. Only a color whose opaque form equals the theme
 * surface color is changed, and the input's alpha is always kept.
 */
package app.theme;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

import com.google.android.material.R;

/** Provides elevation overlay computations for surface colors. */
public final class ElevationOverlayProvider {
  /**
   * Math.round of 5.1 gives 5, the alpha the accent color is set to before compositing.
   */
  public static final int ROUNDED_MAX_ALPHA = (int) Math.round(5.1000000000000005d);
  public final boolean enabled;
  public final int overlayColor;
  public final int accentColor;
  public final int surfaceColor;
  public final float displayDensity;

  public ElevationOverlayProvider(Context context) {
    this.enabled =
        MaterialAttributes.resolveBoolean(
            context, R.attr.elevationOverlayEnabled, false);
    this.overlayColor =
        MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
    this.accentColor =
        MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0);
    this.surfaceColor =
        MaterialColors.getColor(context, R.attr.colorSurface, 0);
    this.displayDensity = context.getResources().getDisplayMetrics().density;
  }

  public final int blendOverlay(int color, float elevationDp) {
    float overlayFraction;
    if (!enabled || ColorUtils.setAlphaComponent(color, 255) != surfaceColor) {
      return color;
    }
    // Zero or negative elevation or density gives no overlay, and it also skips the accent layer
    // below.
    if (this.displayDensity <= 0.0f || elevationDp <= 0.0f) {
      overlayFraction = 0.0f;
    } else {
      // The fraction is min(4.5·ln(1 + elevationDp/density) + 2, 100) / 100. For example,
      // elevationDp 8 at density 2 gives 4.5·ln 5 + 2 ≈ 9.24, so 0.0924.
      overlayFraction = Math.min((((float) Math.log1p(elevationDp / this.displayDensity)) * 4.5f) + 2.0f, 100.0f) / 100.0f;
    }
    int alpha = Color.alpha(color);
    int overlaidColor = MaterialColors.layer(ColorUtils.setAlphaComponent(color, 255), this.overlayColor, overlayFraction);
    if (overlayFraction > 0.0f && this.accentColor != 0) {
      overlaidColor = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(this.accentColor, ROUNDED_MAX_ALPHA), overlaidColor);
    }
    return ColorUtils.setAlphaComponent(overlaidColor, alpha);
  }
}
