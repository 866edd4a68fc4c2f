/*
 * Connects the settings screen's root, tab strip and pager to one binding object that never
 * rewrites them.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import com.prisaren.tether.R;

/**
 * No expressions are bound. executeBindings only clears the flags, and onFieldChange never marks anything dirty.
 */
public final class FragmentSettingsBindingImpl extends FragmentSettingsBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();
    // set while a rebind is pending
    public long dirtyFlags = -1L;
    static {
        // The root takes slot 0 through its tag; the 3 passed to mapBindings is one more than the
        // highest slot, which is 2.
        viewIds.put(R.id.tabs, 1);
        viewIds.put(R.id.pager, 2);
    }

    public FragmentSettingsBindingImpl(View view) {
        this(view, androidx.databinding.ViewDataBinding.mapBindings(view, 3, FragmentSettingsBindingImpl.viewIds));
    }
    private FragmentSettingsBindingImpl(View view, Object[] os) {
        super(view, ((TabLayout) os[1]), ((ViewPager2) os[2]));
        ((LinearLayout) os[0]).setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Marks a pending pass, so hasPendingBindings stays true until executeBindings runs and
        // clears the flags.
        synchronized (this) { this.dirtyFlags = 1L; }
        requestRebind();
    }
    @Override
    public final void executeBindings() {
        synchronized (this) {
this.dirtyFlags = 0;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slots are observed, so no change can schedule a rebind.
        return false;
    }
}
