/*
 * Builds an ElevationOverlayProvider on a themed context and checks blendOverlay. In the dark
 * Material theme, the surface colour grows lighter with elevation and other colours pass through
 * unchanged. The light theme leaves the surface colour as it is.
 */
package app.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;

import com.google.android.material.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ElevationOverlayProviderTest {

    private static ElevationOverlayProvider provider(int theme) {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), theme);
        return new ElevationOverlayProvider(context);
    }

    /** In a dark theme the surface colour is lightened the more the higher it is raised; other colours stay. */
    @Test
    public void darkSurfaceIsLightenedWithElevation() {
        ElevationOverlayProvider dark = provider(R.style.Theme_MaterialComponents);
        int surface = dark.surfaceColor;

        int low = dark.blendOverlay(surface, 1.0f);
        int high = dark.blendOverlay(surface, 24.0f);

        assertNotEquals(surface, low);
        // Compares only the blue byte, the low 8 bits of the ARGB int, which is larger at
        // elevation 24 than at 1.
        assertEquals(true, (high & 0xFF) > (low & 0xFF));
        // A colour that is not the surface colour comes back unchanged, even at elevation 24.
        assertEquals(0xFF336699, dark.blendOverlay(0xFF336699, 24.0f));
        // Zero elevation adds no overlay.
        assertEquals(surface, dark.blendOverlay(surface, 0.0f));
    }

    @Test
    public void lightThemeHasNoOverlay() {
        ElevationOverlayProvider light = provider(R.style.Theme_MaterialComponents_Light);
        assertEquals(light.surfaceColor, light.blendOverlay(light.surfaceColor, 24.0f));
    }
}
