/*
 * Holds one immutable snapshot of what the printer settings screen shows. Most defaults are read
 * from AppState.userSettings.printerSettings, so a state built without arguments starts from the
 * stored settings. The Bluetooth device lists and the desktop printer name list start empty.
 * selectedPrinterId starts null, which matches no desktop config id, so no test print shows as
 * running.
 */
package com.lanrorex.userapp.views.menu.printerSettings

import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.DesktopPrinterConfig
import com.lanrorex.userapp.shared.models.PrinterConnectionType
import com.lanrorex.userapp.shared.services.BluetoothPrinterDevice

/**
 * Default arguments are evaluated on every constructor call, so each new instance reads AppState
 * again, while copy() passes the current values along and reads nothing. Example:
 * useLargePrinterFont true gives selectedFontSize Large, and false gives Regular.
 */
data class PrinterSettingsState(
    val printingEnabled: Boolean = true,
    val selectedFontSize: PrinterFontSize = if (AppState.userSettings.printerSettings.useLargePrinterFont) PrinterFontSize.Large else PrinterFontSize.Regular,
    val printCopies: Int = AppState.userSettings.printerSettings.mobilePrinterConfig.printOptions.printCopies,
    val summaryCopies: Int = AppState.userSettings.printerSettings.mobilePrinterConfig.printOptions.summaryCopies,
    val printCopiesForNonOrders: Boolean = AppState.userSettings.printerSettings.mobilePrinterConfig.printOptions.printCopiesForNonOrders,
    val enableTestPrintButton: Boolean = true,
    val connectionType: PrinterConnectionType = AppState.userSettings.printerSettings.mobilePrinterConfig.connectionType,
    val bluetoothDeviceName: String? = AppState.userSettings.printerSettings.mobilePrinterConfig.bluetoothDeviceName,
    val bluetoothDeviceAddress: String? = AppState.userSettings.printerSettings.mobilePrinterConfig.bluetoothDeviceAddress,
    val bluetoothBondedDevices: List<BluetoothPrinterDevice> = emptyList(),
    val bluetoothFoundDevices: List<BluetoothPrinterDevice> = emptyList(),
    val bluetoothPermissionRequired: Boolean = false,
    val bluetoothEnabled: Boolean = true,
    val bluetoothScanning: Boolean = false,
    val desktopPrinterNames: List<String> = emptyList(),
    val desktopPrinterConfigs: List<DesktopPrinterConfig> = AppState.userSettings.printerSettings.desktopPrinterConfigs,
    val selectedPrinterId: String? = null
)
