/*
 * Wraps the robot's current task in a serializable state model.
 */
package com.lanrorex.userapp.shared.models.ss

import com.lanrorex.userapp.shared.models.robot.RobotTask
import kotlinx.serialization.Serializable

@Serializable
data class RobotState (
    val currentTask: RobotTask,
)
