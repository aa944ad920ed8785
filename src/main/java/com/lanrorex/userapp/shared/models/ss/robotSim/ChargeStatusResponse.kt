/*
 * Serializable model reporting whether charging is underway and the battery level.
 */
package com.lanrorex.userapp.shared.models.ss.robotSim

import kotlinx.serialization.Serializable

@Serializable
data class ChargeStatusResponse(
    val isCharging : Boolean,
    val batteryLevel : Int
)
