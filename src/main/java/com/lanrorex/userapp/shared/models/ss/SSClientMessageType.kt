/*
 * Sixteen serializable client message kinds; kotlinx.serialization writes each one by its constant
 * name, so renaming a constant changes the JSON that both ends must match.
 */
package com.lanrorex.userapp.shared.models.ss

import kotlinx.serialization.Serializable

@Serializable
enum class SSClientMessageType {
    Failed,
    FirebaseMobile,
    GetLocations,
    GetRoutes,
    RunRobotAction,
    GetRobots,
    GetRobot,
    DeleteRobotTask,
    GetPendingTasks,
    DeletePendingTask,
    RobotSimResponse,
    StartNextTask,
    ResetTempDefaultLocation,
    AcknowledgePendingTask,
    GetPrints,
    UpdatePrintsLastPrinted
}
