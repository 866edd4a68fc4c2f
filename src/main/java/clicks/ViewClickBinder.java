package clicks;

import android.view.View;

/** Sets a view's click listener. */
public final class ViewClickBinder {
    private ViewClickBinder() {
    }

    public static void bind(View.OnClickListener listener, View view) {
        view.setOnClickListener(listener);
    }
}
