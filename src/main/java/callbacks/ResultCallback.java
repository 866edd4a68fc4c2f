package callbacks;

import androidx.fragment.app.FragmentResultListener;

/**
 * A fragment result listener of the main window: the answers of its dialogs (ResultListener for
 * SHOP_REQUEST_KEY and RATE_REQUEST_KEY; ResultCallbacks.ResultCallback for NOTIFICATION_REQUEST_KEY).
 */
public interface ResultCallback extends FragmentResultListener {
}
