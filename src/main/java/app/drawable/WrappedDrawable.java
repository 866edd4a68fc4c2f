package app.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws the shape of a WrappedConstantState. A drawable made by the state's newDrawable has a copy
 * of the shape; one built directly on a state shares it until mutate() gives it its own copy (whose
 * mutated flag then says so).
 */
public final class WrappedDrawable extends Drawable {
    private WrappedConstantState state;

    public WrappedDrawable(WrappedConstantState state) {
        this.state = state;
    }

    @Override
    public void draw(Canvas canvas) {
        state.drawable.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        state.drawable.setBounds(bounds);
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        boolean changed = super.onStateChange(stateSet);
        return state.drawable.setState(stateSet) || changed;
    }

    @Override
    public boolean isStateful() {
        return state.drawable.isStateful();
    }

    @Override
    public void setAlpha(int alpha) {
        state.drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        state.drawable.setColorFilter(colorFilter);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        state.drawable.setTintList(tint);
    }

    @Override
    @SuppressWarnings("deprecation")
    public int getOpacity() {
        return state.drawable.getOpacity();
    }

    @Override
    public Drawable.ConstantState getConstantState() {
        return state;
    }

    @Override
    public Drawable mutate() {
        if (!state.mutated) {
            state = new WrappedConstantState(state);
            state.drawable.setBounds(getBounds());
            state.mutated = true;
        }
        return this;
    }
}
