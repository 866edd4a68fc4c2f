package app.dao

/**
 * The row of table misc: the first-start prompts still pending, the rate prompt's state (whether it
 * may show, how often it showed, when last, in Unix seconds) and the seconds spent tethering.
 */
data class Misc(
    val id: Long,
    var navigatePending: Boolean,
    var notificationPromptPending: Boolean,
    var enabled: Boolean,
    var count: Int,
    var lastTimestamp: Long,
    var total: Long,
)
