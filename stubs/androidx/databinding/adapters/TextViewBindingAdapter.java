/*
 * Stand-in for the data-binding adapters library (androidx.databinding:databinding-adapters), which the
 * package registry does not serve: the one text adapter that the app's generated bindings call. It
 * compares the old and new texts by their characters.
 */
package androidx.databinding.adapters;

import android.widget.TextView;

public class TextViewBindingAdapter {

    /** Sets the text only when it differs, so an unchanged text keeps the cursor and selection. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == old || (text == null && old.length() == 0)) return;
        if (text != null && text.toString().equals(old.toString())) return;
        view.setText(text);
    }
}
