/*
 * Runs in-app purchases from three shop buttons and turns each Play Billing result into an error
 * dialog. A button press goes to startPurchase, then launchPurchase, then performPurchase. If the
 * billing client is not ready, a wait dialog is shown and the ready flow runs before the purchase.
 * purchaseSku is shared state: it survives through the saved-instance bundle, and onResume
 * restarts any purchase still recorded there. viewModel is created lazily from viewModelFactory,
 * so the factory must be assigned in onCreated before the view model is first touched.
 */
package com.prisaren.tether.fragments.shop

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.billing.BillingClientHolder
import app.common.ShopComponent
import ui.dialog.ErrorDialogFragment
import ui.dialog.WaitDialogFragment
import errors.ErrorCode
import app.fragment.LifecycleFragment
import app.service.ErrorInfo
import app.startup.MainWindow
import app.ui.binding.FragmentShopBindingImpl
import app.view.setOnSafeClickListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.prisaren.tether.R
import com.prisaren.tether.activities.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import purchase.flow.ShopViewModel

class ShopFragment : LifecycleFragment() {

    companion object {
        private const val TAG = "ShopFragment"
        private const val BUNDLE_PURCHASE_SKU = "BUNDLE_PURCHASE_SKU"
        private const val WAIT_DIALOG_TAG = "WaitDialog"
    }

    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel: ShopViewModel by viewModels { viewModelFactory }
    /**
     * Blank means no purchase is pending; onResume uses this to choose between resuming a purchase
     * and dismissing the wait dialog.
     */
    private var purchaseSku = ""

    // Remembers the SKU while its purchase is in progress so it can be resumed
    suspend fun startPurchase(productSku: String) {
        purchaseSku = productSku
        launchPurchase(productSku)
        // This line is reached only when launchPurchase returns. If the coroutine is cancelled or
        // throws, the SKU stays set, and the next onResume tries the purchase again.
        purchaseSku = ""
    }

    override fun onResume() {
        super.onResume()

        // Handles a purchase that was interrupted, for example one restored in onCreateView from
        // the saved bundle. If nothing is pending, any wait dialog left over from an earlier
        // attempt is closed.
        if (purchaseSku.isNotBlank()) {
            launch { startPurchase(purchaseSku) }
        } else {
            dismissWaitDialog()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(BUNDLE_PURCHASE_SKU, purchaseSku)
    }

    override fun getLogTag(): String {
        return TAG
    }

    override fun onCreated() {
        super.onCreated()

        val factory = (requireActivity() as MainActivity).component
        // This must run before viewModel is read, because the viewModels delegate calls the
        // factory lambda on first access.
        viewModelFactory = ShopComponent(BillingClientHolder(), factory).viewModelFactoryProvider.get()
    }

    fun dismissWaitDialog() {
        try {
            // The cast assumes that only a WaitDialogFragment is ever added under WAIT_DIALOG_TAG.
            // parentFragmentManager throws IllegalStateException when the fragment is not
            // attached, which the catch below absorbs.
            parentFragmentManager.findFragmentByTag(WAIT_DIALOG_TAG)?.let {
                (it as WaitDialogFragment).dismissSafely()
            }
        } catch (e: IllegalStateException) {
            Log.w(TAG, "cannot dismiss wait dialog: $e")
        }
    }

    fun handleBillingResult(responseCode: Int) {
        // OK produces no dialog. Every other code maps to an error code, and unlisted codes fall
        // to BILLING_FAILED with the raw number attached. For example, DEVELOPER_ERROR becomes
        // BILLING_FAILED with status_code set to that code.
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            val errorInfo = when (responseCode) {
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> ErrorInfo(ErrorCode.BILLING_SERVICE_DISCONNECTED)
                BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> ErrorInfo(ErrorCode.BILLING_SERVICE_UNAVAILABLE)
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> ErrorInfo(ErrorCode.BILLING_UNAVAILABLE)
                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> ErrorInfo(ErrorCode.BILLING_ITEM_UNAVAILABLE)
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> ErrorInfo(ErrorCode.BILLING_ITEM_ALREADY_OWNED)
                BillingClient.BillingResponseCode.USER_CANCELED -> ErrorInfo(ErrorCode.BILLING_USER_CANCELLED)
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> ErrorInfo(ErrorCode.BILLING_FEATURE_NOT_SUPPORTED)
                BillingClient.BillingResponseCode.NETWORK_ERROR -> ErrorInfo(ErrorCode.BILLING_NETWORK_ERROR)
                else -> ErrorInfo(ErrorCode.BILLING_FAILED, bundleOf("status_code" to responseCode))
            }

            showDialog(ErrorDialogFragment(errorInfo))
        }
    }

    suspend fun launchPurchase(productSku: String) {
        // Purchase right away when the billing service is ready and has cached products
        if (viewModel.billingClient.client.isReady && viewModel.billingClient.productsCache.isNotEmpty()) {
            performPurchase(productSku)
        } else {
            // Launch purchase after connecting to billing service
            if (parentFragmentManager.findFragmentByTag(WAIT_DIALOG_TAG) == null) {
                showDialog(WaitDialogFragment(getString(R.string.msg_please_wait)))
            }

            viewModel.billingClient.launchReadyFlow().let { result ->
                if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                    dismissWaitDialog()
                    handleBillingResult(result.responseCode)
                } else {
                    performPurchase(productSku)
                }
            }
        }
    }

    private suspend fun performPurchase(productSku: String) {
        var result: BillingResult? = null
        val activity = this.activity ?: return
        // launchBillingFlow runs on the Default dispatcher. The dialog dismissal and result
        // handling that follow resume on the caller's context.
        withContext(Dispatchers.Default) {
            result = viewModel.billingClient.launchBillingFlow(activity, productSku)
        }

        dismissWaitDialog()
        handleBillingResult(result?.responseCode!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.addLifecycle(lifecycle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentShopBindingImpl.inflate(inflater, container, false)

        requireActivity().apply {
            MainWindow.setTitle(this, getString(R.string.label_download_on_task))
            MainWindow.setLogoVisible(this, false)
            MainWindow.setDrawerIndicatorEnabled(this, true)
        }

        // Note the index mapping: secondButton buys SKU 0, firstButton buys SKU 1, and thirdButton
        // buys SKU 2.
        binding.secondButton.setOnSafeClickListener {
            launch { startPurchase(viewModel.getSku(0)) }
        }

        binding.firstButton.setOnSafeClickListener {
            launch { startPurchase(viewModel.getSku(1)) }
        }

        binding.thirdButton.setOnSafeClickListener {
            launch { startPurchase(viewModel.getSku(2)) }
        }

        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // Restores a purchase that was in progress when the state was saved. onResume, which runs
        // later, then relaunches it.
        purchaseSku = savedInstanceState?.getString(BUNDLE_PURCHASE_SKU) ?: ""

        return binding.root
    }
}
