package app.pathparser;

import androidx.core.graphics.ColorUtils;

/** Colour arithmetic on ARGB ints. */
public final class ColorConverter {
    /** CIE XYZ (D65, Y of white 100) to linear sRGB. */
    private static final float[][] XYZ_TO_SRGB = {
            {3.2413774792388685f, -1.5376652402851851f, -0.49885366846268053f},
            {-0.9691452513005321f, 1.8758853451067872f, 0.04156585616912061f},
            {0.05562093689691305f, -0.20395524564742123f, 1.0571799111220335f},
    };

    private ColorConverter() {
    }

    /** color with its alpha replaced by alpha (0 to 255). */
    public static int withAlpha(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }

    /** foreground drawn over background. */
    public static int compositeColors(int foreground, int background) {
        return ColorUtils.compositeColors(foreground, background);
    }

    /** The opaque sRGB colour of CIE XYZ (Y of white 100); out-of-gamut channels are clipped. */
    public static int argbFromXyz(float x, float y, float z) {
        int[] channels = new int[3];
        for (int i = 0; i < 3; i++) {
            float[] row = XYZ_TO_SRGB[i];
            channels[i] = delinearized(row[0] * x + row[1] * y + row[2] * z);
        }
        return 0xFF000000 | (channels[0] << 16) | (channels[1] << 8) | channels[2];
    }

    /** A linear channel (0 to 100) to its gamma-encoded 0 to 255 value. */
    private static int delinearized(float linear) {
        double normalized = linear / 100.0;
        double encoded = normalized <= 0.0031308
                ? normalized * 12.92
                : 1.055 * Math.pow(normalized, 1.0 / 2.4) - 0.055;
        return (int) Math.max(0, Math.min(255, Math.round(encoded * 255.0)));
    }
}
