/*
 * A Drawable.ConstantState wrapping a MaterialShapeDrawable. newDrawable copies this state and
 * wraps the copy in a WrappedDrawable. The copy constructor gets a separate MaterialShapeDrawable
 * from the source drawable's own constant state and carries over the mutated flag.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import com.google.android.material.shape.MaterialShapeDrawable;

public final class WrappedConstantState extends Drawable.ConstantState {
    public final MaterialShapeDrawable drawable;
    public boolean mutated;

    @Override
    public final int getChangingConfigurations() {
        return 0;
    }

    @Override
    public final Drawable newDrawable() {
        return new WrappedDrawable(new WrappedConstantState(this));
    }

    public WrappedConstantState(MaterialShapeDrawable drawable) {
        this.drawable = drawable;
    }

    public WrappedConstantState(WrappedConstantState wrappedConstantState) {
        // The copy builds a new drawable from the wrapped drawable's constant state rather than
        // reusing the same instance. Each WrappedDrawable made by newDrawable therefore holds its
        // own MaterialShapeDrawable.
        this.drawable = (MaterialShapeDrawable) wrappedConstantState.drawable.getConstantState().newDrawable();
        this.mutated = wrappedConstantState.mutated;
    }
}
