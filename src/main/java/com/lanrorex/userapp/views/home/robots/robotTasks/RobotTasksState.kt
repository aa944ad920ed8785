/*
 * Holds one immutable snapshot of the robot tasks screen: the robot, its task list, the task
 * pending deletion, and flags that choose which alerts, buttons and loading indicators show.
 * Defaults describe an empty screen.
 */
package com.lanrorex.userapp.views.home.robots.robotTasks

import com.lanrorex.userapp.shared.models.robot.Robot
import com.lanrorex.userapp.shared.models.robot.RobotTask

data class RobotTasksState(
	val numTasks: Int = 0,
	val robot: Robot? = null,
	val robotTasks: List<RobotTask> = listOf(),
	val showDeleteAlert: Boolean = false,
	val taskToDelete: RobotTask? = null,
	val showLoadingAlert: Boolean = false,
	val errorAlert: String? = null,
	val refreshingData: Boolean = false,
	val loadingStartNextTask: Boolean = false,
	val showStartNextTaskButton: Boolean = false,
	val infoTxt: String = "",
	val showResetDefaultLocationBtn: Boolean = false,
	val showWarnAlert: Boolean = false,
)
