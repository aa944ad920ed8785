/*
 * Bundles one robot with its task list into a single object for kotlinx serialization.
 */
package com.lanrorex.userapp.shared.models.ss

import com.lanrorex.userapp.shared.models.robot.Robot
import com.lanrorex.userapp.shared.models.robot.RobotTask
import kotlinx.serialization.Serializable

/**
 * Neither property has a default, so decoding requires both.
 */
@Serializable
data class RobotResponse (
    val robot: Robot,
    val robotTasks: List<RobotTask>
)
