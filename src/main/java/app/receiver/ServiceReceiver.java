package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import logging.Logger;

import com.prisaren.tether.service.AppService;

/**
 * The service's receiver (kind 1, owner the AppService): when the USB accessory is detached or the
 * power cable is pulled (the filter ServiceStartContinuation registers), tethering stops as with
 * the notification's Stop action. Other kinds do nothing.
 */
public class ServiceReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object owner;

    public ServiceReceiver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        if (kind == 1 && owner instanceof AppService
                && ("android.hardware.usb.action.USB_ACCESSORY_DETACHED".equals(action)
                || "android.intent.action.ACTION_POWER_DISCONNECTED".equals(action))) {
            Logger.log("AppService::ServiceReceiver", "onReceive: " + action);
            ((AppService) owner).stopTethering();
        }
    }
}
