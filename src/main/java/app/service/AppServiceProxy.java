/*
 * Client side of the service's binder interface, turning each interface call into one synchronous
 * binder transaction. Every method takes two pooled Parcels, writes the interface descriptor and
 * any arguments, calls transact with a fixed code, and then reads the reply. Each code and
 * argument order must match the case with the same number in AppServiceStub.onTransact, or the
 * remote side will misread the data. reply.readException runs before any return value is read, so
 * an exception written by the remote side is rethrown here first. Both parcels are recycled in
 * finally, even when transact throws.
 */
package app.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.model.TetherMode;
import app.startup.ParcelUtils;
import state.ServiceStatus;
import com.prisaren.tether.service.AppServiceInfo;

public final class AppServiceProxy implements IAppService {
    /**
     * Remote endpoint for every transact below; asBinder hands it back unchanged.
     */
    public final IBinder binder;

    public AppServiceProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.binder;
    }

    @Override // app.service.IAppService
    public final void setTetherMode(TetherMode tetherMode) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The stub calls enforceInterface with the same descriptor for every code in the call
            // range, so the remote call fails if these strings differ.
            data.writeInterfaceToken("com.prisaren.tether.service.IAppService");
            // Stub case 5 reads this with readTypedObject(TetherMode.CREATOR) before calling its
            // own setTetherMode.
            ParcelUtils.writeTypedObject(data, tetherMode, 0);
            // Flag 0 makes a blocking two-way call, so the reply parcel is filled when transact
            // returns.
            this.binder.transact(5, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // app.service.IAppService
    public final void reset() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.prisaren.tether.service.IAppService");
            this.binder.transact(12, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // app.service.IAppService
    public final int registerCallback(AppServiceCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.prisaren.tether.service.IAppService");
            // Stub case 3 reads this back with readStrongBinder and uses the local object directly
            // when the caller shares its process, otherwise a proxy.
            data.writeStrongInterface(callback);
            this.binder.transact(3, data, reply, 0);
            reply.readException();
            // The stub writes the callback id after writeNoException, so it is read only after
            // readException has passed.
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // app.service.IAppService
    public final void activityPaused() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.prisaren.tether.service.IAppService");
            this.binder.transact(14, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // app.service.IAppService
    public final long getUptime() {
        // This method declares no RemoteException, so any Throwable, including a checked
        // RemoteException from transact, is caught and rethrown unchanged through sneakyThrow.
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.prisaren.tether.service.IAppService");
                this.binder.transact(6, data, reply, 0);
                reply.readException();
                return reply.readLong();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw only satisfies the compiler's need for a return
            // path.
            throw sneakyThrow(throwable);
        }
    }

    @Override // app.service.IAppService
    public final ServiceStatus getStatus() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.prisaren.tether.service.IAppService");
            this.binder.transact(9, data, reply, 0);
            reply.readException();
            // Stub case 9 writes the status with writeTypedObject and flag 1, the return-value
            // flag.
            return (ServiceStatus) ParcelUtils.readTypedObject(reply, ServiceStatus.CREATOR);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // app.service.IAppService
    public final TetherMode getTetherMode() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.prisaren.tether.service.IAppService");
            this.binder.transact(10, data, reply, 0);
            reply.readException();
            return (TetherMode) ParcelUtils.readTypedObject(reply, TetherMode.CREATOR);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // app.service.IAppService
    public final void setConfig(ConnectionConfig connectionConfig) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.prisaren.tether.service.IAppService");
            // The config goes through ConnectionConfig.writeToParcel and is rebuilt on the other
            // side by its ConfigCreator in the same field order.
            ParcelUtils.writeTypedObject(data, connectionConfig, 0);
            this.binder.transact(7, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // app.service.IAppService
    public final AppServiceInfo getServiceInfo() {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.prisaren.tether.service.IAppService");
                // Code 8 maps to stub case 8, which writes the info after writeNoException.
                this.binder.transact(8, data, reply, 0);
                reply.readException();
                return (AppServiceInfo) ParcelUtils.readTypedObject(reply, AppServiceInfo.CREATOR);
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override // app.service.IAppService
    public final void stop() {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.prisaren.tether.service.IAppService");
                // Declares no checked exception, so failures of code 4 surface through the same
                // sneakyThrow path as getUptime.
                this.binder.transact(4, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override // app.service.IAppService
    public final void setLogLevel(int level) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.prisaren.tether.service.IAppService");
            // The level is sent as a raw int; no range is checked on this side.
            data.writeInt(level);
            this.binder.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // app.service.IAppService
    public final void activityResumed() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.prisaren.tether.service.IAppService");
            this.binder.transact(13, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Code 1: clears the service's callbacks, whatever the id (see IAppService). */
    @Override // app.service.IAppService
    public final void removeCallback(int callbackId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.prisaren.tether.service.IAppService");
            this.binder.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    // Rethrows a checked exception from a method that does not declare it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens at run time and the original Throwable,
        // checked or not, propagates as it is.
        throw (T) thrown;
    }
}
