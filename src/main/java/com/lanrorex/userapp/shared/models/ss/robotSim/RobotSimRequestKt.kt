/*
 * Encodes a RobotSimRequest to a JSON string using the shared Utility.jsonConfig settings.
 */
@file:JvmName("RobotSimRequestKt")

package com.lanrorex.userapp.shared.models.ss.robotSim

import com.lanrorex.userapp.shared.utility.Utility

fun RobotSimRequest.toJson() : String{
    return Utility.jsonConfig.encodeToString(RobotSimRequest.serializer(), this)
}
