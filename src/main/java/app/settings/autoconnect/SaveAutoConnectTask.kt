package app.settings.autoconnect

import app.settings.ui.SettingsJob
import autoconnect.AutoConnectViewModel
import kotlin.coroutines.Continuation

/** Saves auto_connect_mode after the mode dialog changed it. */
class SaveAutoConnectTask(val viewModel: AutoConnectViewModel, completion: Continuation<*>?) : SettingsJob() {
    override suspend fun run() {
        viewModel.settingsRepository.saveSettings(viewModel.settings)
    }
}
