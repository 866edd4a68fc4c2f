package app.ui;

import android.os.Handler;

/**
 * Adds nothing to Handler, so it behaves exactly like a plain Handler.
 */
public final class UiHandler extends Handler {
}
