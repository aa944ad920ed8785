/*
 * Holds a serializable printer setup: USB connection by default, an optional Bluetooth device name
 * and address, and default print options.
 */
package com.lanrorex.userapp.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class MobilePrinterConfig(
    val connectionType: PrinterConnectionType = PrinterConnectionType.USB,
    val bluetoothDeviceName: String? = null,
    val bluetoothDeviceAddress: String? = null,
    val printOptions: PrinterPrintOptions = PrinterPrintOptions()
)
