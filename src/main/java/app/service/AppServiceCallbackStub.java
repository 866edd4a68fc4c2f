/*
 * Binder stub that receives service events over IPC and passes each event to every registered
 * AppServiceListener. onTransact hands each call to dispatchTransaction, which reads the arguments
 * from the parcel for codes 1 to 20, calls the matching event method and writes an empty success
 * reply. Each event method launches one coroutine per listener on the main dispatcher; the request
 * object it builds holds that listener and the event's arguments. Before notifying, the server
 * started, stopped, closed and not-responding events call manager.disconnect(), as do the fatal
 * and service error events; the connect, reconnect and disconnect failure events do so only when
 * the error is recoverable. AppServiceManager adds and removes the listeners.
 */
package app.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;


import app.startup.ParcelUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;



import billing.GooglePurchase;

import app.model.TetherMode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

public final class AppServiceCallbackStub extends Binder implements CoroutineScope, AppServiceCallback {
    /**
     * This is the owning manager. Several events call its disconnect() before they notify the
     * listeners.
     */
    public final AppServiceManager manager;
    /**
     * This is an insertion-ordered set, so listeners are launched in the order they were added,
     * and a listener that is added twice is held once. AppServiceManager's addCallback and
     * removeCallback change it.
     */
    public final LinkedHashSet listeners;

    @Override
    public final void onAuthorized(TetherMode tetherMode, ArrayList purchases) {
        // If the parcel carried a null mode or purchase list, the call fails here, before any
        // listener coroutine is launched.
        Intrinsics.checkNotNullParameter(tetherMode, "mode");
        Intrinsics.checkNotNullParameter(purchases, "purchases");
        // launch returns at once, so onAuthorized returns before any listener runs, and each
        // listener runs later on the main thread.
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AuthorizedRequest((AppServiceListener) it.next(), tetherMode, purchases, null));
        }
    }

    @Override
    public final void onDisconnect(TetherMode mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DisconnectRequest((AppServiceListener) iterator.next(), mode, null));
        }
    }

    @Override
    public final void onReconnect(TetherMode mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReconnectRequest((AppServiceListener) iterator.next(), mode, null));
        }
    }

    /**
     * Binder dispatch for the interface com.prisaren.tether.service.IAppServiceCallback. Codes 1 to
     * 0xffffff are user transactions and must carry the interface token, so enforceInterface rejects
     * parcels written for another interface. IBinder.INTERFACE_TRANSACTION is answered with the descriptor.
     */
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (IBinder.FIRST_CALL_TRANSACTION <= code && code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface("com.prisaren.tether.service.IAppServiceCallback");
        }
        if (code == IBinder.INTERFACE_TRANSACTION) {
            reply.writeString("com.prisaren.tether.service.IAppServiceCallback");
            return true;
        }
        // Each of codes 1 to 20 maps to one event method, and the arguments are read in the order
        // the sender wrote them. For example, code 12 reads a TetherMode and then an ErrorInfo, so
        // changing either side's order would mix up the fields.
        switch (code) {
            case 1:
                onServerStarted();
                reply.writeNoException();
                return true;
            case 2:
                onPlugged();
                reply.writeNoException();
                return true;
            case 3:
                onServerStopped();
                reply.writeNoException();
                return true;
            case 4:
                onInitialize();
                reply.writeNoException();
                return true;
            case 5:
                onConnect((TetherMode) ParcelUtils.readTypedObject(data, TetherMode.CREATOR));
                reply.writeNoException();
                return true;
            case 6:
                onReconnect((TetherMode) ParcelUtils.readTypedObject(data, TetherMode.CREATOR));
                reply.writeNoException();
                return true;
            case 7:
                onDisconnect((TetherMode) ParcelUtils.readTypedObject(data, TetherMode.CREATOR));
                reply.writeNoException();
                return true;
            case 8:
                onDisconnected((TetherMode) ParcelUtils.readTypedObject(data, TetherMode.CREATOR));
                reply.writeNoException();
                return true;
            case 9:
                onConnected((TetherMode) ParcelUtils.readTypedObject(data, TetherMode.CREATOR));
                reply.writeNoException();
                return true;
            case 10:
                onReconnected((TetherMode) ParcelUtils.readTypedObject(data, TetherMode.CREATOR));
                reply.writeNoException();
                return true;
            case 11:
                onServiceError((ErrorInfo) ParcelUtils.readTypedObject(data, ErrorInfo.CREATOR));
                reply.writeNoException();
                return true;
            case 12:
                onConnectFailed((TetherMode) ParcelUtils.readTypedObject(data, TetherMode.CREATOR), (ErrorInfo) ParcelUtils.readTypedObject(data, ErrorInfo.CREATOR));
                reply.writeNoException();
                return true;
            case 13:
                onReconnectFailed((TetherMode) ParcelUtils.readTypedObject(data, TetherMode.CREATOR), (ErrorInfo) ParcelUtils.readTypedObject(data, ErrorInfo.CREATOR));
                reply.writeNoException();
                return true;
            case 14:
                onDisconnectFailed((TetherMode) ParcelUtils.readTypedObject(data, TetherMode.CREATOR), (ErrorInfo) ParcelUtils.readTypedObject(data, ErrorInfo.CREATOR));
                reply.writeNoException();
                return true;
            case 15:
                onServerClosed();
                reply.writeNoException();
                return true;
            case 16:
                onServerNotResponding();
                reply.writeNoException();
                return true;
            case 17:
                onServerFatalError((ErrorInfo) ParcelUtils.readTypedObject(data, ErrorInfo.CREATOR));
                reply.writeNoException();
                return true;
            case 18:
                // The purchases arrive as a typed list of GooglePurchase that follows the mode in
                // the parcel.
                onAuthorize((TetherMode) ParcelUtils.readTypedObject(data, TetherMode.CREATOR), data.createTypedArrayList(GooglePurchase.CREATOR));
                reply.writeNoException();
                return true;
            case 19:
                onAuthorized((TetherMode) ParcelUtils.readTypedObject(data, TetherMode.CREATOR), data.createTypedArrayList(GooglePurchase.CREATOR));
                reply.writeNoException();
                return true;
            case 20:
                // Code 20 reads three values in order: the mode, the purchase list and the error.
                onAuthorizeFailed((TetherMode) ParcelUtils.readTypedObject(data, TetherMode.CREATOR), data.createTypedArrayList(GooglePurchase.CREATOR), (ErrorInfo) ParcelUtils.readTypedObject(data, ErrorInfo.CREATOR));
                reply.writeNoException();
                return true;
            // Codes outside 1 to 20, apart from INTERFACE_TRANSACTION, are left to Binder's
            // default handling.
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    @Override
    public final void onConnected(TetherMode mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConnectedRequest((AppServiceListener) iterator.next(), mode, null));
        }
    }

    @Override
    public final IBinder asBinder() {
        // The stub is itself the binder that is handed to the service.
        return this;
    }

    @Override
    public final void onReconnected(TetherMode mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReconnectedRequest((AppServiceListener) iterator.next(), mode, null));
        }
    }

    @Override
    public final void onInitialize() {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InitializeRequest((AppServiceListener) iterator.next(), null));
        }
    }

    @Override
    public final void onDisconnected(TetherMode mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DisconnectedRequest((AppServiceListener) iterator.next(), mode, null));
        }
    }

    @Override
    public final void onAuthorizeFailed(TetherMode tetherMode, ArrayList purchases, ErrorInfo errorInfo) {
        Intrinsics.checkNotNullParameter(tetherMode, "mode");
        Intrinsics.checkNotNullParameter(purchases, "purchases");
        Intrinsics.checkNotNullParameter(errorInfo, "err");
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AuthorizeFailedRequest((AppServiceListener) it.next(), tetherMode, purchases, errorInfo, null));
        }
    }

    @Override
    public final void onAuthorize(TetherMode tetherMode, ArrayList purchases) {
        Intrinsics.checkNotNullParameter(tetherMode, "mode");
        Intrinsics.checkNotNullParameter(purchases, "purchases");
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AuthorizeRequest((AppServiceListener) it.next(), tetherMode, purchases, null));
        }
    }

    @Override
    public final void onConnect(TetherMode mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConnectRequest((AppServiceListener) iterator.next(), mode, null));
        }
    }

    @Override
    public final void onReconnectFailed(TetherMode tetherMode, ErrorInfo errorInfo) {
        Intrinsics.checkNotNullParameter(tetherMode, "mode");
        Intrinsics.checkNotNullParameter(errorInfo, "err");
        // Only a recoverable error drops the binding; for a non-recoverable error the manager
        // stays bound and the listeners are still notified.
        if (errorInfo.isRecoverable()) {
            manager.disconnect();
        }
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReconnectFailedRequest((AppServiceListener) iterator.next(), tetherMode, errorInfo, null));
        }
    }

    @Override
    public final void onServiceError(ErrorInfo errorInfo) {
        Intrinsics.checkNotNullParameter(errorInfo, "err");
        // A service error always unbinds first. Because disconnect() is synchronized and runs on
        // the calling thread, the binding is gone before any listener coroutine starts.
        manager.disconnect();
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ServiceErrorRequest((AppServiceListener) iterator.next(), errorInfo, null));
        }
    }

    @Override
    public final void onServerFatalError(ErrorInfo errorInfo) {
        Intrinsics.checkNotNullParameter(errorInfo, "err");
        // A fatal server error, like a service error, unbinds unconditionally before notifying.
        manager.disconnect();
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ServerFatalErrorRequest((AppServiceListener) iterator.next(), errorInfo, null));
        }
    }

    @Override
    public final void onPlugged() {
        // A plug event only notifies the listeners; it does not touch the binding.
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PluggedRequest((AppServiceListener) iterator.next(), null));
        }
    }

    @Override
    public final void onServerClosed() {
        // A closed link unbinds before notifying, so listeners see the manager with no remote
        // service.
        manager.disconnect();
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ServerClosedRequest((AppServiceListener) iterator.next(), null));
        }
    }

    @Override
    public final void onServerNotResponding() {
        // A server that does not respond also unbinds first.
        manager.disconnect();
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ServerNotRespondingRequest((AppServiceListener) iterator.next(), null));
        }
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Every incoming transaction goes through dispatchTransaction, so the interface check
        // there applies to all user call codes.
        return dispatchTransaction(code, data, reply, flags);
    }

    @Override
    public final void onServerStarted() {
        // A server-started event also calls disconnect() before it notifies the listeners.
        manager.disconnect();
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ServerStartedRequest((AppServiceListener) iterator.next(), null));
        }
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        // Listener coroutines launched by this stub run on the main thread (Dispatchers.Main), where
        // the listeners touch views and LiveData.
        return Dispatchers.getMain();
    }

    @Override
    public final void onServerStopped() {
        // Stopping also unbinds before notifying.
        manager.disconnect();
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ServerStoppedRequest((AppServiceListener) iterator.next(), null));
        }
    }

    @Override
    public final void onConnectFailed(TetherMode mode, ErrorInfo errorInfo) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(errorInfo, "err");
        // Same rule as onReconnectFailed: unbind only when the error is recoverable.
        if (errorInfo.isRecoverable()) {
            manager.disconnect();
        }
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConnectFailedRequest((AppServiceListener) iterator.next(), mode, errorInfo, null));
        }
    }

    @Override
    public final void onDisconnectFailed(TetherMode tetherMode, ErrorInfo errorInfo) {
        Intrinsics.checkNotNullParameter(tetherMode, "mode");
        Intrinsics.checkNotNullParameter(errorInfo, "err");
        // Follows the same rule as the other failure events: disconnect only when the error is
        // recoverable.
        if (errorInfo.isRecoverable()) {
            manager.disconnect();
        }
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DisconnectFailedRequest((AppServiceListener) iterator.next(), tetherMode, errorInfo, null));
        }
    }

    public AppServiceCallbackStub(AppServiceManager appServiceManager) {
        this.manager = appServiceManager;
        // attachInterface registers this object under the descriptor, so a local
        // queryLocalInterface lookup with the same string returns the stub directly.
        attachInterface(this, "com.prisaren.tether.service.IAppServiceCallback");
        // The set starts empty; events that arrive before any addCallback notify no one.
        this.listeners = new LinkedHashSet();
    }
}
