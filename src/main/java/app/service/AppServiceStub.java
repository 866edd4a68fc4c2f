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

public abstract class AppServiceStub extends Binder implements AppService2 {
    public static final int protocolVersion;

    public AppServiceStub() {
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
        if (1 <= i && i < 16777216) {
            parcel.enforceInterface("com.prisaren.tether.service.IAppService");
        }
        if (i != 1598968902) {
            PurchaseListWrapper purchaseListWrapper = null;
            switch (i) {
                case 1:
                    ((ServiceStub) this).registry.service.clear();
                    parcel2.writeNoException();
                    break;
                case 2:
                    int i4 = parcel.readInt();
                    ((ServiceStub) this).setLogLevel(i4);
                    parcel2.writeNoException();
                    break;
                case 3:
                    IBinder strongBinder = parcel.readStrongBinder();
                    if (strongBinder == null) {
                        appServiceCallback = null;
                    } else {
                        IInterface iInterfaceQueryLocalInterface = strongBinder.queryLocalInterface("com.prisaren.tether.service.IAppServiceCallback");
                        appServiceCallback = (iInterfaceQueryLocalInterface == null || !(iInterfaceQueryLocalInterface instanceof AppServiceCallback)) ? new AppServiceCallbackProxy(strongBinder) : (AppServiceCallback) iInterfaceQueryLocalInterface;
                    }
                    int iRegisterCallback = ((ServiceStub) this).registerCallback(appServiceCallback);
                    parcel2.writeNoException();
                    parcel2.writeInt(iRegisterCallback);
                    break;
                case 4:
                    ((ServiceStub) this).stop();
                    parcel2.writeNoException();
                    break;
                case 5:
                    TetherMode tetherMode = (TetherMode) ParcelUtils.readTypedObject(parcel, TetherMode.CREATOR);
                    ((ServiceStub) this).setTetherMode(tetherMode);
                    parcel2.writeNoException();
                    break;
                case 6:
                    long uptime = ((ServiceStub) this).getUptime();
                    parcel2.writeNoException();
                    parcel2.writeLong(uptime);
                    break;
                case 7:
                    ConnectionConfig connectionConfig = (ConnectionConfig) ParcelUtils.readTypedObject(parcel, ConnectionConfig.CREATOR);
                    ((ServiceStub) this).setConfig(connectionConfig);
                    parcel2.writeNoException();
                    break;
                case 8:
                    AppServiceInfo serviceInfo2 = ((ServiceStub) this).getServiceInfo();
                    parcel2.writeNoException();
                    ParcelUtils.writeTypedObject(parcel2, serviceInfo2, 1);
                    break;
                case 9:
                    ServiceStatus status = ((ServiceStub) this).getStatus();
                    parcel2.writeNoException();
                    ParcelUtils.writeTypedObject(parcel2, status, 1);
                    break;
                case 10:
                    TetherMode tetherMode2 = ((ServiceStub) this).getTetherMode();
                    parcel2.writeNoException();
                    ParcelUtils.writeTypedObject(parcel2, tetherMode2, 1);
                    break;
                case 11:
                    ArrayList arrayListCreateTypedArrayList = parcel.createTypedArrayList(GooglePurchase.CREATOR);
                    int i5 = parcel.readInt();
                    ServiceStub appServiceStub = (ServiceStub) this;
                    if (arrayListCreateTypedArrayList != null) {
                        purchaseListWrapper = new PurchaseListWrapper(arrayListCreateTypedArrayList);
                    }
                    FirebaseCrashlytics firebaseCrashlytics = CrashlyticsHolder.crashlytics;
                    Logger.log("AppService::ServiceStub", "authorize: purchases=" + purchaseListWrapper);
                    Device device = appServiceStub.device;
                    if (device != null) {
                        device.authorize(purchaseListWrapper, i5);
                    }
                    parcel2.writeNoException();
                    break;
                case 12:
                    ((ServiceStub) this).reset();
                    parcel2.writeNoException();
                    break;
                case 13:
                    ((ServiceStub) this).pause();
                    parcel2.writeNoException();
                    break;
                case 14:
                    ((ServiceStub) this).resume();
                    parcel2.writeNoException();
                    break;
                default:
                    interfaceDescriptor = null;
                    break;
            }
            return interfaceDescriptor != null || super.onTransact(i, parcel, parcel2, i2);
        }
        parcel2.writeString("com.prisaren.tether.service.IAppService");
        return true;
    }

    static {
        protocolVersion = 0;
    }
}
