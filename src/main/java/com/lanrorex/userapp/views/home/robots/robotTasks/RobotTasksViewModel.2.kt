package com.lanrorex.userapp.views.home.robots.robotTasks

import com.lanrorex.userapp.shared.models.ActionIntent
import com.lanrorex.userapp.shared.models.Location
import com.lanrorex.userapp.shared.models.LocationType
import com.lanrorex.userapp.shared.models.robot.RobotTask
import com.lanrorex.userapp.shared.models.robot.RobotTaskStatus
import com.lanrorex.userapp.shared.utility.Utility

/**
 * Builds 51 placeholder tasks with IDs "0" to "50". Only the first is Running, the rest Queued,
 * all due now.
 */
fun getFakeRobotTasks() = List(51) { i ->
    RobotTask(
        taskID = i.toString(),
        status = if (i == 0) RobotTaskStatus.Running else RobotTaskStatus.Queued,
        maxCompleteBy = Utility.getCurrentInstant(),
        location = Location("Location $i", LocationType.TABLE),
        drinkFromList = null,
        action = ActionIntent.DEFAULT_LOCATION
    )

}
