package com.lanrorex.userapp.views.menu.printerSettings

import com.lanrorex.userapp.shared.models.AppState

/**
 * Only persists the flag; the view model state is not touched here.
 */
suspend fun PrinterSettingsViewModel.updateFontSize(useLargePrinterFont: Boolean) {
    val currentSettings = AppState.userSettings.printerSettings
    val updatedSettings = currentSettings.copy(
        useLargePrinterFont = useLargePrinterFont
    )
    val userSettings = AppState.userSettings.copy(
        printerSettings = updatedSettings
    )
    utilityService.saveUserSettings(userSettings)
}
