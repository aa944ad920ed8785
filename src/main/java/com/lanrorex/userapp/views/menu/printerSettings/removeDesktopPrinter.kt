package com.lanrorex.userapp.views.menu.printerSettings

import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.DesktopPrinterConfig

/**
 * Replaces the whole desktop list with the one passed in, so the caller must already have removed
 * the entry. State is not updated.
 */
suspend fun PrinterSettingsViewModel.removeDesktopPrinter(
    updatedConfigs: List<DesktopPrinterConfig>
){
    val currentSettings = AppState.userSettings.printerSettings
    val updatedSettings = currentSettings.copy(desktopPrinterConfigs = updatedConfigs)
    val userSettings = AppState.userSettings.copy(
        printerSettings = updatedSettings
    )
    utilityService.saveUserSettings(userSettings)
}
