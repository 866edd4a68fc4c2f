package app.launcher

import android.content.Intent
import androidx.fragment.app.FragmentResultListener
import com.prisaren.tether.activities.main.helpers.ServiceManager

/**
 * What follows the VPN explanation (VpnDialogFragment's result under VPN_REQUEST_KEY). Kind 5: asks
 * for the system's VPN consent with the request that VpnService.prepare gave, through the manager's
 * launcher, whose callback (results.ResultCallback kind 18) starts tethering once it is granted.
 */
fun vpnRequestResultListener(manager: ServiceManager, kind: Int, request: Intent): FragmentResultListener =
    FragmentResultListener { _, _ ->
        when (kind) {
            5 -> manager.resultLauncher.launch(request)
        }
    }
