/*
 * Shareable constant state for WrappedDrawable. It holds the wrapped drawable's state, the tint
 * list, the tint mode and its own configuration flags. It creates new WrappedDrawable instances
 * that all share this same state object. The copy constructor copies every field by reference, and
 * a null argument keeps the defaults: no tint, TintUtils.DEFAULT_TINT_MODE and zero flags.
 */
package graphics.tint;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class WrappedDrawableState extends Drawable.ConstantState {
    public int changingFlags;
    public Drawable.ConstantState wrappedState;
    public ColorStateList tint = null;
    public PorterDuff.Mode tintMode = TintUtils.DEFAULT_TINT_MODE;

    public WrappedDrawableState(WrappedDrawableState state) {
        if (state != null) {
            this.changingFlags = state.changingFlags;
            this.wrappedState = state.wrappedState;
            this.tint = state.tint;
            this.tintMode = state.tintMode;
        }
    }

    @Override
    public final int getChangingConfigurations() {
        int flags = this.changingFlags;
        Drawable.ConstantState constantState = this.wrappedState;
        // ORs its own flags with the wrapped state's flags; for example, 0x1 and 0x4 give 0x5. A
        // null wrapped state adds 0.
        return flags | (constantState != null ? constantState.getChangingConfigurations() : 0);
    }

    @Override
    public final Drawable newDrawable() {
        // Passes null resources, whereas the overload below passes along the given Resources.
        return new WrappedDrawable(this, null);
    }

    @Override
    public final Drawable newDrawable(Resources res) {
        return new WrappedDrawable(this, res);
    }
}
