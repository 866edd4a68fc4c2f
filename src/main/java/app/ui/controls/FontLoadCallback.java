/*
 * Reacts to asynchronous font loading for two kinds of target. Kind 0 refreshes a Chip once its
 * text appearance font arrives. Any other kind marks a FontRequestHolder dirty and notifies the
 * FontRetrievalCallback it refers to, if that is still present.
 */
package app.ui.controls;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;
import com.google.android.material.resources.TextAppearanceFontCallback;

import textlayout.FontRequestHolder;
import textlayout.FontRetrievalCallback;

public final class FontLoadCallback extends TextAppearanceFontCallback {
    public final int kind;
    public final Object target;

    public FontLoadCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        switch (kind) {
            case 0:
                // A failed load leaves a Chip with whatever typeface it already has.
                return;
            default:
                FontRequestHolder fontRequestHolder = (FontRequestHolder) target;
                fontRequestHolder.dirty = true;
                // callbackRef can yield null; then the holder is only marked dirty and nothing is
                // notified.
                FontRetrievalCallback fontRetrievalCallback = (FontRetrievalCallback) fontRequestHolder.callbackRef.get();
                if (fontRetrievalCallback != null) {
                    fontRetrievalCallback.onChanged();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean synchronous) {
        switch (kind) {
            case 0:
                Chip chip = (Chip) target;
                // Setting the text again makes the Chip re-measure with the new typeface. A Chip never
                // lets its drawable draw the text, so the view's own text is set again.
                chip.setText(chip.getText());
                chip.requestLayout();
                chip.invalidate();
                return;
            default:
                // A font delivered synchronously is ignored here. Only one arriving later marks
                // the holder dirty and calls onChanged, the same steps as a failed load.
                if (!synchronous) {
                    FontRequestHolder fontRequestHolder = (FontRequestHolder) target;
                    fontRequestHolder.dirty = true;
                    FontRetrievalCallback fontRetrievalCallback = (FontRetrievalCallback) fontRequestHolder.callbackRef.get();
                    if (fontRetrievalCallback != null) {
                        fontRetrievalCallback.onChanged();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
