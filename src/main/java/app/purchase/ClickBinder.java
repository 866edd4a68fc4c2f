package app.purchase;

import android.view.View;

/** Sets a view's click listener. */
public final class ClickBinder {
    private ClickBinder() {
    }

    public static void bind(View.OnClickListener listener, View view) {
        view.setOnClickListener(listener);
    }
}
