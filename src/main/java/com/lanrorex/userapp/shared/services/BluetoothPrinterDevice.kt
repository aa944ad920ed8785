/*
 * Serializable record of a Bluetooth printer: nullable name, address and bonded flag.
 */
package com.lanrorex.userapp.shared.services

import kotlinx.serialization.Serializable

@Serializable
data class BluetoothPrinterDevice(
    val name: String?,
    val address: String,
    val isBonded: Boolean
)
