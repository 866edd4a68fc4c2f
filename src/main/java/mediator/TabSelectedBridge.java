/*
 * Each tab selection moves the pager to that tab's page; unselecting and reselecting do nothing.
 */
package mediator;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/** Shows the page of the tab the user selects (TabLayoutMediator's tab listener). */
public final class TabSelectedBridge implements TabLayout.OnTabSelectedListener {
    public final ViewPager2 viewPager;
    /**
     * Whether setCurrentItem animates the move or jumps straight to the page.
     */
    public final boolean smoothScroll;

    public TabSelectedBridge(ViewPager2 viewPager, boolean smoothScroll) {
        this.viewPager = viewPager;
        this.smoothScroll = smoothScroll;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition(), smoothScroll);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
