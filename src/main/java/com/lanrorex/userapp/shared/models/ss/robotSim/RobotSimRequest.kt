/*
 * Serializable simulator request: a RobotSimRequestType plus an optional location and route, both
 * defaulting to null when omitted.
 */
package com.lanrorex.userapp.shared.models.ss.robotSim

import com.lanrorex.userapp.reeman.request.model.Route

import kotlinx.serialization.Serializable

@Serializable
data class RobotSimRequest(
    val type : RobotSimRequestType,
    val location : String? = null,
    var route : Route? = null,
)
