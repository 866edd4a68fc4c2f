/*
 * Hands a VPN tunnel's descriptor and addresses to the native VPNNetwork interface, and on close
 * clears the process network binding and closes the descriptor.
 */
package app.vpn

import android.content.Context
import android.net.ConnectivityManager
import android.net.VpnService
import android.os.Build
import android.os.ParcelFileDescriptor
import mobile.VPNNetwork

class VpnNetworkImpl(
    service: VpnService,
    private val fd: ParcelFileDescriptor,
    private val ipv4: String,
    private val ipv6: String,
) : VPNNetwork {

    private val connectivityManager =
        service.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Lazy, so the descriptor is detached once, on first request, and each later call returns the
     * same number.
     */
    private val fileDescriptorValue by lazy { fd.detachFd() }

    override fun getFileDescriptor(): Int {
        return fileDescriptorValue
    }

    override fun getIpv4Address(): String {
        return ipv4
    }

    override fun getIpv6Address(): String {
        return ipv6
    }

    override fun close() {
        // bindProcessToNetwork needs API 23; older releases use the static call, and null clears
        // the binding in both.
        if (Build.VERSION.SDK_INT >= 23) {
            connectivityManager.bindProcessToNetwork(null)
        } else {
            ConnectivityManager.setProcessDefaultNetwork(null)
        }

        fd.close()
    }
}
