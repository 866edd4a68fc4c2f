package app.launcher;

import app.drawer.DrawerListenerAdapter;

/**
 * Drawer listener tagged with a mode; DrawerNavigator creates these with modes 0, 1 and 2.
 */
public final class DrawerAction extends DrawerListenerAdapter
{
    public final int mode;
    public final Object target;

    public DrawerAction(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }
}
