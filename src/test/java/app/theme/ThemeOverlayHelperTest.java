/*
 * Checks wrapWithOverlayTheme: it reads the overlay theme named by a default style and returns a
 * ThemeOverlayContext carrying it. A context that is already wrapped comes back as it is, and so
 * does any context when no style is given.
 */
package app.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import com.google.android.material.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import theme.ThemeOverlayContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThemeOverlayHelperTest {

    /** A style that names a materialThemeOverlay gets a context with that overlay, applied once only. */
    @Test
    public void wrapsOnceWithTheStylesOverlay() {
        Context base = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Material3_Light);
        TypedValue expected = new TypedValue();
        // Reads the expected overlay the same way, as the button style's first overlay attribute,
        // so that no resource id is hard-coded.
        base.obtainStyledAttributes(null, ThemeOverlayHelper.overlayAttrs, 0, R.style.Widget_Material3_Button).getValue(0, expected);

        Context wrapped = ThemeOverlayHelper.wrapWithOverlayTheme(base, null, 0, R.style.Widget_Material3_Button);

        assertEquals(expected.resourceId, ((ThemeOverlayContext) wrapped).themeResId);
        // Passing the wrapped context back in returns that same object, not a second wrapper.
        assertSame(wrapped, ThemeOverlayHelper.wrapWithOverlayTheme(wrapped, null, 0, R.style.Widget_Material3_Button));
    }

    @Test
    public void styleWithoutOverlayKeepsTheContext() {
        Context base = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Material3_Light);
        // With no default style (0) there is no overlay to read, so the same context comes back.
        assertSame(base, ThemeOverlayHelper.wrapWithOverlayTheme(base, null, 0, 0));
    }
}
