/*
 * Wraps one drawable and passes drawing, bounds, state, alpha and colour filter on to it, while
 * that drawable's invalidate and schedule requests come back through this drawable's own callback.
 * The tint and tint mode live in the shared state and are applied again to each drawable that
 * setWrappedDrawable installs. That call also records the drawable's constant state, and
 * getConstantState hands out the shared state only after such a record exists.
 */
package graphics.tint;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Wraps a drawable and keeps its tint in a WrappedDrawableState, so that copies made from the
 * state wrap a new drawable of the same kind with the same tint.
 */
public class WrappedDrawable extends Drawable implements Drawable.Callback {
    /**
     * Holds the tint and the wrapped drawable's constant state; getConstantState returns this very
     * object rather than a copy.
     */
    private final WrappedDrawableState state;
    private Drawable wrapped;

    /** A drawable made from state: the wrapped drawable is a new one from the state's wrapped state. */
    public WrappedDrawable(WrappedDrawableState state, Resources res) {
        this.state = state;
        // With no recorded wrapped state there is nothing to build from, so the wrapper starts
        // empty and draws nothing.
        if (state.wrappedState != null) {
            setWrappedDrawable(state.wrappedState.newDrawable(res));
        }
    }

    public WrappedDrawable(Drawable drawable) {
        this.state = new WrappedDrawableState(null);
        setWrappedDrawable(drawable);
    }

    public final Drawable getWrappedDrawable() {
        return wrapped;
    }

    public final void setWrappedDrawable(Drawable drawable) {
        // Detaches the old drawable so that its invalidations no longer reach this wrapper.
        if (wrapped != null) {
            wrapped.setCallback(null);
        }
        wrapped = drawable;
        if (drawable != null) {
            drawable.setCallback(this);
            // The new drawable takes over the wrapper's visibility, state, level and bounds, so a
            // swap does not show it at a stale size or state; the tint is applied last.
            drawable.setVisible(isVisible(), true);
            drawable.setState(getState());
            drawable.setLevel(getLevel());
            drawable.setBounds(getBounds());
            state.wrappedState = drawable.getConstantState();
            applyTint();
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (wrapped != null) {
            wrapped.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (wrapped != null) {
            wrapped.setBounds(bounds);
        }
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        return wrapped != null && wrapped.setState(stateSet);
    }

    @Override
    public boolean isStateful() {
        // Stateful if either the tint list or the wrapped drawable varies with state, so a state
        // change can recolour even a drawable whose own look is fixed.
        return (state.tint != null && state.tint.isStateful()) || (wrapped != null && wrapped.isStateful());
    }

    @Override
    public void setAlpha(int alpha) {
        if (wrapped != null) {
            wrapped.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (wrapped != null) {
            wrapped.setColorFilter(colorFilter);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public int getOpacity() {
        // With nothing wrapped, nothing is drawn, so the result is transparent.
        return wrapped != null ? wrapped.getOpacity() : android.graphics.PixelFormat.TRANSPARENT;
    }

    @Override
    public void setTintList(ColorStateList tint) {
        state.tint = tint;
        applyTint();
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        state.tintMode = tintMode;
        applyTint();
    }

    @Override
    public int getChangingConfigurations() {
        return super.getChangingConfigurations() | state.getChangingConfigurations();
    }

    /** The shared state, or null while there is no wrapped drawable whose state it could copy. */
    @Override
    public Drawable.ConstantState getConstantState() {
        if (state.wrappedState == null) {
            return null;
        }
        // Records this drawable's own changing configurations in the state before handing the
        // state out.
        state.changingFlags = super.getChangingConfigurations();
        return state;
    }

    /**
     * Does nothing while no drawable is wrapped; setWrappedDrawable calls it again when one
     * arrives, so a tint set earlier is kept.
     */
    private void applyTint() {
        if (wrapped != null) {
            wrapped.setTintList(state.tint);
            wrapped.setTintMode(state.tintMode);
        }
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
