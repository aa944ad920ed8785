package com.lanrorex.userapp.views.menu.settings

import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.UserSettings
import kotlinx.coroutines.CoroutineScope

/**
 * Stores the full screen flag in the sixth settings field and saves it. Nothing else is applied
 * here.
 */
private class FullScreenAction(
    private val fullScreen: Boolean,
    private val viewModel: SettingsViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val oldSettings: UserSettings = AppState.userSettings
        // Only the full screen flag changes; every other setting is kept.
        val newSettings: UserSettings = oldSettings.copy(
            oldSettings.component1(),
            oldSettings.component2(),
            oldSettings.component3(),
            oldSettings.component4(),
            oldSettings.component5(),
            fullScreen,
            oldSettings.component7(),
            oldSettings.component8()
        )

        // Exceptions are not caught here, so a failed save propagates to the caller.
        viewModel.utilityService.saveUserSettings(newSettings)
    }
}
