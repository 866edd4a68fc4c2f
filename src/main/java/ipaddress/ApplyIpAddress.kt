package ipaddress

import app.ipaddress.IpAddressViewModel
import app.model.IpMode
import app.settings.ui.SettingsJob
import app.service.ConnectionConfig
import com.prisaren.tether.network.constants.IpVersion
import kotlin.coroutines.Continuation

/**
 * The IP address page's Apply: a manual address must pass IpAddressViewModel.validateAddress (its
 * error is shown under the field and nothing is saved); then the mode (and a manual address) are
 * saved and the new configuration is sent to the service.
 */
class ApplyIpAddress(val viewModel: IpAddressViewModel, completion: Continuation<*>?) : SettingsJob() {
    override suspend fun run() {
        val mode = viewModel.mode
        val address = (viewModel.ipAddress.get() as String?)?.trim()
        if (mode == IpMode.MANUAL && !IpAddressViewModel.validateAddress(viewModel, address)) {
            return
        }
        val settings = viewModel.settings
        when (viewModel.ipVersion) {
            IpVersion.IPV4 -> {
                settings.ipv4AddressMode = mode
                if (mode == IpMode.MANUAL) settings.ipv4Address = address
            }
            IpVersion.IPV6 -> {
                settings.ipv6AddressMode = mode
                if (mode == IpMode.MANUAL) settings.ipv6Address = address
            }
        }
        viewModel.settingsRepository.saveSettings(settings)
        viewModel.changed.set(false)
        viewModel.errorMessage.set("")
        viewModel.serviceManager.setConfig(ConnectionConfig(settings))
    }
}
