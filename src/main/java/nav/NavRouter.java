package nav;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;

/** A NavController seen as the advanced settings page calls it. */
public final class NavRouter {
    public final NavController navController;

    public NavRouter(NavController navController) {
        this.navController = navController;
    }

    /** Navigates by the action or destination id actionId. */
    public void navigate(int actionId, Bundle args, NavOptions navOptions) {
        navController.navigate(actionId, args, navOptions);
    }
}
