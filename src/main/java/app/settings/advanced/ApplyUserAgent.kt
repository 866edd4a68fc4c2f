package app.settings.advanced

import app.service.ConnectionConfig
import app.settings.ui.SettingsJob
import kotlin.coroutines.Continuation

/**
 * The user agent page's Apply: saves user_agent (the trimmed text while the custom switch is on, a
 * blank text or the switch off clears it back to the default) and sends the new configuration to
 * the service, whose engine reads it through Config.getUserAgent.
 */
class ApplyUserAgent(val viewModel: UserAgentViewModel, completion: Continuation<*>?) : SettingsJob() {
    override suspend fun run() {
        val text = (viewModel.userAgent.get() as String?)?.trim()
        val userAgent = if (viewModel.customSwitch.get() && !text.isNullOrEmpty()) text else null
        val settings = viewModel.savedSettings
        settings.userAgent = userAgent
        viewModel.settingsRepository.saveSettings(settings)
        viewModel.applyEnabled.set(false)
        viewModel.errorText.set("")
        viewModel.serviceManager.setConfig(ConnectionConfig(settings))
    }
}
