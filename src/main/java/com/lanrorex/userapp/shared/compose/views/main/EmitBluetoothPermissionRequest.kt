/*
 * Signals a Bluetooth permission request by emitting true; emit may suspend until collectors
 * accept it.
 */
package com.lanrorex.userapp.shared.compose.views.main

import kotlinx.coroutines.flow.MutableSharedFlow

suspend fun emitBluetoothPermissionRequest(
    bluetoothPermissionRequests: MutableSharedFlow<Boolean>,
) {
    bluetoothPermissionRequests.emit(true)
}
