/*
 * Drives the toolbar's navigation icon and the start drawer of the main activity. The constructor
 * installs a DrawerArrowDrawable as the icon, sends icon clicks to onNavigationClick, and
 * registers a mode-0 DrawerAction so drawerState follows the layout's drawer state. animateOpen
 * and animateClose run a short ValueAnimator whose DrawerAnimatorListener keeps isAnimating and
 * isOpen up to date, and onNavigationClick reads isOpen to choose between opening the drawer and
 * going back. openDrawer and closeDrawer change the lock mode at once when drawerState is idle, or
 * hand the change to a DrawerAction that applies it when the drawer settles.
 */
package app.launcher;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

import com.prisaren.tether.activities.main.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class DrawerNavigator {
    public final MainActivity activity;
    /**
     * Last state reported by the mode-0 DrawerAction; 0 is DrawerLayout.STATE_IDLE, the only value
     * that lets a lock change apply immediately.
     */
    public int drawerState;
    public final DrawerLayout drawerLayout;
    public final DrawerArrowDrawable drawerIcon;
    /**
     * True before any animation and after animateClose ends; false after animateOpen ends.
     */
    public boolean isOpen;
    public boolean isAnimating;
    public boolean navigationEnabled;

    public DrawerNavigator(MainActivity mainActivity, DrawerLayout drawerLayout, Toolbar toolbar) {
        int i = 0;
        Intrinsics.checkNotNullParameter(mainActivity, "activity");
        this.activity = mainActivity;
        this.drawerLayout = drawerLayout;
        this.navigationEnabled = true;
        // Starts true, so the first icon click opens the drawer, and setOpen(true) does nothing
        // until an animation has run.
        this.isOpen = true;

        DrawerArrowDrawable icon = new DrawerArrowDrawable(mainActivity);
        this.drawerIcon = icon;
        toolbar.setNavigationIcon(icon);
        toolbar.setNavigationOnClickListener(view -> onNavigationClick());

        // Mode 0 makes the listener copy every drawer state change into drawerState; it is never
        // removed.
        drawerLayout.addDrawerListener(new DrawerAction(i, this));
    }

    public final void animateOpen() {
        // Ignores the call while another icon animation runs, so the two directions never overlap.
        if (isAnimating) {
            return;
        }
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        progressAnimator.addUpdateListener(new ProgressAnimationListener(this, 0));
        progressAnimator.addListener(new DrawerAnimatorListener(this, 0));

        MainActivity mainActivity = activity;
        Resources resources = mainActivity.getResources();
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        // config_shortAnimTime is the platform's short animation duration in milliseconds.
        progressAnimator.setDuration(resources.getInteger(android.R.integer.config_shortAnimTime));
        progressAnimator.start();
    }

    public final void animateClose() {
        if (isAnimating) {
            return;
        }
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        progressAnimator.addUpdateListener(new ProgressAnimationListener(this, 1));
        progressAnimator.addListener(new DrawerAnimatorListener(this, 1));

        MainActivity mainActivity = activity;
        Resources resources = mainActivity.getResources();
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.setDuration(resources.getInteger(android.R.integer.config_shortAnimTime));
        progressAnimator.start();
    }

    public final void setOpen(final boolean open) {
        // Example: with isOpen true, setOpen(false) runs animateOpen, whose end sets isOpen false,
        // so the field ends equal to the requested value.
        if (open == this.isOpen) return;
        if (open) animateClose();
        else animateOpen();
    }

    public final boolean isNavigationEnabled() {
        return navigationEnabled;
    }

    public final void setNavigationEnabled(boolean enabled) {
        navigationEnabled = enabled;
    }

    /**
     * The toolbar's navigation icon: with the drawer's menu icon it opens the drawer; as the back
     * arrow it goes back, unless a running operation has disabled navigation.
     */
    public final void onNavigationClick() {
        if (!navigationEnabled) return;
        if (isOpen) {
            drawerLayout.openDrawer(android.view.Gravity.START);
        } else {
            activity.getOnBackPressedDispatcher().onBackPressed();
        }
    }

    // Locks the start drawer when it is currently unlocked.
    public final void openDrawer() {
        final DrawerLayout drawerLayout = this.drawerLayout;
        // 8388611 is Gravity.START; lock mode 0 is LOCK_MODE_UNLOCKED and 1 is
        // LOCK_MODE_LOCKED_CLOSED.
        int gravity = 8388611;
        if (drawerLayout.getDrawerLockMode(gravity) == 0) {
            if (drawerState == 0) {
                drawerLayout.setDrawerLockMode(1, gravity);
            } else {
                int state = 1;
                // While the drawer is dragging or settling, a mode-1 DrawerAction applies the lock
                // once the state returns to idle and then unregisters itself.
                drawerLayout.addDrawerListener(new DrawerAction(state, this));
            }
        }
    }

    // Unlocks the start drawer when it is currently locked closed.
    public final void closeDrawer() {
        final DrawerLayout drawerLayout = this.drawerLayout;
        int gravity = 8388611;
        if (drawerLayout.getDrawerLockMode(gravity) == 1) {
            if (drawerState == 0) {
                drawerLayout.setDrawerLockMode(0, gravity);
            } else {
                int state = 2;
                // Same deferral as in openDrawer, with mode 2 unlocking the drawer once it is
                // idle.
                drawerLayout.addDrawerListener(new DrawerAction(state, this));
            }
        }
    }
}
