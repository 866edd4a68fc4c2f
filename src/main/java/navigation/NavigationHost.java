package navigation;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;

/** A NavController seen as the settings pages call it. */
public final class NavigationHost {
    public final NavController navController;

    public NavigationHost(NavController navController) {
        this.navController = navController;
    }

    /** Navigates by the action or destination id destId. */
    public void navigateTo(int destId, Bundle args, NavOptions navOptions) {
        navController.navigate(destId, args, navOptions);
    }
}
