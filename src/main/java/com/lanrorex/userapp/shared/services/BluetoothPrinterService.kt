/*
 * Implements the Bluetooth printer service as an inert stub. It reports no support, no enabled
 * adapter, no permissions and no bonded devices, and its request methods do nothing.
 */
package com.lanrorex.userapp.shared.services

class BluetoothPrinterService : IBluetoothPrinterService {
    override fun isBluetoothSupported(): Boolean = false

    override fun isBluetoothEnabled(): Boolean = false

    override fun requestEnableBluetooth() {}

    override fun getBondedDevices(): List<BluetoothPrinterDevice> = emptyList()

    override fun startDiscovery(
        onDeviceFound: (BluetoothPrinterDevice) -> Unit,
        onDiscoveryFinished: () -> Unit
    ): Boolean {
        // The finish callback fires at once so a caller waiting for discovery to end still
        // proceeds; onDeviceFound is never called.
        onDiscoveryFinished()
        return false
    }

    override fun stopDiscovery() {}

    override fun hasBluetoothPermissions(): Boolean = false

    override fun requestBluetoothPermissions(): Boolean = false
}
