package app.vpn

import android.content.pm.PackageManager
import android.net.VpnService
import android.os.ParcelFileDescriptor
import android.system.OsConstants
import app.startup.ParcelUtils
import mobile.StringList
import java.net.InetAddress
import java.net.UnknownHostException

/**
 * Collects the settings of a VpnService.Builder so the interface can be established again with a
 * changed list of excluded applications (excludedApps). Addresses, routes and DNS servers are
 * checked by a builder as they are added, so a bad one throws there (IllegalArgumentException).
 */
class VpnConfigBuilder(private val service: VpnService) {
    var blocking = false
    var sessionName: String? = null
    var mtu = 0
    var supportIPv4 = false
    var supportIPv6 = false

    /** Packages kept out of the VPN (only those installed). Cleared before a retry. */
    val excludedApps: MutableList<String> = ArrayList()

    private val addresses = ArrayList<Pair<InetAddress, Int>>()
    private val routes = ArrayList<Pair<InetAddress, Int>>()
    private val dnsServers = ArrayList<InetAddress>()
    private val probe = service.Builder()

    fun addAddress(address: String, prefixLength: Int) {
        val parsed = numericAddress(address)
        probe.addAddress(parsed, prefixLength)
        addresses.add(parsed to prefixLength)
    }

    fun addRoute(address: String, prefixLength: Int) {
        val parsed = numericAddress(address)
        probe.addRoute(parsed, prefixLength)
        routes.add(parsed to prefixLength)
    }

    fun addDnsServer(address: String) {
        val parsed = numericAddress(address)
        probe.addDnsServer(parsed)
        dnsServers.add(parsed)
    }

    /** The configured VpnService.Builder, with the currently excluded packages. */
    fun toBuilder(): VpnService.Builder {
        val builder = service.Builder()
        builder.setBlocking(blocking)
        sessionName?.let { builder.setSession(it) }
        if (mtu > 0) builder.setMtu(mtu)
        if (supportIPv4) builder.allowFamily(OsConstants.AF_INET)
        if (supportIPv6) builder.allowFamily(OsConstants.AF_INET6)
        for ((address, prefix) in addresses) builder.addAddress(address, prefix)
        for ((address, prefix) in routes) builder.addRoute(address, prefix)
        for (address in dnsServers) builder.addDnsServer(address)
        for (packageName in excludedApps) {
            try {
                builder.addDisallowedApplication(packageName)
            } catch (e: PackageManager.NameNotFoundException) {
                // Not installed: nothing to keep out.
            }
        }
        return builder
    }

    /**
     * Creates the VPN interface. Throws when the system refuses it (establish returns null when the
     * app is not prepared as the VPN, or another VPN took over).
     */
    fun establish(): ParcelFileDescriptor =
        toBuilder().establish() ?: throw IllegalStateException("VPN interface not established (not prepared?)")
}

/**
 * An IP address literal as the builder's String overloads read it (they throw
 * IllegalArgumentException for anything else; IPv4 needs its four dotted parts). Parsed here,
 * without a name lookup, so that the InetAddress overloads are used: the String ones need
 * libcore's InetAddress.parseNumericAddress.
 */
internal fun numericAddress(address: String): InetAddress {
    val literal = address.isNotEmpty() && (address.contains(':') ||
        address.all { it.isDigit() || it == '.' } && address.split('.').size == 4)
    if (!literal) throw IllegalArgumentException("Not a numeric address: $address")
    return try {
        InetAddress.getByName(address)
    } catch (e: UnknownHostException) {
        throw IllegalArgumentException("Not a numeric address: $address", e)
    }
}

/** Lets a StringList from the engine be iterated with for. */
operator fun StringList.iterator(): Iterator<String> = ParcelUtils.iterate(this)
