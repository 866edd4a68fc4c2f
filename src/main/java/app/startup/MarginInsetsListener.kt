/*
 * Turns the system bar insets into margins on the view, so its content sits clear of the bars; the
 * activity result callback does nothing.
 */
package app.startup

import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Applies window insets as margins; as an activity result callback it ignores the result.
 */
class MarginInsetsListener : ActivityResultCallback<Boolean>, OnApplyWindowInsetsListener {
    override fun onActivityResult(result: Boolean){
    }

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val inst = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        // The cast throws if the parent does not give the view margin layout params.
        val lp = view.layoutParams as ViewGroup.MarginLayoutParams

        lp.topMargin = inst.top
        lp.leftMargin = inst.left
        lp.rightMargin = inst.right
        lp.bottomMargin = inst.bottom

        view.layoutParams = lp

        // Returning CONSUMED keeps these insets from reaching child views.
        return WindowInsetsCompat.CONSUMED
    }

}
