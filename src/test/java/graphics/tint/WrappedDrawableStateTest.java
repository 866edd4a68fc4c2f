/*
 * Checks the constant state of a tinting drawable wrapper. A drawable made from the state holds a
 * new drawable of the wrapped kind and shares that state. The state keeps the tint that was set,
 * and it falls back to the default tint mode when built without a source. Its changing
 * configurations combine its own flags with those of the wrapped drawable's state.
 */
package graphics.tint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WrappedDrawableStateTest {

    /** A drawable made from the state wraps a new drawable of the same kind, with the state's tint. */
    @Test
    public void newDrawableWrapsACopyWithTheTint() {
        WrappedDrawable original = new WrappedDrawable(new ColorDrawable(0xFF00FF00));
        // A single-color tint list, so its default color is the color given here.
        original.setTintList(ColorStateList.valueOf(0xFFFF0000));
        WrappedDrawableState state = (WrappedDrawableState) original.getConstantState();

        WrappedDrawable copy = (WrappedDrawable) state.newDrawable();

        assertTrue(copy.getWrappedDrawable() instanceof ColorDrawable);
        // The wrapped drawable is a fresh instance of the same class, not the original one.
        assertNotSame(original.getWrappedDrawable(), copy.getWrappedDrawable());
        // The copy shares the state object it was made from rather than getting one of its own.
        assertSame(state, copy.getConstantState());
        assertEquals(0xFFFF0000, state.tint.getDefaultColor());
        // A state built from null still gets the default tint mode.
        assertEquals(TintUtils.DEFAULT_TINT_MODE, new WrappedDrawableState(null).tintMode);
    }

    @Test
    public void changingConfigurationsJoinTheWrappedOnes() {
        WrappedDrawableState state = new WrappedDrawableState(null);
        state.changingFlags = ActivityInfo.CONFIG_LOCALE;
        // A minimal wrapped state whose only relevant answer is the orientation flag.
        state.wrappedState = new Drawable.ConstantState() {
            @Override
            public Drawable newDrawable() {
                return new ColorDrawable();
            }

            @Override
            public int getChangingConfigurations() {
                return ActivityInfo.CONFIG_ORIENTATION;
            }
        };
        // The result is the bitwise OR of the state's own flags and the wrapped state's flags.
        assertEquals(ActivityInfo.CONFIG_LOCALE | ActivityInfo.CONFIG_ORIENTATION, state.getChangingConfigurations());
    }
}
