/*
 * Serializable data pairing customer info with a seat location; seatLocation stays reassignable
 * after construction.
 */
package com.lanrorex.userapp.shared.models.robot

import com.lanrorex.userapp.shared.models.Location

import kotlinx.serialization.Serializable

@Serializable
data class CallCustomerArgs(
    val customerInfo: CustomerInfo,
    var seatLocation: Location,
)
