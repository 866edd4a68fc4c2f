package app.ui.binding;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Tabs and pager with no bound fields. The 0 passed up matches FragmentSettingsBindingImpl, whose
 * onFieldChange always returns false.
 */
public abstract class FragmentSettingsBinding extends androidx.databinding.ViewDataBinding {

  public final TabLayout tabs;

  public final ViewPager2 pager;

  public FragmentSettingsBinding(View view, TabLayout tabs, ViewPager2 pager) {
    super(null, view, 0);
    this.tabs = tabs;
    this.pager = pager;
  }

  /** Inflates layout fragment_settings and binds it. */
  public static FragmentSettingsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
                                        boolean attachToRoot) {
    return androidx.databinding.DataBindingUtil.inflate(inflater, com.prisaren.tether.R.layout.fragment_settings,
        root, attachToRoot);
  }
}
