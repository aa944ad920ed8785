/*
 * Serializable wrapper that holds a single Robot under the key robot.
 */
package com.lanrorex.userapp.shared.models.ss

import com.lanrorex.userapp.shared.models.robot.Robot

import kotlinx.serialization.Serializable

@Serializable
data class RunRobotActionResponse(
    val robot: Robot
)
