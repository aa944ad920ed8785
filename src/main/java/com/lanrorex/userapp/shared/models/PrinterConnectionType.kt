/*
 * Serializable enum listing the two printer connection kinds, USB and Bluetooth.
 */
package com.lanrorex.userapp.shared.models

import kotlinx.serialization.Serializable

@Serializable
enum class PrinterConnectionType {
    USB,
    BLUETOOTH
}
