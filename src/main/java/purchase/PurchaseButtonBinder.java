package purchase;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** Runs the action when the purchase button is clicked. */
public final class PurchaseButtonBinder {
    private PurchaseButtonBinder() {
    }

    public static void bind(Function0 action, View button) {
        button.setOnClickListener(view -> action.invoke());
    }
}
