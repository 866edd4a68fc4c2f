package app.asset;

import androidx.profileinstaller.ProfileInstaller;

/**
 * Receives what AssetFileLoader finds: results, and the note that the profile asset is stored
 * compressed. It is the profile installer's DiagnosticsCallback, so either side can take the other's.
 */
public interface LoaderListener extends ProfileInstaller.DiagnosticsCallback {

    /** A result code of ProfileInstaller (RESULT_*) with its data. */
    default void onResult(int code, Object data) {
        onResultReceived(code, data);
    }

    /** The asset cannot be opened as a file descriptor because it is stored compressed. */
    default void onCompressedAsset() {
        onDiagnosticReceived(ProfileInstaller.DIAGNOSTIC_PROFILE_IS_COMPRESSED, null);
    }
}
