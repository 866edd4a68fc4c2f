/*
 * Tracks the pager's last two scroll states and uses them, on each scroll step and page selection,
 * to decide whether the tab layout's selection text and indicator follow the pager.
 */
package mediator;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;

/** Moves the tab indicator and selection with the pager (TabLayoutMediator's page callback). */
public final class PagerSelectionBridge extends ViewPager2.OnPageChangeCallback {
    /**
     * Weakly held so that this callback, registered on the pager, does not keep the tab layout
     * alive.
     */
    public final WeakReference<TabLayout> tabLayoutRef;
    public int previousScrollState;
    public int scrollState;

    public PagerSelectionBridge(TabLayout tabLayout) {
        this.tabLayoutRef = new WeakReference<>(tabLayout);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        previousScrollState = scrollState;
        scrollState = state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        TabLayout tabLayout = tabLayoutRef.get();
        if (tabLayout != null) {
            // Example: a tab tap scrolls smoothly, so the state goes from IDLE to SETTLING; both
            // flags are false and the tapped tab stays put while the pager moves. A drag goes from
            // DRAGGING to SETTLING, and both flags are true.
            boolean updateText = scrollState != ViewPager2.SCROLL_STATE_SETTLING
                    || previousScrollState == ViewPager2.SCROLL_STATE_DRAGGING;
            boolean updateIndicator = !(scrollState == ViewPager2.SCROLL_STATE_SETTLING
                    && previousScrollState == ViewPager2.SCROLL_STATE_IDLE);
            tabLayout.setScrollPosition(position, positionOffset, updateText, updateIndicator);
        }
    }

    @Override
    public void onPageSelected(int position) {
        TabLayout tabLayout = tabLayoutRef.get();
        // Skips a tab that is already selected and any page that has no tab.
        if (tabLayout != null && tabLayout.getSelectedTabPosition() != position && position < tabLayout.getTabCount()) {
            boolean updateIndicator = scrollState == ViewPager2.SCROLL_STATE_IDLE
                    || (scrollState == ViewPager2.SCROLL_STATE_SETTLING && previousScrollState == ViewPager2.SCROLL_STATE_IDLE);
            tabLayout.selectTab(tabLayout.getTabAt(position), updateIndicator);
        }
    }
}
