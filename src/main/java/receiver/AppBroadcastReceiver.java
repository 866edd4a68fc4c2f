package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import logging.Logger;

/**
 * The app's exported receiver (SystemCompat.registerExportedReceiver). Nothing in the app registers
 * it; it only records what it receives.
 */
public class AppBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.log("AppBroadcastReceiver", "onReceive: " + (intent != null ? intent.getAction() : null));
    }
}
