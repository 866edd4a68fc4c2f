package app.settings.ui

import kotlin.coroutines.Continuation

/** Saves the stay-awake page's settings (dim_delay) after the dim delay dialog changed them. */
class SaveDimDelayTask(val viewModel: DelayOptionsViewModel, completion: Continuation<*>?) : SettingsJob() {
    override suspend fun run() {
        viewModel.settings.saveSettings(viewModel.state)
    }
}
