/*
 * Contract for finding Bluetooth printers. Callers check support, permissions and enabled state,
 * can request those, list bonded devices, or run discovery that reports through callbacks.
 */
package com.lanrorex.userapp.shared.services

interface IBluetoothPrinterService {
    fun isBluetoothSupported(): Boolean
    fun isBluetoothEnabled(): Boolean
    fun requestEnableBluetooth()

    fun getBondedDevices(): List<BluetoothPrinterDevice>

    /**
     * Starts Bluetooth discovery and calls `onDeviceFound` for each found device.
     */
    fun startDiscovery(onDeviceFound: (BluetoothPrinterDevice) -> Unit, onDiscoveryFinished: () -> Unit): Boolean
    fun stopDiscovery()

    fun hasBluetoothPermissions(): Boolean
    fun requestBluetoothPermissions(): Boolean
}
