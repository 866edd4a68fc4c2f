package app.startup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.prisaren.tether.R;
import com.prisaren.tether.activities.main.MainActivity;

/** Helpers of the app's screens: the main window's toolbar and drawer, the keyboard and the window's component. */
public final class MainWindow {

    private MainWindow() {
    }

    /** The toolbar's title. */
    public static void setTitle(Activity activity, String title) {
        ((TextView) activity.findViewById(R.id.toolbar_title)).setText(title);
    }

    /** The app's logo in the toolbar, shown on the home screen in place of a title. */
    public static void setLogoVisible(Activity activity, boolean visible) {
        activity.findViewById(R.id.toolbar_logo).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The drawer with its menu icon, or, on a screen opened from another one, the back arrow. */
    public static void setDrawerIndicatorEnabled(Activity activity, boolean drawer) {
        ((MainActivity) activity).setDrawerIndicatorEnabled(drawer);
    }

    /** Gives the drawer back when a screen that took it away goes. */
    public static void releaseActivity(Activity activity) {
        setDrawerIndicatorEnabled(activity, true);
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus == null) focus = activity.getWindow().getDecorView();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        focus.clearFocus();
    }

    /** The activity scope component of the main window. */
    public static ComponentWrapper component(Activity activity) {
        return ((MainActivity) activity).getComponent();
    }
}
