/*
 * Serializable print settings, with each field's default used when the decoded input leaves that
 * field out.
 */
package com.lanrorex.userapp.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class PrinterPrintOptions(
    val printCopies: Int = 1,
    val summaryCopies: Int = 1,
    val printCopiesForNonOrders: Boolean = false
)
