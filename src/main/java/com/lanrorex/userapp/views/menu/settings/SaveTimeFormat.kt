package com.lanrorex.userapp.views.menu.settings

import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.TimeFormat

/**
 * Only timeFormat changes. Every other field of the current AppState.userSettings is saved as it
 * was.
 */
suspend fun SettingsViewModel.saveTimeFormat(timeFormat: TimeFormat) {
    val userSettings = AppState.userSettings.copy(timeFormat = timeFormat)
    utilityService.saveUserSettings(userSettings)
}
