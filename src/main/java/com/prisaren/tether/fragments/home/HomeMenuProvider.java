/*
 * Supplies the home screen's toolbar menu. On creation it inflates the menu and shows the network
 * item only if the view model's networkButtonVisible is true; selecting that item logs the click
 * and navigates to the network screen with the current service info.
 */
package com.prisaren.tether.fragments.home;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.prisaren.tether.R;
import com.prisaren.tether.service.AppServiceInfo;

import kotlin.jvm.internal.Intrinsics;
import androidx.navigation.fragment.NavHostFragment;
import logging.Logger;
import androidx.core.view.MenuProvider;

public final class HomeMenuProvider implements MenuProvider {
    public final HomeFragment homeFragment;

    public HomeMenuProvider(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(menuInflater, "inflater");
        menuInflater.inflate(R.menu.home_menu, menu);
        MenuItem findItem = menu.findItem(R.id.menu_network);
        Boolean bool = (Boolean) this.homeFragment.getViewModel().networkButtonVisible.getValue();
        // A null value, such as before the LiveData has been set, hides the item; since
        // onPrepareMenu is empty, visibility stays fixed until the menu is created again.
        findItem.setVisible(bool != null ? bool.booleanValue() : false);
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        if (menuItem.getItemId() != R.id.menu_network) {
            // Returning false leaves other items to other menu handlers.
            return false;
        }
        HomeFragment homeFragment = this.homeFragment;
        homeFragment.getClass();
        Logger.log("HomeFragment", "network info button clicked");
        AppServiceInfo value = homeFragment.getViewModel().serviceInfo.getValue();
        // Requires service info to be set before the item is tapped; otherwise this throws
        // NullPointerException.
        Intrinsics.checkNotNull(value);
        OpenNetworkFragmentAction openNetworkFragmentAction = new OpenNetworkFragmentAction(value);
        NavHostFragment.findNavController(homeFragment).navigate(openNetworkFragmentAction);
        return true;
    }

    @Override
    public final void onMenuClosed(Menu menu) {
    }
}
