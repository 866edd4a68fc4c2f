/*
 * Robolectric tests for RippleDrawableFactory and the wrapped drawable state classes. The first
 * builds a ripple under a Material Components theme and checks that its only layer is an
 * InsetDrawable. The second checks when a WrappedDrawable stops sharing its MaterialShapeDrawable
 * with the constant state it came from.
 */
package app.drawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.ContextThemeWrapper;

import com.google.android.material.R;
import com.google.android.material.shape.MaterialShapeDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RippleDrawableFactoryTest {

    /** The ripple is masked by an inset oval and coloured from the theme's colorControlHighlight. */
    @Test
    public void rippleIsMaskedByInsetOval() {
        // The Material Components theme is wrapped around the application context so theme
        // attribute lookups during ripple creation resolve against it.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light);

        RippleDrawable ripple = (RippleDrawable) RippleDrawableFactory.createRipple(context, 6);

        // Exactly one layer is expected, and it must be an InsetDrawable.
        assertEquals(1, ripple.getNumberOfLayers());
        assertTrue(ripple.getDrawable(0) instanceof InsetDrawable);
    }

    /** A drawable built on a state shares its shape until mutated; newDrawable gives a copy at once. */
    @Test
    public void mutatedDrawableGetsItsOwnShape() {
        WrappedConstantState state = new WrappedConstantState(new MaterialShapeDrawable());
        WrappedDrawable shared = new WrappedDrawable(state);
        WrappedDrawable made = (WrappedDrawable) state.newDrawable();
        // newDrawable is expected to give the new drawable its own state with a separate shape
        // straight away.
        assertNotSame(state.drawable, ((WrappedConstantState) made.getConstantState()).drawable);

        // Before this call, shared uses state directly; mutate is expected to swap in its own
        // state, marked mutated and holding a different shape.
        shared.mutate();

        WrappedConstantState own = (WrappedConstantState) shared.getConstantState();
        assertTrue(own.mutated);
        assertNotSame(state.drawable, own.drawable);
        // A second mutate must keep the same state, so mutating twice makes only one copy.
        assertSame(own, shared.mutate().getConstantState());
    }
}
