package stayawake

import app.settings.ui.DelayOptionsViewModel
import app.settings.ui.SettingsJob
import kotlin.coroutines.Continuation

/**
 * Saves the stay-awake page's settings after its switch changed: stay_awake from the switch (the
 * listener has set the matching dim_delay already) and dim_delay.
 */
class SaveDelayBlock(val viewModel: DelayOptionsViewModel, completion: Continuation<*>?) : SettingsJob() {
    override suspend fun run() {
        val settings = viewModel.state
        settings.stayAwake = viewModel.enabled.get()
        viewModel.settings.saveSettings(settings)
    }
}
