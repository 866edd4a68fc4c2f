/*
 * Tracks a drawer icon animation for a DrawerNavigator. When the animator starts, it sets the
 * navigator's isAnimating flag. When it ends, it clears that flag and records the resulting isOpen
 * value. The kind picks the end state: 0 (attached by animateOpen) leaves isOpen false, and any
 * other kind (animateClose passes 1) leaves it true. Cancel and repeat events only check that the
 * animator is non-null.
 */
package app.launcher;

import android.animation.Animator;
import kotlin.jvm.internal.Intrinsics;

public final class DrawerAnimatorListener implements Animator.AnimatorListener {
    /**
     * 0 means the 0-to-1 animation; every other value is handled as the reverse one.
     */
    public final int kind;
    public final DrawerNavigator navigator;

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        switch (this.kind) {
            case 0:
                // Kotlin's parameter check throws NullPointerException on a null animator; both
                // branches are identical, so kind changes nothing here.
                Intrinsics.checkNotNullParameter(animator, "animation");
                return;
            default:
                Intrinsics.checkNotNullParameter(animator, "animation");
                return;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "animation");
                return;
            default:
                Intrinsics.checkNotNullParameter(animator, "animation");
                return;
        }
    }

    public DrawerAnimatorListener(DrawerNavigator navigator, int kind) {
        this.kind = kind;
        this.navigator = navigator;
    }

    /**
     * ValueAnimator also calls onAnimationEnd after a cancel, so a cancelled animation still
     * clears isAnimating and sets isOpen here.
     */
    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        int i = this.kind;
        DrawerNavigator drawerNavigator = this.navigator;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "animation");
                drawerNavigator.isAnimating = false;
                drawerNavigator.isOpen = false;
                return;
            default:
                Intrinsics.checkNotNullParameter(animator, "animation");
                drawerNavigator.isAnimating = false;
                drawerNavigator.isOpen = true;
                return;
        }
    }

    /**
     * Setting isAnimating here makes animateOpen and animateClose ignore further calls until
     * onAnimationEnd clears it.
     */
    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        int i = this.kind;
        DrawerNavigator drawerNavigator = this.navigator;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "animation");
                drawerNavigator.isAnimating = true;
                return;
            default:
                Intrinsics.checkNotNullParameter(animator, "animation");
                drawerNavigator.isAnimating = true;
                return;
        }
    }
}
