package fonts;

import android.graphics.Typeface;

import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * Material's TextAppearanceFontCallback (what TextAppearance.getFontAsync reports to), with its
 * two outcomes under the names app.ui.controls.FontLoadCallback implements.
 */
public abstract class FontCallback extends TextAppearanceFontCallback {

    /** The font was loaded; synchronous when it was at hand without waiting. */
    public abstract void onFontLoaded(Typeface typeface, boolean synchronous);

    /** The font could not be loaded, for the given FontsContractCompat reason. */
    public abstract void onFontFailed(int reason);

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        onFontLoaded(typeface, fontResolvedSynchronously);
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        onFontFailed(reason);
    }
}
