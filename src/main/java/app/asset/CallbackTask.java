/*
 * Carries one result code and value until an executor runs it, then passes both unchanged to a
 * diagnostics listener's onResultReceived.
 */
package app.asset;

import androidx.profileinstaller.ProfileInstaller;

import java.io.Serializable;

public final class CallbackTask implements Runnable {
    public final int arg;
    public final int kind;
    /**
     * Its type depends on kind and is checked only by the cast in run, so a mismatched owner fails
     * there with ClassCastException.
     */
    public final Object owner;
    public final Object value;

    public CallbackTask(int arg, int kind, Object owner, Serializable value) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
        this.value = value;
    }

    @Override
    public final void run() {
        // kind 0: owner is a loader whose listener receives the result; otherwise owner is the listener itself
        switch (kind) {
            case 0:
                AssetFileLoader assetFileLoader = (AssetFileLoader) owner;
                assetFileLoader.listener.onResultReceived(arg, value);
                break;
            default:
                ProfileInstaller.DiagnosticsCallback diagnosticsCallback = (ProfileInstaller.DiagnosticsCallback) owner;
                diagnosticsCallback.onResultReceived(arg, value);
                break;
        }
    }
}
