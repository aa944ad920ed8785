package com.lanrorex.userapp.shared.models.ss.robotSim

import kotlinx.serialization.Serializable

/**
 * Answer to a RobotSimRequest of the same type; only chargeStatusResponse carries data.
 */
@Serializable
data class RobotSimResponse(
    val type : RobotSimRequestType,
    val chargeStatusResponse : ChargeStatusResponse? = null,
)
