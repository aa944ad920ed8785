package com.lanrorex.userapp.views.menu.printerSettings

import com.lanrorex.userapp.shared.constants.Platform
import com.lanrorex.userapp.shared.constants.platform
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.PrinterWidthOption
import com.lanrorex.userapp.shared.services.printer.getDetectedDesktopPrinterWidth

/**
 * Rewrites only the config whose id matches and saves the whole list. An unknown id changes no
 * config but still triggers a save.
 */
suspend fun PrinterSettingsViewModel.updateDesktopPrinterConfig(
    printerName: String?,
    id: String,
    printCopies: Int?,
    summaryCopies: Int?,
    printCopiesForNonOrders: Boolean?,
    manualPrinterWidth: PrinterWidthOption? = null
) {
    // Width detection runs only on desktop with a named printer. A null name clears printerName
    // and keeps the stored width unless one is passed.
    val detectedWidth = if (printerName != null && platform == Platform.Desktop) {
        getDetectedDesktopPrinterWidth(printerName)
    } else {
        null
    }
    val updatedConfigs = state.value.desktopPrinterConfigs.map { config ->
        if (config.id != id) {
            config
        } else {
            val currentPrintOptions = config.printOptions
            // Copies stay within 1..10, so 0 becomes 1 and 15 becomes 10.
            val normalizedCopies = (printCopies ?: currentPrintOptions.printCopies).coerceIn(1, 10)
            // Summary copies never exceed copies: copies 3 with summary 5 saves 3.
            val normalizedSummaryCopies = (summaryCopies ?: currentPrintOptions.summaryCopies).coerceIn(1, normalizedCopies)
            config.copy(
                printerName = printerName,
                // An explicit width wins over the detected one, which wins over the stored one
                manualPrinterWidth = manualPrinterWidth ?: detectedWidth ?: config.manualPrinterWidth,
                printOptions = currentPrintOptions.copy(
                    printCopies = normalizedCopies,
                    summaryCopies = normalizedSummaryCopies,
                    printCopiesForNonOrders = printCopiesForNonOrders ?: currentPrintOptions.printCopiesForNonOrders
                )
            )
        }
    }

    // State is set before the save, so it already holds the change if saving throws.
    state.value = state.value.copy(desktopPrinterConfigs = updatedConfigs)

    val updatedSettings = AppState.userSettings.printerSettings.copy(desktopPrinterConfigs = updatedConfigs)
    val userSettings = AppState.userSettings.copy(
        printerSettings = updatedSettings
    )
    utilityService.saveUserSettings(userSettings)
}
