/*
 * Turns AppServiceCallback calls into binder transactions on a single remote IBinder. Each method
 * takes two pooled Parcels and writes the interface token, then its arguments in parameter order
 * through ParcelUtils. It then calls transact with a fixed code from 1 to 20 and flags 0, lets
 * readException surface any exception the other side reported, and recycles both parcels. The
 * receiving side must use the same codes and read the arguments in the same order, or it handles
 * the wrong event or misreads the data. Three methods declare no RemoteException and rethrow
 * failures unchecked through sneakyThrow.
 */
package app.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.model.TetherMode;
import app.startup.ParcelUtils;

import java.util.ArrayList;

public final class AppServiceCallbackProxy implements AppServiceCallback {
    /**
     * The one binder that every transaction goes to. asBinder also hands it out, so it identifies
     * this callback.
     */
    public final IBinder remote;

    public AppServiceCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    /**
     * Code 19. Writes the mode, then the purchases list, and the receiver must read them in that
     * order.
     */
    @Override // app.service.AppServiceCallback
    public final void onAuthorized(TetherMode tetherMode, ArrayList purchases) throws RemoteException {
        // data carries the arguments and reply receives the result header. Both come from the
        // Parcel pool, so the finally block returns them even when transact or readException
        // throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token goes first. A receiving stub that calls enforceInterface rejects a parcel
            // whose token does not match.
            data.writeInterfaceToken("com.prisaren.tether.service.IAppServiceCallback");
            ParcelUtils.writeTypedObject(data, tetherMode);
            ParcelUtils.writeTypedList(data, purchases);
            // Flags 0 makes this a two-way call, so the thread blocks until the remote side
            // returns. A dead remote process surfaces here as a RemoteException.
            this.remote.transact(19, data, reply, 0);
            // Rethrows any exception the remote side wrote into reply. With none recorded, it
            // returns normally.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 7, carrying the mode only.
     */
    @Override // app.service.AppServiceCallback
    public final void onDisconnect(TetherMode tetherMode) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.prisaren.tether.service.IAppServiceCallback");
            ParcelUtils.writeTypedObject(data, tetherMode);
            this.remote.transact(7, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 6, carrying the mode only.
     */
    @Override // app.service.AppServiceCallback
    public final void onReconnect(TetherMode tetherMode) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.prisaren.tether.service.IAppServiceCallback");
            ParcelUtils.writeTypedObject(data, tetherMode);
            this.remote.transact(6, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 9, carrying the mode only.
     */
    @Override // app.service.AppServiceCallback
    public final void onConnected(TetherMode tetherMode) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.prisaren.tether.service.IAppServiceCallback");
            ParcelUtils.writeTypedObject(data, tetherMode);
            this.remote.transact(9, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Returns the wrapped binder unchanged rather than a new object.
     */
    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }

    /**
     * Code 10, carrying the mode only.
     */
    @Override // app.service.AppServiceCallback
    public final void onReconnected(TetherMode tetherMode) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.prisaren.tether.service.IAppServiceCallback");
            ParcelUtils.writeTypedObject(data, tetherMode);
            this.remote.transact(10, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 4. Only the token is written, with no arguments.
     */
    @Override // app.service.AppServiceCallback
    public final void onInitialize() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.prisaren.tether.service.IAppServiceCallback");
            this.remote.transact(4, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 8, carrying the mode only.
     */
    @Override // app.service.AppServiceCallback
    public final void onDisconnected(TetherMode tetherMode) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.prisaren.tether.service.IAppServiceCallback");
            ParcelUtils.writeTypedObject(data, tetherMode);
            this.remote.transact(8, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 20. Writes the mode, the purchases list and then the error entry, in that order.
     */
    @Override // app.service.AppServiceCallback
    public final void onAuthorizeFailed(TetherMode tetherMode, ArrayList purchases, ErrorInfo entry) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.prisaren.tether.service.IAppServiceCallback");
            ParcelUtils.writeTypedObject(data, tetherMode);
            ParcelUtils.writeTypedList(data, purchases);
            ParcelUtils.writeTypedObject(data, entry);
            this.remote.transact(20, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 18. The layout is the same as onAuthorized (code 19), so only the code tells the two
     * apart.
     */
    @Override // app.service.AppServiceCallback
    public final void onAuthorize(TetherMode tetherMode, ArrayList purchases) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.prisaren.tether.service.IAppServiceCallback");
            ParcelUtils.writeTypedObject(data, tetherMode);
            ParcelUtils.writeTypedList(data, purchases);
            this.remote.transact(18, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 5, carrying the mode only.
     */
    @Override // app.service.AppServiceCallback
    public final void onConnect(TetherMode tetherMode) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.prisaren.tether.service.IAppServiceCallback");
            ParcelUtils.writeTypedObject(data, tetherMode);
            this.remote.transact(5, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 13. Writes the mode, then the error entry.
     */
    @Override // app.service.AppServiceCallback
    public final void onReconnectFailed(TetherMode tetherMode, ErrorInfo entry) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.prisaren.tether.service.IAppServiceCallback");
            ParcelUtils.writeTypedObject(data, tetherMode);
            ParcelUtils.writeTypedObject(data, entry);
            this.remote.transact(13, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 11, carrying the entry only. The interface declares no checked exception here, so the
     * whole exchange is wrapped and any Throwable, including a RemoteException from transact,
     * leaves through sneakyThrow unchanged.
     */
    @Override // app.service.AppServiceCallback
    public final void onServiceError(ErrorInfo entry) {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.prisaren.tether.service.IAppServiceCallback");
                ParcelUtils.writeTypedObject(data, entry);
                this.remote.transact(11, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally. Writing throw in front only lets the compiler
            // see that the method ends here.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Code 17, carrying the error entry only.
     */
    @Override // app.service.AppServiceCallback
    public final void onServerFatalError(ErrorInfo entry) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.prisaren.tether.service.IAppServiceCallback");
            ParcelUtils.writeTypedObject(data, entry);
            this.remote.transact(17, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 2. Only the token is written, with no arguments.
     */
    @Override // app.service.AppServiceCallback
    public final void onPlugged() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.prisaren.tether.service.IAppServiceCallback");
            this.remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 15, with no arguments.
     */
    @Override // app.service.AppServiceCallback
    public final void onServerClosed() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.prisaren.tether.service.IAppServiceCallback");
            this.remote.transact(15, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 16, with no arguments.
     */
    @Override // app.service.AppServiceCallback
    public final void onServerNotResponding() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.prisaren.tether.service.IAppServiceCallback");
            this.remote.transact(16, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * This method also declares no RemoteException, so binder failures propagate unchecked, as in
     * onServiceError.
     */
    @Override // app.service.AppServiceCallback
    public final void onServerStarted() {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.prisaren.tether.service.IAppServiceCallback");
                // Code 1, with no arguments.
                this.remote.transact(1, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Code 3, with no arguments, wrapped the same way as onServiceError.
     */
    @Override // app.service.AppServiceCallback
    public final void onServerStopped() {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.prisaren.tether.service.IAppServiceCallback");
                this.remote.transact(3, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Code 12. Writes the mode, then the error entry.
     */
    @Override // app.service.AppServiceCallback
    public final void onConnectFailed(TetherMode tetherMode, ErrorInfo entry) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.prisaren.tether.service.IAppServiceCallback");
            ParcelUtils.writeTypedObject(data, tetherMode);
            ParcelUtils.writeTypedObject(data, entry);
            this.remote.transact(12, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 14. Writes the mode, then the error entry.
     */
    @Override // app.service.AppServiceCallback
    public final void onDisconnectFailed(TetherMode tetherMode, ErrorInfo entry) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.prisaren.tether.service.IAppServiceCallback");
            ParcelUtils.writeTypedObject(data, tetherMode);
            ParcelUtils.writeTypedObject(data, entry);
            this.remote.transact(14, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    // Rethrows a checked exception from a method that does not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it does nothing at run time and the original
        // throwable is thrown as is. The compiler infers T as RuntimeException at each call site,
        // so callers declare nothing.
        throw (T) thrown;
    }
}
