@file:JvmName("AppSettingsFactory")

package app.settings

import app.model.IpMode
import app.model.TetherMode

/** A settings row, its fields named (Kotlin cannot name the arguments of a Java constructor). */
fun appSettings(
    id: Long,
    uuid: String,
    ipv4Address: String?,
    ipv6Address: String?,
    ipv4AddressMode: IpMode,
    ipv6AddressMode: IpMode,
    autoConnectMode: TetherMode?,
    userAgent: String?,
    stayAwake: Boolean,
    dimDelay: Int,
) = AppSettings(id, uuid, ipv4Address, ipv6Address, ipv4AddressMode, ipv6AddressMode, autoConnectMode, userAgent, stayAwake, dimDelay)
