/*
 * Turns a NetConfig into an established Android VPN interface and returns it wrapped as a
 * VPNNetwork. build fills a VpnConfigBuilder with addresses, routes, DNS servers and excluded
 * packages chosen by the tether mode, then establishes the interface. It then waits for
 * ConnectivityManager to report the new VPN network and binds this process to it. The order is
 * required because the Network object exists only after establish and the callback. parseCidr
 * supplies the network address and prefix used for routes, and on a timeout or failed binding the
 * descriptor is closed before throwing.
 */
package app.vpn

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.VpnService
import android.os.Build
import app.crashlog.CrashlyticsHolder
import app.model.TetherMode
import com.prisaren.tether.R
import com.prisaren.tether.service.AppService
import mobile.NetConfig
import mobile.VPNNetwork
import mobile.VPNNetworkBuilder
import net.IpRange
import java.math.BigInteger
import java.net.InetAddress
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Implements the mobile layer's VPNNetworkBuilder on top of the app's AppService, which is used
 * here as the VpnService.
 */
class AndroidVpnNetworkBuilder(service: AppService) : VPNNetworkBuilder {
    val vpnService: VpnService = service
    /**
     * Used only to watch for the VPN network appearing and to bind the process to it.
     */
    val connectivityManager = service.getSystemService(Context.CONNECTIVITY_SERVICE)
        as ConnectivityManager

    override fun build(config: NetConfig): VPNNetwork {
        val tetherMode = TetherMode.fromString(config.tetherMode)
        val builder = VpnConfigBuilder(vpnService)

        builder.blocking = true
        builder.sessionName = vpnService.getString(R.string.app_name)
        builder.mtu = 1500
        builder.supportIPv4 = true
        builder.supportIPv6 = true

        // Prepare IPv4 addresses
        val startIp = config.ipv4Address!!

        if (startIp.isNotEmpty() && config.ipv4NetworkAddress.isNotEmpty()) {
            // The broadcast address is discarded. The route uses the masked network address from
            // the CIDR, not startIp.
            val (startIpAddr, _, prefix) = parseCidr(config.ipv4NetworkAddress)

            builder.addAddress(startIp, prefix)

            if (tetherMode === TetherMode.REVERSE) {
                builder.addRoute("0.0.0.0", 0)
            } else if (tetherMode === TetherMode.NORMAL) {
                builder.addRoute(
                    startIpAddr.hostAddress!!, prefix
                )
            }
        }

        val startIp6 = config.ipv6Address!!

        // Same steps as IPv4, with "::"/0 as the catch-all route for REVERSE.
        if (startIp6.isNotEmpty() && config.ipv6NetworkAddress.isNotEmpty()) {
            val (startIpAddr, _, prefix) = parseCidr(config.ipv6NetworkAddress)

            builder.addAddress(startIp6, prefix)
            if (tetherMode === TetherMode.REVERSE) {
                builder.addRoute("::", 0)
            } else if (tetherMode === TetherMode.NORMAL) {
                builder.addRoute(
                    startIpAddr.hostAddress!!, prefix
                )
            }
        }

        // Set DNS servers
        val excludeApps = builder.excludedApps
        // Only REVERSE sets DNS servers. NORMAL sets none and instead excludes the packages below,
        // and any other mode does neither.
        if (tetherMode === TetherMode.REVERSE) {
            for (dns in config.dnsServers) {
                builder.addDnsServer(dns)
            }
        } else if (tetherMode === TetherMode.NORMAL) {
            // In NORMAL mode these package names are added to the builder's excluded list, so they
            // are left outside the VPN.
            val bypassApps = listOf(
                "com.android.cts.priv.ctsshim",
                "com.android.providers.telephony",
                "com.android.providers.calendar",
                "com.android.providers.media",
                "com.android.wallpapercropper",
                "com.android.documentsui",
                "com.android.externalstorage",
                "com.android.htmlviewer",
                "com.android.companiondevicemanager",
                "com.android.mms.service",
                "com.android.providers.downloads",
                "com.android.defcontainer",
                "com.android.providers.downloads.ui",
                "com.android.vending",
                "com.android.pacprocessor",
                "com.android.certinstaller",
                "com.android.carrierconfig",
                "com.android.egg",
                "com.android.mtp",
                "com.android.nfc",
                "com.android.stk",
                "com.android.backupconfirm",
                "com.android.statementservice",
                "com.android.providers.settings",
                "com.android.sharedstoragebackup",
                "com.android.printspooler",
                "com.android.hotwordenrollment.okgoogle",
                "com.android.dreams.basic",
                "com.android.inputdevices",
                "com.android.bips",
                "com.android.stk2",
                "com.android.server.telecom",
                "com.android.keychain",
                "com.android.chrome",
                "com.android.calllogbackup",
                "com.android.carrierdefaultapp",
                "com.android.proxyhandler",
                "com.android.managedprovisioning",
                "com.android.dreams.phototable",
                "com.android.providers.partnerbookmarks",
                "com.android.wallpaper.livepicker",
                "com.android.apps.tag",
                "com.android.storagemanager",
                "com.android.bookmarkprovider",
                "com.android.settings",
                "com.android.cts.ctsshim",
                "com.android.vpndialogs",
                "com.android.phone",
                "com.android.shell",
                "com.android.wallpaperbackup",
                "com.android.providers.blockednumber",
                "com.android.providers.userdictionary",
                "com.android.emergency",
                "com.android.location.fused",
                "com.android.systemui",
                "com.android.bluetoothmidiservice",
                "com.android.bluetooth",
                "com.android.providers.contacts",
                "com.android.captiveportallogin",

                "com.google.android.youtube",
                "com.google.android.ext.services",
                "com.google.android.googlequicksearchbox",
                "com.google.android.onetimeinitializer",
                "com.google.android.ext.shared",
                "com.google.android.configupdater",
                "com.google.ar.core",
                "com.google.android.gm",
                "com.google.android.apps.tachyon",
                "com.google.android.setupwizard",
                "com.google.android.music",
                "com.google.android.apps.docs",
                "com.google.android.apps.maps",
                "com.google.android.webview",
                "com.google.android.syncadapters.contacts",
                "com.google.android.packageinstaller",
                "com.google.android.gms",
                "com.google.android.gsf",
                "com.google.android.tts",
                "com.google.android.partnersetup",
                "com.google.android.videos",
                "com.google.android.feedback",
                "com.google.android.printservice.recommendation",
                "com.google.android.apps.photos",
                "com.google.android.syncadapters.calendar",
                "com.google.android.backuptransport",
                "com.google.vr.vrcore",
                "com.google.android.talk",
                "com.google.android.apps.messaging",
                "com.google.android.apps.translate",

                "com.facebook.services",
                "com.facebook.katana",
                "com.facebook.system",
                "com.facebook.appmanager",
                "com.facebook.orca",
                "com.facebook.lite",

                // Popular apps
                "com.whatsapp",
                "com.instagram.android",
                "com.skype.raider",
                "com.snapchat.android",
                "com.twitter.android",
                "com.viber.voip",
                "jp.naver.line.android"
            )
            // The list is filled in place through the reference taken above, with no assignment
            // back to the builder.
            for (app in bypassApps) {
                excludeApps.add(app)
            }
        }

        // If establish throws, the exception is recorded and the excluded list is cleared before a
        // second establish. An exception from that second try propagates to the caller.
        var pfd = try {
            builder.establish()
        } catch (e: Exception) {
            // Retry without any excluded applications
            CrashlyticsHolder.crashlytics.recordException(e)
            excludeApps.clear()
            builder.establish()
        }

        // Wait until the system reports the VPN network
        var vpnNetwork: Network? = null
        // The callback runs on another thread. The latch lets this thread block until onAvailable
        // stores the network.
        val countDownLatch = CountDownLatch(1)
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                vpnNetwork = network
                countDownLatch.countDown()
            }
        }
        // NetworkRequest.Builder includes NET_CAPABILITY_NOT_VPN by default, which a VPN network
        // never has. It must be removed for this request to match the new VPN.
        val requestBuilder = NetworkRequest.Builder()
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
            .addTransportType(NetworkCapabilities.TRANSPORT_VPN)

        connectivityManager.registerNetworkCallback(requestBuilder.build(), callback)
        // The await result is ignored. Whether vpnNetwork was set after up to 10 seconds decides
        // success.
        countDownLatch.await(10L, TimeUnit.SECONDS)
        // The callback is unregistered on both the success and timeout paths, so it does not
        // outlive this call.
        connectivityManager.unregisterNetworkCallback(callback)

        // On timeout the established descriptor is closed here, because no VpnNetworkImpl will
        // take it.
        if (vpnNetwork == null) {
            pfd.close()
            throw Exception("Timed out while waiting for VPN network creation")
        }

        var success = false

        // Binding is tried up to three times, with a one-second sleep after each failed attempt.
        for (i in 1..3) {
            // REVERSE binds the process to the VPN and also declares the VPN network as the
            // service's own underlying network.
            if (tetherMode === TetherMode.REVERSE) {
                val network = vpnNetwork!!

                // Bind the process to the VPN network and use it as the
                // service's underlying network
                success = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    // From API 23 the instance method is used; earlier versions use the static
                    // setProcessDefaultNetwork.
                    connectivityManager.bindProcessToNetwork(network)
                else ConnectivityManager.setProcessDefaultNetwork(network)

                if (success) {
                    // setUnderlyingNetworks exists only from API 22. Below that, success stays
                    // whatever the binding returned.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
                        success = vpnService.setUnderlyingNetworks(arrayOf(vpnNetwork!!))
                }
            } else {
                // Only bind the process to the VPN network
                val network = vpnNetwork!!
                // This branch covers NORMAL and any other non-REVERSE mode, with binding as the
                // only step.
                success = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    connectivityManager.bindProcessToNetwork(network)
                else ConnectivityManager.setProcessDefaultNetwork(network)
            }

            if (success) break
            Thread.sleep(1000L)
        }

        // After three failures the descriptor is closed, so no interface is left open without a
        // wrapper.
        if (!success) {
            pfd.close()
            throw Exception("Failed to setup VPN network")
        }

        // From here the descriptor belongs to VpnNetworkImpl, together with the two configured
        // address strings, which may be empty.
        return VpnNetworkImpl(vpnService, pfd, startIp, startIp6)
    }

    // Splits a CIDR string into its network address, broadcast address and prefix length
    private fun parseCidr(cidr: String): Triple<InetAddress, InetAddress, Int> {
        // A string without '/' is rejected. A non-numeric prefix instead fails in toInt with
        // NumberFormatException.
        if (!cidr.contains("/")) {
            throw IllegalArgumentException("Not a valid CIDR format: $cidr")
        }
        val slash = cidr.indexOf("/")
        // getByName accepts a literal IPv4 or IPv6 address, and its byte length chooses the 4- or
        // 16-byte arithmetic below.
        val address = InetAddress.getByName(cidr.substring(0, slash))
        val prefix = cidr.substring(slash + 1).toInt()

        val allOnes: ByteBuffer
        val size: Int
        if (address.address.size == 4) {
            allOnes = ByteBuffer.allocate(4).putInt(-1)
            size = 4
        } else {
            allOnes = ByteBuffer.allocate(16).putLong(-1L).putLong(-1L)
            size = 16
        }

        val mask = BigInteger(1, allOnes.array()).not().shiftRight(prefix)
        val network = BigInteger(1, ByteBuffer.wrap(address.address).array()).and(mask)
        // The negated mask holds the host bits, so adding it sets every host bit. For /24 that
        // adds 255, giving 192.168.1.255.
        val broadcast = network.add(mask.not())

        // toByteArray does not return a fixed length, so both values are passed through
        // IpRange.padToLength with the address size before becoming InetAddress objects.
        val networkBytes = IpRange.padToLength(size, network.toByteArray())
        val broadcastBytes = IpRange.padToLength(size, broadcast.toByteArray())

        return Triple(
            InetAddress.getByAddress(networkBytes),
            InetAddress.getByAddress(broadcastBytes),
            prefix
        )
    }
}
