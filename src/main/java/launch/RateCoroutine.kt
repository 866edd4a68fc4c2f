package launch

import com.prisaren.tether.activities.launch.LaunchActivity
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * The rate notification was tapped (LaunchActivity's ACTION_RATE path, which opens the store): the
 * rate prompt is not shown again (misc.enabled off), as after the rate dialog's OK. The write
 * finishes even though LaunchActivity is gone by then.
 */
class RateCoroutine(private val activity: LaunchActivity) {
    suspend operator fun invoke() = withContext(NonCancellable) {
        val repository = activity.launchRepository
        val misc = repository.getMisc()
        misc.enabled = false
        repository.insert(misc)
    }
}
