package util

import android.view.View
import app.view.setOnSafeClickListener

/** The toolbar's shop button. */
object BillingHelper {
    /** Runs openShop when the button is clicked (a second click within the safe interval is dropped). */
    fun attach(openShop: () -> Unit, button: View) {
        button.setOnSafeClickListener { openShop() }
    }
}
