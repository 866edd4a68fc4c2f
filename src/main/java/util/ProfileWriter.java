package util;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;

/** Starts the profile installer's work (androidx.profileinstaller). */
public final class ProfileWriter {
    /** A callback that ignores every diagnostic and result. */
    public static final ProfileInstaller.DiagnosticsCallback defaultListener = new ProfileInstaller.DiagnosticsCallback() {
        @Override
        public void onDiagnosticReceived(int code, Object data) {
        }

        @Override
        public void onResultReceived(int code, Object data) {
        }
    };

    private ProfileWriter() {
    }

    /**
     * Writes the app's baseline profile for ART, reporting to callback through executor. Unless
     * forced, nothing is written again once it was written for this install.
     */
    public static void startWork(Context context, Executor executor, ProfileInstaller.DiagnosticsCallback callback, boolean force) {
        if (!force) {
            ProfileInstaller.writeProfile(context, executor, callback);
            return;
        }
        // The forced write is the library's own (its install receiver uses it) and not public.
        try {
            Method forced = ProfileInstaller.class.getDeclaredMethod("writeProfile", Context.class, Executor.class,
                    ProfileInstaller.DiagnosticsCallback.class, boolean.class);
            forced.setAccessible(true);
            forced.invoke(null, context, executor, callback, true);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Forced profile write failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("This profileinstaller offers no forced write", e);
        }
    }
}
