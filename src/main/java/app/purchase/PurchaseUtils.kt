/*
 * Turns the user's purchases into a remaining free-trial message and decides when to open the
 * store page for a rating. showTrialStatus scans purchases for full licences and trial expiries in
 * the current tether mode, rounds the time left, and hands two localized strings to a callback.
 * requestRating resolves a store intent, then uses the persisted misc record from the
 * application's DAO (enabled, total, count, lastTimestamp) to space prompts by reminderIntervals.
 * It writes that record back before each handler call.
 */
package app.purchase

import android.content.ContextWrapper
import android.net.Uri
import com.prisaren.tether.R
import com.prisaren.tether.TetherApplication
import app.model.TetherMode
import mobile.Purchase
import android.content.Intent
import kotlin.math.min
import kotlin.math.roundToInt

object PurchaseUtils {

    // Seconds to wait before the next rating prompt, indexed by how often it was already shown
    @JvmField
    val reminderIntervals = arrayOf(
        (3 * 24 * 60 * 60),
        (5 * 24 * 60 * 60),
        (7 * 24 * 60 * 60),
        (15 * 24 * 60 * 60)
    )

    /**
     * Returns false without calling consumer when the mode is already covered by a full licence;
     * otherwise builds the message and returns true.
     */
    @JvmStatic
    fun showTrialStatus(
        context: ContextWrapper,
        mode: TetherMode?,
        purchases: List<Purchase>,
        now: () -> Long,
        consumer: (String, String) -> Unit
    ): Boolean {
        // Expiries stay 0 when no matching trial purchase exists; a later trial purchase of the
        // same kind overwrites an earlier one.
        var normalExp: Long = 0
        var reverseExp: Long = 0
        var hasNormal = false
        var hasReverse = false

        for (purchase in purchases) {
            when (purchase.productId) {
                "tether_pro" -> { hasNormal = true }
                "universal_tether_pro" -> { hasNormal = true; hasReverse = true }
                "tether_free_trial" -> { normalExp = purchase.expiryTime }
                "reverse_tether_pro" -> { hasReverse = true }
                "reverse_tether_free_trial" -> { reverseExp = purchase.expiryTime }
            }
        }

        // "universal_tether_pro" sets both flags, so it suppresses the message in either mode.
        if (mode === TetherMode.NORMAL && hasNormal) return false
        if (mode === TetherMode.REVERSE && hasReverse) return false

        // Any mode other than NORMAL, including null, reads the reverse trial expiry. The
        // divisions below treat the difference as seconds.
        val left = if (mode === TetherMode.NORMAL) {
            (normalExp - now()).toInt()
        } else {
            (reverseExp - now()).toInt()
        }

        // Truncated split: 214800 s gives day 2 and rest 42000 s (11 h 40 min).
        var day = (left / (24 * 3600)).toInt()
        val rest = (left % (24 * 3600)).toInt()
        var hour = rest / 3600
        var minute = rest % 3600 / 60

        // Only the largest unit is rounded: 42000 s rounds to 12 hours, while 85000 s rounds to
        // 24, which carries into day 3 with hour 0.
        if (day > 0) {
            hour = (rest.toDouble() / (60 * 60)).roundToInt()
            if (hour == 24) {
                day++
                hour = 0
                minute = 0
            }
        } else if (hour > 0) {
            minute = ((rest % (60 * 60)).toDouble() / 60).roundToInt()
            if (minute == 60) {
                hour++
                minute = 0
            }
        } else if (minute == 0) {
            minute = 1
        }

        val resources = context.getResources()
        val days = resources.getQuantityString(R.plurals.days_plural, day, day)
        val hours = resources.getQuantityString(R.plurals.hours_plural, hour, hour)
        val minutes = resources.getQuantityString(R.plurals.minutes_plural, minute, minute)

        // When the lower unit is zero after rounding, it is dropped and the single-argument string
        // is used.
        val first = if (day > 0) {
            if (hour == 0) context.getString(R.string.free_trial_warning_start, days)
            else context.getString(R.string.free_trial_warning_start_two, days, hours)
        } else if (hour > 0) {
            if (minute == 0) context.getString(R.string.free_trial_warning_start, hours)
            else context.getString(R.string.free_trial_warning_start_two, hours, minutes)
        } else {
            context.getString(R.string.free_trial_warning_start, minutes)
        }

        // The closing string uses the reverse variants for any mode but NORMAL.
        val second = if (day > 0) {
            if (hour == 0) {
                if (mode === TetherMode.NORMAL) context.getString(R.string.free_trial_warning_end, days)
                else context.getString(R.string.free_trial_warning_end_reverse, days)
            } else {
                if (mode === TetherMode.NORMAL) context.getString(R.string.free_trial_warning_end_two, days, hours)
                else context.getString(R.string.free_trial_warning_end_two_reverse, days, hours)
            }
        } else if (hour > 0) {
            if (minute == 0) {
                if (mode === TetherMode.NORMAL) context.getString(R.string.free_trial_warning_end, hours)
                else context.getString(R.string.free_trial_warning_end_reverse, hours)
            } else {
                if (mode === TetherMode.NORMAL) context.getString(R.string.free_trial_warning_end_two, hours, minutes)
                else context.getString(R.string.free_trial_warning_end_two_reverse, hours, minutes)
            }
        } else {
            if (mode === TetherMode.NORMAL) context.getString(R.string.free_trial_warning_end, minutes)
            else context.getString(R.string.free_trial_warning_end_reverse, minutes)
        }

        consumer(first, second)
        return true
    }

    /**
     * Returns false when no store activity resolves or no prompt is due; otherwise updates the
     * stored counters, passes the intent to handler and returns true.
     */
    @JvmStatic
    suspend fun requestRating(
        context: ContextWrapper,
        force: Boolean,
        handler: (Intent) -> Unit
    ): Boolean {
        val pn = context.packageName
        // Prefers the market scheme and falls back to the web store URL, keeping each only if some
        // activity can handle it.
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pn"))
            .takeIf { it.resolveActivity(context.packageManager) != null }
            ?: Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$pn"))
                .takeIf { it.resolveActivity(context.packageManager) != null }
            ?: return false
        market.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)

        val application = context.applicationContext as TetherApplication
        val appComponent = application.component
        val dao = appComponent.getMiscDao()
        val misc = dao.getMisc()

        // Forced requests skip the enabled, usage and interval checks but still count as a shown
        // prompt.
        if (force) {
            misc.count++
            misc.lastTimestamp = System.currentTimeMillis() / 1000
            dao.insert(misc)
            handler(market)
            return true
        }

        if (!misc.enabled) return false
        // The app's age is the time spent tethering (misc.total, seconds): at least 16 hours first.
        if (misc.total < (16 * 60 * 60)) return false
        // The first prompt comes as soon as usage passes the threshold, with no interval wait.
        if (misc.count == 0) {
            misc.count++
            misc.lastTimestamp = System.currentTimeMillis() / 1000
            dao.insert(misc)
            handler(market)
            return true
        }

        // count 1 waits 3 days, 2 waits 5, 3 waits 7, and 4 or more waits 15; lastTimestamp is in
        // seconds like the intervals.
        val idx = min(misc.count, 4) - 1
        val due = (System.currentTimeMillis() / 1000) - misc.lastTimestamp
        if (due < reminderIntervals[idx]) return false

        misc.count++
        misc.lastTimestamp = System.currentTimeMillis() / 1000
        dao.insert(misc)
        handler(market)
        return true
    }
}
