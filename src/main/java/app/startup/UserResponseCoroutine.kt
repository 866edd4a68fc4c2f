/*
 * Reads the user's answer from the bundle and, when it is zero, saves the misc record with enabled
 * set to false.
 */
package app.startup

import android.os.Bundle
import com.prisaren.tether.activities.main.MainActivity
import kotlinx.coroutines.CoroutineScope

class UserResponseCoroutine(
    private val bundle: Bundle,
    private val activity: MainActivity,
): suspend (CoroutineScope) -> Unit {

    /**
     * Lets this object be passed as a suspend block that takes a scope; the scope is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {

        val userResponse = bundle.getInt("BUNDLE_USER_RESPONSE")
        val miscData = activity.appMiscDataRepo.getMisc()

        // A missing key also reads as 0 and so disables it too.
        if(userResponse == 0)
        {
            miscData.enabled = false
            activity.appMiscDataRepo.insert(miscData)
        }
    }
}
