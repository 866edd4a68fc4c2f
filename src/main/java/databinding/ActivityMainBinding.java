/*
 * Holds typed references to the views of the main activity layout. The constructor collects the
 * views with mapBindings, which uses viewIds to put each view at a fixed slot, then casts each
 * slot to its field. Slot 0 is the root view, the drawer layout. The layout has no bound
 * expressions, so executeBindings does nothing and no binding is ever pending.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.navigation.NavigationView;
import com.prisaren.tether.R;

/** Binding of layout activity_main: the main window's drawer, toolbar and navigation host. */
public final class ActivityMainBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is left for the
     * root.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.toolbar_logo, 2);
        viewIds.put(R.id.toolbar_title, 3);
        viewIds.put(R.id.shop, 4);
        viewIds.put(R.id.nav_host, 5);
        viewIds.put(R.id.navigation_view, 6);
    }

    public final DrawerLayout drawerLayout;
    public final Toolbar toolbar;
    public final ImageView toolbarLogo;
    public final TextView toolbarTitle;
    public final Button shop;
    public final FragmentContainerView navHost;
    public final NavigationView navigationView;

    public ActivityMainBinding(View root) {
        // 7 is the array size: the root plus the six ids in viewIds.
        this(root, mapBindings(root, 7, viewIds));
    }

    private ActivityMainBinding(View root, Object[] views) {
        // No binding component and zero observable fields, which matches onFieldChange always
        // returning false.
        super(null, root, 0);
        drawerLayout = (DrawerLayout) views[0];
        toolbar = (Toolbar) views[1];
        toolbarLogo = (ImageView) views[2];
        toolbarTitle = (TextView) views[3];
        shop = (Button) views[4];
        navHost = (FragmentContainerView) views[5];
        navigationView = (NavigationView) views[6];
        // Clears the root's tag after mapBindings has used it to find the views.
        drawerLayout.setTag(null);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
