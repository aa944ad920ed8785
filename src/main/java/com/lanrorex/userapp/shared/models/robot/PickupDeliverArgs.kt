/*
 * Serializable argument object wrapping the list of Delivery entries to carry out.
 */
package com.lanrorex.userapp.shared.models.robot

import kotlinx.serialization.Serializable

@Serializable
data class PickupDeliverArgs(
    val deliveries: List<Delivery>
)
