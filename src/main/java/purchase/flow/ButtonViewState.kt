package purchase.flow

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel

/**
 * Whether each of a button row's three buttons (FragmentShopBindingImpl) can be clicked. All start enabled.
 */
open class ButtonViewState : ViewModel() {
    @JvmField
    val firstEnabled = ObservableBoolean(true)

    @JvmField
    val secondEnabled = ObservableBoolean(true)

    @JvmField
    val thirdEnabled = ObservableBoolean(true)
}
