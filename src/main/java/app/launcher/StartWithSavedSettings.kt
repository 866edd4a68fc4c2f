package app.launcher

import com.prisaren.tether.activities.main.helpers.ServiceManager

/**
 * Settings are loaded before launch so TetherStarter receives them with the intent.
 */
suspend fun startWithSavedSettings(manager: ServiceManager) {
    val intent = manager.activity.getIntent()
    val settings = manager.activity.component.getSettingsRepository().loadSettings()
    TetherStarter.launch(manager.activity, intent, settings)
}
