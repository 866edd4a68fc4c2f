package util;

/** The matrices and transfer function that CAM16 (color.cam16.Cam16Color) is computed with. */
public final class CamUtils {
    /** Linear sRGB (0 to 100) to CIE XYZ, D65. */
    public static final float[][] SRGB_TO_XYZ = {
            {0.41233895f, 0.35762064f, 0.18051042f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.95034478f},
    };
    /** CIE XYZ to the CAM16 cone responses. */
    public static final float[][] XYZ_TO_CAM16RGB = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f},
    };
    /** The inverse of XYZ_TO_CAM16RGB. */
    public static final float[][] CAM16RGB_TO_XYZ = {
            {1.8620678f, -1.0112547f, 0.14918678f},
            {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.0158415f, -0.03412294f, 1.0499644f},
    };
    /** CIE XYZ (D65, Y of white 100) to linear sRGB. */
    public static final float[][] XYZ_TO_SRGB = {
            {3.2413774792388685f, -1.5376652402851851f, -0.49885366846268053f},
            {-0.9691452513005321f, 1.8758853451067872f, 0.04156585616912061f},
            {0.05562093689691305f, -0.20395524564742123f, 1.0571799111220335f},
    };
    /** CIE XYZ of the D65 white point, Y = 100. */
    public static final float[] WHITE_POINT_D65 = {95.047f, 100.0f, 108.883f};

    private CamUtils() {
    }

    /** A gamma-encoded sRGB channel (0 to 255) to linear light (0 to 100). */
    public static float linearized(int channel) {
        float normalized = channel / 255.0f;
        if (normalized <= 0.04045f) {
            return normalized / 12.92f * 100.0f;
        }
        return (float) Math.pow((normalized + 0.055f) / 1.055f, 2.4f) * 100.0f;
    }

    /** Relative luminance Y (0 to 100) of a CIE L* value. */
    public static float yFromLStar(float lStar) {
        if (lStar > 8.0f) {
            float cubeRoot = (lStar + 16.0f) / 116.0f;
            return cubeRoot * cubeRoot * cubeRoot * 100.0f;
        }
        return lStar / (24389.0f / 27.0f) * 100.0f;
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
