package com.lanrorex.userapp.views.home.robots.robotTasks

import kotlinx.serialization.Serializable

/**
 * Serializable so it can be encoded; it carries only the robot id, not the Robot itself.
 */
@Serializable
data class RobotTasksView(
	val robotId: String
)
