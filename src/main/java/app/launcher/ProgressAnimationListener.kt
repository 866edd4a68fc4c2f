/*
 * On every animation frame, copies the animator's current value into the owner's drawer icon
 * progress, whatever the mode value is.
 */
package app.launcher

import android.animation.ValueAnimator

class ProgressAnimationListener(
    private val owner: DrawerNavigator,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (mode) {
            0 -> {
                // The animator must produce Float values, as one made with ofFloat does; any other
                // value type makes this cast throw.
                val progress = animator.animatedValue as Float
                owner.drawerIcon.progress = progress
            }
            else -> {
                val progress = animator.animatedValue as Float
                owner.drawerIcon.progress = progress
            }
        }
    }
}
