/*
 * Holds desktop printer settings. Width and print options take their defaults when they are absent
 * from serialized input.
 */
package com.lanrorex.userapp.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class DesktopPrinterConfig(
    val id: String,
    val printerName: String?,
    val manualPrinterWidth: PrinterWidthOption = PrinterWidthOption.Width80mm,
    val printOptions: PrinterPrintOptions = PrinterPrintOptions()
)
