package textlayout;

import java.lang.ref.WeakReference;

/**
 * The text of a drawable whose font is loaded asynchronously: dirty says its size must be measured
 * again; callbackRef holds, weakly, whom to tell.
 */
public final class FontRequestHolder {
    public WeakReference<FontRetrievalCallback> callbackRef;
    public boolean dirty = true;

    public FontRequestHolder(FontRetrievalCallback callback) {
        this.callbackRef = new WeakReference<>(callback);
    }
}
