package app.view

import android.os.SystemClock
import android.view.View

/** Clicks closer together than this (milliseconds) count as one. */
const val SAFE_CLICK_INTERVAL_MILLIS = 1000L

/**
 * A click listener that drops a click following the previous one on this view within
 * SAFE_CLICK_INTERVAL_MILLIS, so a double tap starts one purchase, not two.
 */
fun View.setOnSafeClickListener(onSafeClick: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= SAFE_CLICK_INTERVAL_MILLIS) {
            lastClick = now
            onSafeClick(view)
        }
    }
}
