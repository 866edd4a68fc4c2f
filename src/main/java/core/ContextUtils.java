package core;

import android.app.Activity;

import app.startup.ComponentWrapper;
import app.startup.ParcelUtils;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/** The settings pages' helpers of the main window; see {@link ParcelUtils}. */
public final class ContextUtils {

    private ContextUtils() {
    }

    public static ComponentWrapper getComponent(Activity activity) {
        return ParcelUtils.component(activity);
    }

    @SuppressWarnings("rawtypes")
    public static Lazy lazy(Function0 initializer) {
        return ParcelUtils.lazy(initializer);
    }

    public static void hideKeyboard(Activity activity) {
        ParcelUtils.hideKeyboard(activity);
    }

    public static void setToolbarTitle(Activity activity, String title) {
        ParcelUtils.setTitle(activity, title);
    }

    public static void setMenuEnabled(Activity activity, boolean visible) {
        ParcelUtils.setHomeButtonEnabled(activity, visible);
    }

    public static void setNavigationEnabled(Activity activity, boolean drawer) {
        ParcelUtils.setToolbarVisible(activity, drawer);
    }
}
