package app.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.model.TetherMode;
import app.startup.ParcelUtils;
import state.ServiceStatus;
import com.prisaren.tether.service.AppServiceInfo;

public final class AppServiceProxy implements IAppService {
    public final IBinder binder;

    public AppServiceProxy(IBinder iBinder) {
        this.binder = iBinder;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.binder;
    }

    @Override // app.service.IAppService
    public final void setTetherMode(TetherMode tetherMode) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        Parcel parcelObtain2 = Parcel.obtain();
        try {
            parcelObtain.writeInterfaceToken("com.prisaren.tether.service.IAppService");
            ParcelUtils.writeTypedObject(parcelObtain, tetherMode, 0);
            this.binder.transact(5, parcelObtain, parcelObtain2, 0);
            parcelObtain2.readException();
        } finally {
            parcelObtain2.recycle();
            parcelObtain.recycle();
        }
    }

    @Override // app.service.IAppService
    public final void reset() throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        Parcel parcelObtain2 = Parcel.obtain();
        try {
            parcelObtain.writeInterfaceToken("com.prisaren.tether.service.IAppService");
            this.binder.transact(12, parcelObtain, parcelObtain2, 0);
            parcelObtain2.readException();
        } finally {
            parcelObtain2.recycle();
            parcelObtain.recycle();
        }
    }

    @Override // app.service.IAppService
    public final int registerCallback(AppServiceCallback appServiceCallback) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        Parcel parcelObtain2 = Parcel.obtain();
        try {
            parcelObtain.writeInterfaceToken("com.prisaren.tether.service.IAppService");
            parcelObtain.writeStrongInterface(appServiceCallback);
            this.binder.transact(3, parcelObtain, parcelObtain2, 0);
            parcelObtain2.readException();
            return parcelObtain2.readInt();
        } finally {
            parcelObtain2.recycle();
            parcelObtain.recycle();
        }
    }

    @Override // app.service.IAppService
    public final void resume() throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        Parcel parcelObtain2 = Parcel.obtain();
        try {
            parcelObtain.writeInterfaceToken("com.prisaren.tether.service.IAppService");
            this.binder.transact(14, parcelObtain, parcelObtain2, 0);
            parcelObtain2.readException();
        } finally {
            parcelObtain2.recycle();
            parcelObtain.recycle();
        }
    }

    @Override // app.service.IAppService
    public final long getUptime() {
        try {
            Parcel parcelObtain = Parcel.obtain();
            Parcel parcelObtain2 = Parcel.obtain();
            try {
                parcelObtain.writeInterfaceToken("com.prisaren.tether.service.IAppService");
                this.binder.transact(6, parcelObtain, parcelObtain2, 0);
                parcelObtain2.readException();
                return parcelObtain2.readLong();
            } finally {
                parcelObtain2.recycle();
                parcelObtain.recycle();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override // app.service.IAppService
    public final ServiceStatus getStatus() throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        Parcel parcelObtain2 = Parcel.obtain();
        try {
            parcelObtain.writeInterfaceToken("com.prisaren.tether.service.IAppService");
            this.binder.transact(9, parcelObtain, parcelObtain2, 0);
            parcelObtain2.readException();
            return (ServiceStatus) ParcelUtils.readTypedObject(parcelObtain2, ServiceStatus.CREATOR);
        } finally {
            parcelObtain2.recycle();
            parcelObtain.recycle();
        }
    }

    @Override // app.service.IAppService
    public final TetherMode getTetherMode() throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        Parcel parcelObtain2 = Parcel.obtain();
        try {
            parcelObtain.writeInterfaceToken("com.prisaren.tether.service.IAppService");
            this.binder.transact(10, parcelObtain, parcelObtain2, 0);
            parcelObtain2.readException();
            return (TetherMode) ParcelUtils.readTypedObject(parcelObtain2, TetherMode.CREATOR);
        } finally {
            parcelObtain2.recycle();
            parcelObtain.recycle();
        }
    }

    @Override // app.service.IAppService
    public final void setConfig(ConnectionConfig connectionConfig) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        Parcel parcelObtain2 = Parcel.obtain();
        try {
            parcelObtain.writeInterfaceToken("com.prisaren.tether.service.IAppService");
            ParcelUtils.writeTypedObject(parcelObtain, connectionConfig, 0);
            this.binder.transact(7, parcelObtain, parcelObtain2, 0);
            parcelObtain2.readException();
        } finally {
            parcelObtain2.recycle();
            parcelObtain.recycle();
        }
    }

    @Override // app.service.IAppService
    public final AppServiceInfo getServiceInfo() {
        try {
            Parcel parcelObtain = Parcel.obtain();
            Parcel parcelObtain2 = Parcel.obtain();
            try {
                parcelObtain.writeInterfaceToken("com.prisaren.tether.service.IAppService");
                this.binder.transact(8, parcelObtain, parcelObtain2, 0);
                parcelObtain2.readException();
                return (AppServiceInfo) ParcelUtils.readTypedObject(parcelObtain2, AppServiceInfo.CREATOR);
            } finally {
                parcelObtain2.recycle();
                parcelObtain.recycle();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override // app.service.IAppService
    public final void stop() {
        try {
            Parcel parcelObtain = Parcel.obtain();
            Parcel parcelObtain2 = Parcel.obtain();
            try {
                parcelObtain.writeInterfaceToken("com.prisaren.tether.service.IAppService");
                this.binder.transact(4, parcelObtain, parcelObtain2, 0);
                parcelObtain2.readException();
            } finally {
                parcelObtain2.recycle();
                parcelObtain.recycle();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override // app.service.IAppService
    public final void setLogLevel(int i) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        Parcel parcelObtain2 = Parcel.obtain();
        try {
            parcelObtain.writeInterfaceToken("com.prisaren.tether.service.IAppService");
            parcelObtain.writeInt(i);
            this.binder.transact(2, parcelObtain, parcelObtain2, 0);
            parcelObtain2.readException();
        } finally {
            parcelObtain2.recycle();
            parcelObtain.recycle();
        }
    }

    @Override // app.service.IAppService
    public final void pause() throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        Parcel parcelObtain2 = Parcel.obtain();
        try {
            parcelObtain.writeInterfaceToken("com.prisaren.tether.service.IAppService");
            this.binder.transact(13, parcelObtain, parcelObtain2, 0);
            parcelObtain2.readException();
        } finally {
            parcelObtain2.recycle();
            parcelObtain.recycle();
        }
    }

    /** Code 1: clears the service's callbacks, whatever the id (see IAppService). */
    @Override // app.service.IAppService
    public final void removeCallback(int callbackId) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        Parcel parcelObtain2 = Parcel.obtain();
        try {
            parcelObtain.writeInterfaceToken("com.prisaren.tether.service.IAppService");
            this.binder.transact(1, parcelObtain, parcelObtain2, 0);
            parcelObtain2.readException();
        } finally {
            parcelObtain2.recycle();
            parcelObtain.recycle();
        }
    }

    // Rethrows a checked exception from a method that does not declare it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
