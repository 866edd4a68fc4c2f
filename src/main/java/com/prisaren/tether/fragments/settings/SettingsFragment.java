/*
 * Shows two settings pages, General and Advanced, in a ViewPager2 with a TabLayout above it. The
 * tabs and pager are linked by hand through a mediator object. The order of steps matters. The
 * pager gets its adapter first, then the mediator is marked attached and takes that adapter.
 * Listeners are then registered in both directions and on the adapter's data. Only after that are
 * the tabs built and the indicator moved to the current page. Finally the header is set, with the
 * drawer indicator shown on this top-level screen.
 */
package com.prisaren.tether.fragments.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.binding.FragmentSettingsBinding;


import com.google.android.material.tabs.TabLayout;
import com.prisaren.tether.R;

import java.util.Arrays;
import kotlin.Pair;

import app.fragment.LifecycleFragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import mediator.PagerSelectionBridge;
import mediator.PagerTabSync;
import mediator.TabSelectedBridge;

import pager.PagerDataObserver;

import pages.AdvancedPage;
import pages.GeneralPage;
import pages.SettingsPagerAdapter;

import app.startup.MainWindow;

import tabs.TabTitleStrategy;

/**
 * Shows the settings of this app, separated
 * into two tabbed pages.
 */
public final class SettingsFragment extends LifecycleFragment {

    /**
     * Both fields are set from the binding before the mediator code reads them, and they are
     * replaced on every onCreateView.
     */
    public TabLayout tabLayout;
    public ViewPager2 viewPager;

    @Override
    public final String getLogTag() {
        return "SettingsFragment";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        FragmentSettingsBinding view = FragmentSettingsBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");

        ViewPager2 pagerView = view.pager;
        Intrinsics.checkNotNullExpressionValue(pagerView, "viewPager");
        viewPager = pagerView;
        TabLayout tabsView = view.tabs;
        Intrinsics.checkNotNullExpressionValue(tabsView, "tabLayout");
        tabLayout = tabsView;

        // The list order fixes the tab positions: index 0 is General and 1 is Advanced. The same
        // list goes to both the adapter and the title strategy, so each tab's title matches its
        // page.
        List<Pair> pages = Arrays.asList(
                new Pair(getString(R.string.settings_tab_general), GeneralPage.INSTANCE),
                new Pair(getString(R.string.settings_tab_advanced), AdvancedPage.INSTANCE));
        // The adapter has to be in place here, because the check below reads it back and throws
        // when it is null.
        viewPager.setAdapter(new SettingsPagerAdapter(this, pages));

        // Attach the tabs to the pager and keep their selection in sync
        PagerTabSync mediator = new PagerTabSync(tabLayout, viewPager, new TabTitleStrategy(19, pages));
        // The mediator is created just above, so this guard only trips if it is marked attached
        // before this point.
        if (mediator.attached) {
            throw new IllegalStateException("TabLayoutMediator is already attached");
        }
        // Stores the pager's adapter in the mediator while checking it, so the later observer
        // registration uses the same adapter.
        if ((mediator.adapter = viewPager.getAdapter()) == null) {
            throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
        }
        mediator.attached = true;
        // Registered on the pager so that swiping between pages reaches the tab layout.
        PagerSelectionBridge pageChangeCallback = new PagerSelectionBridge(tabLayout);
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        // Added to the tab layout so that picking a tab reaches the pager.
        TabSelectedBridge tabSelectedListener = new TabSelectedBridge(viewPager, true);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        // Registered on the stored adapter together with the mediator, so that changes to the
        // adapter's data reach the mediator.
        PagerDataObserver dataObserver = new PagerDataObserver(2, mediator);
        mediator.adapter.registerAdapterDataObserver(dataObserver);
        // The tabs are built only after both listeners and the observer are in place.
        mediator.populateTabs();
        // Moves the indicator to the pager's current page with offset 0, so after a configuration
        // change the highlighted tab matches the restored page instead of the first tab.
        tabLayout.setScrollPosition(viewPager.getCurrentItem(), 0, true, true);

        FragmentActivity activity = requireActivity();
        MainWindow.setTitle(activity, getString(R.string.title_settings));
        MainWindow.setLogoVisible(activity, false);
        MainWindow.setDrawerIndicatorEnabled(activity, true);

        View root = view.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }
}
