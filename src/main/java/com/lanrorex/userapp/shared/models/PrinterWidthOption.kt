/*
 * Serializable choice between two printer paper widths, 58 mm and 80 mm.
 */
package com.lanrorex.userapp.shared.models

import kotlinx.serialization.Serializable

@Serializable
enum class PrinterWidthOption {
    Width58mm,
    Width80mm
}
