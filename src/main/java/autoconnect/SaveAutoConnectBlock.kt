package autoconnect

import app.settings.ui.SettingsJob
import kotlin.coroutines.Continuation

/** Saves auto_connect_mode after the auto-connect switch or the mode dialog changed it. */
class SaveAutoConnectBlock(val viewModel: AutoConnectViewModel, completion: Continuation<*>?) : SettingsJob() {
    override suspend fun run() {
        viewModel.settingsRepository.saveSettings(viewModel.settings)
    }
}
