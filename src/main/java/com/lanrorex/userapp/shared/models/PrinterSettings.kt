/*
 * Serializable printer preferences with a large-font flag, one mobile config and a list of desktop
 * configs, all defaulted.
 */
package com.lanrorex.userapp.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class PrinterSettings(
    val useLargePrinterFont: Boolean = false,
    val mobilePrinterConfig: MobilePrinterConfig = MobilePrinterConfig(),
    val desktopPrinterConfigs: List<DesktopPrinterConfig> = emptyList()
)
