package app.launcher

import com.prisaren.tether.activities.main.helpers.ServiceManager

/**
 * Settings are loaded before launch so the logger receives them with the intent.
 */
suspend fun ComponentLaunchOne(manager: ServiceManager) {
    val logger = TetherStarter
    val launch = manager.activity.getIntent()
    val component = manager.activity.component
    val setting = component.settingsRepository.loadSettings()
    logger.launch(manager.activity, launch, setting)
}
