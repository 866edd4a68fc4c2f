/*
 * Converts colours between packed ARGB and an appearance model that holds hue, chroma, lightness
 * J, brightness and a/b coordinates. fromArgb runs linearized sRGB through XYZ, adaptation and
 * nonlinear compression to opponent signals. fromJch builds an instance directly from J, chroma
 * and hue. toArgb reverses the chain under the viewing conditions it is given. Both factory
 * methods always use ViewingConditions.DEFAULT, so toArgb undoes their steps only when passed
 * those same conditions.
 */
package color.cam16;

import android.graphics.Color;

import util.CamUtils;

public final class Cam16Color {
    /**
     * a and b are the Cartesian form of the log-compressed colourfulness M* at the hue angle, not
     * the raw opponent signals.
     */
    public final float a;
    public final float b;
    /**
     * Derived from J alone as 1.7*J/(0.007*J+1); J = 100 gives 170/1.7 = 100.
     */
    public final float brightness;
    public final float chroma;
    public final float hue;
    public final float lightness;

    public Cam16Color(float hue, float chroma, float lightness, float brightness, float a, float b) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.brightness = brightness;
        this.a = a;
        this.b = b;
    }

    public static Cam16Color fromArgb(int argb) {
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        // Only the three colour channels are read, so the alpha byte of argb has no effect.
        float redL = CamUtils.linearized(Color.red(argb));
        float greenL = CamUtils.linearized(Color.green(argb));
        float blueL = CamUtils.linearized(Color.blue(argb));
        float[][] srgbToXyz = CamUtils.SRGB_TO_XYZ;
        float[] row = srgbToXyz[0];
        float x = row[0] * redL + row[1] * greenL + row[2] * blueL;
        row = srgbToXyz[1];
        float y = row[0] * redL + row[1] * greenL + row[2] * blueL;
        row = srgbToXyz[2];
        float z = redL * row[0] + greenL * row[1] + blueL * row[2];
        float[][] xyzToCam16Rgb = CamUtils.XYZ_TO_CAM16RGB;
        row = xyzToCam16Rgb[0];
        float rT = row[0] * x + row[1] * y + row[2] * z;
        row = xyzToCam16Rgb[1];
        float gT = row[0] * x + row[1] * y + row[2] * z;
        row = xyzToCam16Rgb[2];
        float bT = x * row[0] + y * row[1] + z * row[2];
        float[] rgbD = viewingConditions.rgbD;
        // Per-channel gains from the viewing conditions scale each response for chromatic
        // adaptation.
        float rD = rgbD[0] * rT;
        float gD = rgbD[1] * gT;
        float bD = rgbD[2] * bT;
        float fl = viewingConditions.fl;
        // abs keeps the power real for negative responses, and signum below restores the sign;
        // since x/(x+27.13) tends to 1, each compressed response stays below 400 in magnitude.
        float rAF = (float) Math.pow(Math.abs(rD) * fl / 100.0, 0.42);
        float gAF = (float) Math.pow(Math.abs(gD) * fl / 100.0, 0.42);
        float bAF = (float) Math.pow(Math.abs(bD) * fl / 100.0, 0.42);
        float rA = Math.signum(rD) * 400.0F * rAF / (rAF + 27.13F);
        float gA = Math.signum(gD) * 400.0F * gAF / (gAF + 27.13F);
        float bA = Math.signum(bD) * 400.0F * bAF / (bAF + 27.13F);
        double bAWide = bA;
        // Opponent axes: a = (11R - 12G + B)/11 and b = (R + G - 2B)/9.
        float opponentA = (float) (gA * -12.0 + rA * 11.0 + bAWide) / 11.0F;
        float opponentB = (float) (rA + gA - bAWide * 2.0) / 9.0F;
        float gAScaled = gA * 20.0F;
        // u feeds the chroma denominator, and p2 is the achromatic signal that, scaled by nbb,
        // becomes ac.
        float u = (21.0F * bA + (rA * 20.0F + gAScaled)) / 20.0F;
        float p2 = (rA * 40.0F + gAScaled + bA) / 20.0F;
        // atan2 yields -180..180 degrees; the wrap below moves negatives into 0..360, so -30
        // becomes 330.
        float hue = (float) Math.atan2(opponentB, opponentA) * 180.0F / 3.1415927F;
        if (hue < 0.0F) {
            hue += 360.0F;
        } else if (hue >= 360.0F) {
            hue -= 360.0F;
        }
        float hueRadians = 3.1415927F * hue / 180.0F;
        float ac = p2 * viewingConditions.nbb;
        float aw = viewingConditions.aw;
        float exponentZ = viewingConditions.z;
        float surround = viewingConditions.c;
        // J = 100*(ac/aw)^(c*z), so a stimulus whose achromatic response equals the white's aw
        // gets J = 100.
        float j = (float) Math.pow(ac / aw, exponentZ * surround) * 100.0F;
        Math.sqrt(j / 100.0F);
        float awPlus4 = aw + 4.0F;
        // Hues below 20.14 degrees have 360 added before the cosine, so a hue of 10 is evaluated
        // at 370 degrees.
        float t = (float) (Math.cos((hue < 20.14 ? 360.0F + hue : hue) * 3.141592653589793 / 180.0 + 2.0) + 3.8)
                * 0.25F * 3846.1538F * viewingConditions.nc * viewingConditions.ncb * (float) Math.sqrt(opponentB * opponentB + opponentA * opponentA) / (u + 0.305F);
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, viewingConditions.n), 0.73) * (float) Math.pow(t, 0.9);
        // Chroma scales alpha by sqrt(J/100), so J = 0 gives chroma 0 whatever the hue.
        float chroma = (float) Math.sqrt(j / 100.0) * alpha;
        float m = viewingConditions.flRoot * chroma;
        Math.sqrt(alpha * surround / awPlus4);
        // M* = ln(1 + 0.0228*M)/0.0228, and 43.85965 is 1/0.0228.
        float mStar = (float) Math.log(m * 0.0228F + 1.0F) * 43.85965F;
        double hueRadiansWide = hueRadians;
        float aStar = (float) Math.cos(hueRadiansWide) * mStar;
        float bStar = mStar * (float) Math.sin(hueRadiansWide);
        return new Cam16Color(hue, chroma, j, 1.7F * j / (0.007F * j + 1.0F), aStar, bStar);
    }

    /**
     * J, chroma and hue are stored as given, with hue in degrees and not wrapped; only M*, a* and
     * b* are derived.
     */
    public static Cam16Color fromJch(float j, float chroma, float hue) {
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        float surround = viewingConditions.c;
        double jRatio = j / 100.0;
        Math.sqrt(jRatio);
        float awPlus4 = viewingConditions.aw + 4.0F;
        // M is chroma times flRoot, as in fromArgb, so equal inputs yield equal a and b.
        float m = viewingConditions.flRoot * chroma;
        Math.sqrt(chroma / (float) Math.sqrt(jRatio) * viewingConditions.c / awPlus4);
        float mStar = (float) Math.log(m * 0.0228 + 1.0) * 43.85965F;
        double hueRadians = 3.1415927F * hue / 180.0F;
        float aStar = mStar * (float) Math.cos(hueRadians);
        float bStar = mStar * (float) Math.sin(hueRadians);
        return new Cam16Color(hue, chroma, j, 1.7F * j / (0.007F * j + 1.0F), aStar, bStar);
    }

    /**
     * Recovers t from chroma and J, rebuilds ac and p2 from J, solves for the opponent signals
     * along the hue direction, then undoes compression, adaptation and the matrix.
     */
    public final int toArgb(ViewingConditions viewingConditions) {
        float chroma = this.chroma;
        float lightness = this.lightness;
        float alpha;
        // Zero chroma or zero J gives alpha 0 and so t 0, a neutral colour; the guard also avoids
        // dividing by sqrt(0) when J is 0.
        if (chroma != 0.0 && lightness != 0.0) {
            alpha = chroma / (float) Math.sqrt(lightness / 100.0);
        } else {
            alpha = 0.0F;
        }
        // The 1.1111 exponent is 1/0.9 and undoes the t^0.9 used in the forward direction.
        float t = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, viewingConditions.n), 0.73), 1.1111111111111112);
        double hueRadians = this.hue * 3.1415927F / 180.0F;
        float eHue = (float) (Math.cos(2.0 + hueRadians) + 3.8) * 0.25F;
        // Inverts J = 100*(ac/aw)^(c*z): J = 100 gives jRoot 1, and so ac = aw.
        float jRoot = (float) Math.pow(lightness / 100.0, 1.0 / viewingConditions.c / viewingConditions.z);
        float ac = viewingConditions.aw * jRoot;
        float p1 = eHue * 3846.1538F * viewingConditions.nc * viewingConditions.ncb;
        float p2 = ac / viewingConditions.nbb;
        float hSin = (float) Math.sin(hueRadians);
        float hCos = (float) Math.cos(hueRadians);
        // gamma is the length of the (a, b) opponent vector; with t = 0 it is 0, and rA = gA = bA
        // = 460*p2/1403.
        float gamma = (0.305F + p2) * 23.0F * t / (t * 108.0F * hSin + (11.0F * t * hCos + p1 * 23.0F));
        float opponentA = hCos * gamma;
        float opponentB = gamma * hSin;
        float p2Scaled = p2 * 460.0F;
        // Solves the two opponent equations and the achromatic equation together for the three
        // compressed responses.
        float rA = (288.0F * opponentB + (451.0F * opponentA + p2Scaled)) / 1403.0F;
        float gA = (p2Scaled - 891.0F * opponentA - 261.0F * opponentB) / 1403.0F;
        float bA = (p2Scaled - opponentA * 220.0F - opponentB * 6300.0F) / 1403.0F;
        // Inverts the 400*x/(x+27.13) compression; a magnitude above 400 makes the ratio negative,
        // and max clamps it to 0.
        float rCBase = (float) Math.max(0.0, Math.abs(rA) * 27.13 / (400.0 - Math.abs(rA)));
        float signum = Math.signum(rA);
        float flScale = 100.0F / viewingConditions.fl;
        // 2.380952 is 1/0.42 and undoes the 0.42 power in fromArgb.
        float rC = signum * flScale * (float) Math.pow(rCBase, 2.380952380952381);
        float gCBase = (float) Math.max(0.0, Math.abs(gA) * 27.13 / (400.0 - Math.abs(gA)));
        float gC = Math.signum(gA) * flScale * (float) Math.pow(gCBase, 2.380952380952381);
        float bCBase = (float) Math.max(0.0, Math.abs(bA) * 27.13 / (400.0 - Math.abs(bA)));
        float bC = Math.signum(bA) * flScale * (float) Math.pow(bCBase, 2.380952380952381);
        float[] rgbD = viewingConditions.rgbD;
        // Dividing by the same gains removes the chromatic adaptation.
        float rF = rC / rgbD[0];
        float gF = gC / rgbD[1];
        float bF = bC / rgbD[2];
        float[][] cam16RgbToXyz = CamUtils.CAM16RGB_TO_XYZ;
        float[] row = cam16RgbToXyz[0];
        float x = row[0] * rF + row[1] * gF + row[2] * bF;
        row = cam16RgbToXyz[1];
        float y = row[0] * rF + row[1] * gF + row[2] * bF;
        row = cam16RgbToXyz[2];
        float z = rF * row[0] + gF * row[1] + bF * row[2];
        return CamUtils.argbFromXyz(x, y, z);
    }
}
