package com.lanrorex.userapp.views.menu.settings

import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.Language
import com.lanrorex.userapp.shared.models.UserSettings
import com.lanrorex.userapp.shared.utility.setAppLocale
import kotlinx.coroutines.CoroutineScope

/**
 * A null language stores null as the language code and passes null to setAppLocale.
 */
private class AppLanguageSelectedAction(
    private val language: Language?,
    private val viewModel: SettingsViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val oldSettings: UserSettings = AppState.userSettings
        // Only the app language changes; every other setting is kept.
        val newSettings: UserSettings = oldSettings.copy(
            oldSettings.component1(),
            oldSettings.component2(),
            oldSettings.component3(),
            oldSettings.component4(),
            oldSettings.component5(),
            oldSettings.component6(),
            oldSettings.component7(),
            language?.shortCode
        )

        viewModel.utilityService.saveUserSettings(newSettings)
        // The locale is applied only after saving, so a failed save leaves the current locale
        // unchanged.
        setAppLocale(language?.shortCode)
    }
}
