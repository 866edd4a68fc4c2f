package app.launcher;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Drawer listener tagged with a mode; DrawerNavigator creates these with modes 0, 1 and 2.
 */
public final class DrawerAction extends DrawerLayout.SimpleDrawerListener
{
    public final int mode;
    public final Object target;

    public DrawerAction(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Mode 0 keeps the navigator's drawerState. Modes 1 and 2 are lock changes that waited for the
     * drawer to settle: once it is idle, mode 1 locks the start drawer closed and mode 2 unlocks it,
     * and the listener removes itself.
     */
    @Override
    public final void onDrawerStateChanged(int newState) {
        DrawerNavigator navigator = (DrawerNavigator) this.target;
        if (this.mode == 0) {
            navigator.drawerState = newState;
        } else if (newState == DrawerLayout.STATE_IDLE) {
            navigator.drawerLayout.setDrawerLockMode(this.mode == 1
                    ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED, android.view.Gravity.START);
            navigator.drawerLayout.removeDrawerListener(this);
        }
    }
}
