/*
 * Opens a profile asset from an AssetManager and routes results to a ProfileInstaller diagnostics
 * listener. The constructor fixes a byte set for the running SDK level. openAssetStream opens the
 * asset through a file descriptor and turns a compressed-asset failure into a diagnostic instead
 * of an exception. postEvent wraps a result code and value in a CallbackTask and hands it to the
 * executor, which later calls the listener.
 */
package app.asset;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Build;

import androidx.profileinstaller.ProfileInstaller;

import common.ProfileVersion;
import executor.DirectExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class AssetFileLoader {
    public final String assetPath;
    public final Executor executor;
    public final ProfileInstaller.DiagnosticsCallback listener;
    public final File file;
    public final byte[] key;
    public AssetEntry[] segments;
    public byte[] buffer;
    public boolean closed = false;

    public AssetFileLoader(AssetManager assetManager, DirectExecutor executor, ProfileInstaller.DiagnosticsCallback listener, String assetPath, File file) {
        this.executor = executor;
        this.listener = listener;
        this.assetPath = assetPath;
        this.file = file;
        this.key = getKeyForSdk(Build.VERSION.SDK_INT);
    }

    // Picks the byte set for the running SDK level; null outside API 24..33.
    private byte[] getKeyForSdk(int sdkInt) {
        // Cases fall through in groups: on API 30, control drops through 30, 29 and 28 to BYTES_P,
        // while API 23 or 34 reaches default.
        switch (sdkInt) {
            case 33:
            case 32:
            case 31:
                return ProfileVersion.BYTES_S;
            case 30:
            case 29:
            case 28:
                return ProfileVersion.BYTES_P;
            case 27:
                return ProfileVersion.BYTES_O_MR1;
            case 26:
                return ProfileVersion.BYTES_O;
            case 25:
            case 24:
                return ProfileVersion.BYTES_N;
            default:
                return null;
        }
    }

    public final FileInputStream openAssetStream(AssetManager assetManager, String assetPath) throws IOException {
        try {
            AssetFileDescriptor afd = assetManager.openFd(assetPath);
            return afd.createInputStream();
        } catch (FileNotFoundException e) {
            String message = e.getMessage();
            // openFd throws FileNotFoundException both for a missing asset and for one stored
            // compressed. Only a message naming compression is reported, and either way the caller
            // gets null and must check for it.
            if (message != null && message.contains("compressed")) {
                listener.onDiagnosticReceived(ProfileInstaller.DIAGNOSTIC_PROFILE_IS_COMPRESSED, null);
            }
            return null;
        }
    }

    public final void postEvent(int type, Serializable value) {
        // Kind 0 tells CallbackTask that its owner is this loader, so run reads the listener from
        // here.
        executor.execute(new CallbackTask(type, 0, this, value));
    }
}
