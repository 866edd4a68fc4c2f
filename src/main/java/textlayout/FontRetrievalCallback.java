package textlayout;

/** Told that the text's font changed, so the text must be measured again. */
public interface FontRetrievalCallback {
    void onChanged();
}
