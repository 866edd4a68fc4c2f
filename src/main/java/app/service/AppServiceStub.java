/*
 * Server side of the same binder interface: onTransact decodes an incoming transaction code and
 * arguments, calls the matching method, and writes writeNoException plus any result into the
 * reply. Codes 1 and 11 are handled inline by casting this to ServiceStub and reaching its
 * registry and device fields, so both assume the concrete instance is a ServiceStub. Unknown codes
 * fall through to Binder.onTransact. Argument reads must follow the order AppServiceProxy writes
 * them.
 */
package app.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.crashlog.CrashlyticsHolder;
import logging.Logger;
import app.model.TetherMode;
import app.startup.ParcelUtils;
import state.ServiceStatus;
import billing.GooglePurchase;
import billing.PurchaseListWrapper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.prisaren.tether.service.AppServiceInfo;

import java.util.ArrayList;

import mobile.Device;

public abstract class AppServiceStub extends Binder implements IAppService {
    /**
     * Assigned 0 in the static block at the end of the class.
     */
    public static final int protocolVersion;

    public AppServiceStub() {
        // Registering this instance under the descriptor makes queryLocalInterface return it, so
        // same-process callers skip parceling.
        attachInterface(this, "com.prisaren.tether.service.IAppService");
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        AppServiceCallback appServiceCallback;
        String interfaceDescriptor = "com.prisaren.tether.service.IAppService";
        // Only codes between FIRST_CALL_TRANSACTION and LAST_CALL_TRANSACTION are checked against
        // the descriptor; system codes such as INTERFACE_TRANSACTION are not.
        if (IBinder.FIRST_CALL_TRANSACTION <= i && i <= IBinder.LAST_CALL_TRANSACTION) {
            parcel.enforceInterface("com.prisaren.tether.service.IAppService");
        }
        // INTERFACE_TRANSACTION skips the switch and is answered at the end with the descriptor
        // string.
        if (i != IBinder.INTERFACE_TRANSACTION) {
            PurchaseListWrapper purchaseListWrapper = null;
            switch (i) {
                case 1:
                    ((ServiceStub) this).registry.callback.clear();
                    parcel2.writeNoException();
                    break;
                case 2:
                    int level = parcel.readInt();
                    setLogLevel(level);
                    parcel2.writeNoException();
                    break;
                case 3:
                    IBinder binder = parcel.readStrongBinder();
                    if (binder == null) {
                        appServiceCallback = null;
                    } else {
                        // A callback from this same process is used directly; any other binder, or
                        // one whose local interface has another type, is wrapped in
                        // AppServiceCallbackProxy.
                        IInterface local = binder.queryLocalInterface("com.prisaren.tether.service.IAppServiceCallback");
                        appServiceCallback = (local == null || !(local instanceof AppServiceCallback)) ? new AppServiceCallbackProxy(binder) : (AppServiceCallback) local;
                    }
                    int callbackId = registerCallback(appServiceCallback);
                    parcel2.writeNoException();
                    parcel2.writeInt(callbackId);
                    break;
                case 4:
                    stop();
                    parcel2.writeNoException();
                    break;
                case 5:
                    TetherMode tetherMode = (TetherMode) ParcelUtils.readTypedObject(parcel, TetherMode.CREATOR);
                    setTetherMode(tetherMode);
                    parcel2.writeNoException();
                    break;
                case 6:
                    long uptime = getUptime();
                    parcel2.writeNoException();
                    parcel2.writeLong(uptime);
                    break;
                case 7:
                    ConnectionConfig connectionConfig = (ConnectionConfig) ParcelUtils.readTypedObject(parcel, ConnectionConfig.CREATOR);
                    setConfig(connectionConfig);
                    parcel2.writeNoException();
                    break;
                case 8:
                    AppServiceInfo info = getServiceInfo();
                    parcel2.writeNoException();
                    // Flag 1 is the return-value flag, which the proxy's readTypedObject then
                    // reads back.
                    ParcelUtils.writeTypedObject(parcel2, info, 1);
                    break;
                case 9:
                    ServiceStatus status = getStatus();
                    parcel2.writeNoException();
                    ParcelUtils.writeTypedObject(parcel2, status, 1);
                    break;
                case 10:
                    TetherMode mode = getTetherMode();
                    parcel2.writeNoException();
                    ParcelUtils.writeTypedObject(parcel2, mode, 1);
                    break;
                case 11:
                    // The purchase list is read before the int, matching the order the caller must
                    // write them.
                    ArrayList arrayListCreateTypedArrayList = parcel.createTypedArrayList(GooglePurchase.CREATOR);
                    int i5 = parcel.readInt();
                    ServiceStub appServiceStub = (ServiceStub) this;
                    // A null list stays a null wrapper, which is what gets logged and passed to
                    // authorize.
                    if (arrayListCreateTypedArrayList != null) {
                        purchaseListWrapper = new PurchaseListWrapper(arrayListCreateTypedArrayList);
                    }
                    FirebaseCrashlytics firebaseCrashlytics = CrashlyticsHolder.crashlytics;
                    Logger.log("AppService::ServiceStub", "authorize: purchases=" + purchaseListWrapper);
                    Device device = appServiceStub.device;
                    // With no device the call is skipped, but the reply still reports success.
                    if (device != null) {
                        device.authorize(purchaseListWrapper, i5);
                    }
                    parcel2.writeNoException();
                    break;
                case 12:
                    reset();
                    parcel2.writeNoException();
                    break;
                case 13:
                    activityResumed();
                    parcel2.writeNoException();
                    break;
                case 14:
                    activityPaused();
                    parcel2.writeNoException();
                    break;
                default:
                    // Clearing the descriptor marks the code as unhandled, so the return below
                    // defers to Binder.onTransact.
                    interfaceDescriptor = null;
                    break;
            }
            // A handled code returns true without calling the superclass.
            return interfaceDescriptor != null || super.onTransact(i, parcel, parcel2, i2);
        }
        parcel2.writeString("com.prisaren.tether.service.IAppService");
        return true;
    }

    static {
        protocolVersion = 0;
    }
}
