/*
 * Checks conversion between ARGB and the CAM16 colour model. Five colours survive a round trip
 * under the default viewing conditions. Pure blue has a hue near 282.8 and can be rebuilt from its
 * lightness, chroma and hue. Black has zero chroma, white converts back to white, and a CAM16
 * colour with every component at zero converts to black.
 */
package color.cam16;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Cam16ColorTest {

    /**
     * Red, green and blue may each differ by 1, which allows for float rounding; alpha is not
     * compared.
     */
    private static void assertSameColor(int expected, int actual) {
        assertEquals(Color.red(expected), Color.red(actual), 1);
        assertEquals(Color.green(expected), Color.green(actual), 1);
        assertEquals(Color.blue(expected), Color.blue(actual), 1);
    }

    /** A colour converted to CAM16 and back is the same colour. */
    @Test
    public void convertsToCam16AndBack() {
        for (int color : new int[] {0xFF0000FF, 0xFF4285F4, 0xFFFF8800, 0xFF123456, 0xFF808080}) {
            assertSameColor(color, Cam16Color.fromArgb(color).toArgb(ViewingConditions.DEFAULT));
        }
        Cam16Color blue = Cam16Color.fromArgb(0xFF0000FF);
        // The hue is allowed 0.5 either side of 282.8.
        assertEquals(282.8f, blue.hue, 0.5f);
        Cam16Color again = Cam16Color.fromJch(blue.lightness, blue.chroma, blue.hue);
        assertSameColor(0xFF0000FF, again.toArgb(ViewingConditions.DEFAULT));
    }

    @Test
    public void blackAndWhiteHaveNoChroma() {
        assertEquals(0.0f, Cam16Color.fromArgb(0xFF000000).chroma, 0.0f);
        assertSameColor(0xFFFFFFFF, Cam16Color.fromArgb(0xFFFFFFFF).toArgb(ViewingConditions.DEFAULT));
        // A colour with all six components at zero converts to black.
        assertSameColor(0xFF000000, new Cam16Color(0, 0, 0, 0, 0, 0).toArgb(ViewingConditions.DEFAULT));
    }
}
