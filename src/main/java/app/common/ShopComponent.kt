package app.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.billing.BillingClientHolder
import injection.AppComponent
import javax.inject.Provider
import purchase.flow.ShopViewModel

/**
 * The shop's component, built on the main window's: it makes the shop's view model with the billing
 * client the module provides.
 */
class ShopComponent(private val module: BillingClientHolder, private val component: AppComponent) {

    val viewModelFactoryProvider: Provider<ViewModelProvider.Factory> = Provider {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                require(modelClass.isAssignableFrom(ShopViewModel::class.java)) { "unknown view model $modelClass" }
                return ShopViewModel(module.provideBillingClient(component)) as T
            }
        }
    }
}
