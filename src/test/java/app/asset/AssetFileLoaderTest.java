/*
 * Robolectric tests for AssetFileLoader, run under a plain Application. One test checks that a
 * result posted through the loader reaches the diagnostics listener first, and that starting
 * profile work with the same listener adds exactly one more record. The other checks that opening
 * the baseline profile asset gives null in this environment.
 */
package app.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import executor.DirectExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import util.ProfileWriter;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AssetFileLoaderTest {

    /**
     * Each callback is turned into a string so the tests can check both order and count:
     * diagnostics as "diagnostic <code>" and results as "<code> <data>".
     */
    static final class Recorder implements ProfileInstaller.DiagnosticsCallback {
        final List<Object> results = new ArrayList<>();

        @Override
        public void onDiagnosticReceived(int code, Object data) {
            results.add("diagnostic " + code);
        }

        @Override
        public void onResultReceived(int code, Object data) {
            results.add(code + " " + data);
        }
    }

    /** Results reach the listener through the executor; the profile installer reports to the same listener. */
    @Test
    public void resultsReachTheListener() {
        Context context = RuntimeEnvironment.getApplication();
        Recorder listener = new Recorder();
        // The assertions read the list straight after the calls, so they rely on the
        // DirectExecutor instances running posted work before returning.
        AssetFileLoader loader = new AssetFileLoader(context.getAssets(), new DirectExecutor(5), listener,
                "dexopt/baseline.prof", new File(context.getFilesDir(), "profile"));

        loader.postEvent(ProfileInstaller.RESULT_INSTALL_SUCCESS, "done");
        ProfileWriter.startWork(context, new DirectExecutor(5), listener, false);

        assertEquals(ProfileInstaller.RESULT_INSTALL_SUCCESS + " done", listener.results.get(0));
        // Exactly two records are expected: the posted result, then one from startWork.
        assertEquals(2, listener.results.size());
    }

    @Test
    public void missingAssetOpensAsNull() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AssetFileLoader loader = new AssetFileLoader(context.getAssets(), new DirectExecutor(5), new Recorder(),
                "dexopt/baseline.prof", new File(context.getFilesDir(), "profile"));
        assertNull(loader.openAssetStream(context.getAssets(), "dexopt/baseline.prof"));
    }
}
