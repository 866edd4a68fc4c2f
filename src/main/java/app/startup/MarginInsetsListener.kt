package app.startup

import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import com.prisaren.tether.activities.main.MainActivity
import insets.InsetsListener
import insets.WindowInsetsData

/**
 * Applies window insets as margins and also handles an activity result.
 */
class MarginInsetsListener : ActivityResultCallback<Any?>, InsetsListener {
    override fun onActivityResult(result: Any?){
        val granted = result as Boolean?
        val flags = MainActivity.DEFAULT_FLAGS
    }

    override fun onApplyInsets(view: View, windowInsets: WindowInsetsData): WindowInsetsData {
        val flags = MainActivity.DEFAULT_FLAGS
        val inst = windowInsets.getInsets(7)
        // Throws if the view's layout params are not MarginLayoutParams.
        val lp = view.layoutParams as ViewGroup.MarginLayoutParams

        lp.topMargin = inst.top
        lp.leftMargin = inst.left
        lp.rightMargin = inst.right
        lp.bottomMargin = inst.bottom

        // Reassigning the params makes the view apply the new margins.
        view.layoutParams = lp

        // Insets are consumed, so children do not receive them.
        return WindowInsetsData.CONSUMED
    }

}
