package core;

import android.app.Activity;

import app.startup.ComponentWrapper;
import app.startup.MainWindow;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/** The settings pages' helpers of the main window; see {@link MainWindow}. */
public final class ContextUtils {

    private ContextUtils() {
    }

    public static ComponentWrapper getComponent(Activity activity) {
        return MainWindow.component(activity);
    }

    @SuppressWarnings("rawtypes")
    public static Lazy lazy(Function0 initializer) {
        return LazyKt.lazy(initializer);
    }

    public static void hideKeyboard(Activity activity) {
        MainWindow.hideKeyboard(activity);
    }

    public static void setToolbarTitle(Activity activity, String title) {
        MainWindow.setTitle(activity, title);
    }

    public static void setMenuEnabled(Activity activity, boolean visible) {
        MainWindow.setLogoVisible(activity, visible);
    }

    public static void setNavigationEnabled(Activity activity, boolean drawer) {
        MainWindow.setDrawerIndicatorEnabled(activity, drawer);
    }
}
