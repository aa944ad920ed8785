package com.lanrorex.userapp.views.menu.printerSettings

import com.lanrorex.userapp.shared.constants.Platform
import com.lanrorex.userapp.shared.constants.platform
import com.lanrorex.userapp.shared.models.AppState

/**
 * Values are stored as given, with no clamping, so callers must keep summary copies within
 * 1..printCopies. The view model state is not updated.
 */
suspend fun PrinterSettingsViewModel.updatePrintCopies(
    normalizedCopies: Int,
    normalizedSummaryCopies: Int
) {
    // On desktop only the first printer config is updated, otherwise the mobile printer config
    val currentSettings = AppState.userSettings.printerSettings
    // Desktop with an empty config list falls through to the mobile config instead.
    val updatedSettings = if (platform == Platform.Desktop && currentSettings.desktopPrinterConfigs.isNotEmpty()) {
        currentSettings.copy(
            desktopPrinterConfigs = currentSettings.desktopPrinterConfigs.mapIndexed { index, config ->
                if (index != 0) {
                    config
                } else {
                    config.copy(
                        printOptions = config.printOptions.copy(
                            printCopies = normalizedCopies,
                            summaryCopies = normalizedSummaryCopies
                        )
                    )
                }
            }
        )
    } else {
        currentSettings.copy(
            mobilePrinterConfig = currentSettings.mobilePrinterConfig.copy(
                printOptions = currentSettings.mobilePrinterConfig.printOptions.copy(
                    printCopies = normalizedCopies,
                    summaryCopies = normalizedSummaryCopies
                )
            )
        )
    }

    val userSettings = AppState.userSettings.copy(
        printerSettings = updatedSettings
    )
    utilityService.saveUserSettings(userSettings)
}
