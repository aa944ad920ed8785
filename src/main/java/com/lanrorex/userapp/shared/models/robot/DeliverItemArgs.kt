/*
 * Serializable delivery-request arguments: every field has a default, so missing keys decode as no
 * trays and a null customer and pickup location.
 */
package com.lanrorex.userapp.shared.models.robot

import com.lanrorex.userapp.shared.models.Location
import kotlinx.serialization.Serializable

@Serializable
data class DeliverItemArgs(
    val selectedTrays: List<Int> = emptyList(),
    val customerName: String? = null,
    val pickupLocation: Location? = null
)
