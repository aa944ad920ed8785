/*
 * Polls once per second until the surrounding coroutine scope is cancelled and writes into a
 * shared Compose state whether the Bluetooth printer setup needs the user's attention.
 */
package com.lanrorex.userapp.shared.compose.views.main

import androidx.compose.runtime.MutableState
import com.lanrorex.userapp.shared.compose.views.permissions.isBluetoothEnabled
import com.lanrorex.userapp.shared.compose.views.permissions.isBluetoothPermissionGranted
import com.lanrorex.userapp.shared.models.PrinterConnectionType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.monitorBluetoothNeedsAttention(
    printerConnectionType: PrinterConnectionType,
    bluetoothDeviceSet: Boolean,
    bluetoothNeedsAttention: MutableState<Boolean>,
) {
    // Because the loop checks isActive and delay is cancellable, it stops as soon as the scope is
    // cancelled.
    while (isActive) {
        // True only for a Bluetooth connection with a configured device and either missing
        // permission or Bluetooth switched off; for example, a granted permission with the adapter
        // off still yields true.
        bluetoothNeedsAttention.value =
            printerConnectionType == PrinterConnectionType.BLUETOOTH &&
                bluetoothDeviceSet &&
                (!isBluetoothPermissionGranted() || !isBluetoothEnabled())
        delay(1000)
    }
}
