/*
 * Serializable message-type constants, each encoded by its name, so renaming one changes the value
 * sent or read.
 */
package com.lanrorex.userapp.shared.models.ss

import kotlinx.serialization.Serializable

@Serializable
enum class SSServerMessageType {
    Failed,
    Acknowledge,
    RunRobotActionResponse,
    Locations,
    Routes,
    Robots,
    Robot,
    PendingTasks,
    ContactHelp,
    RobotState,
    RobotSimRequest,
    Message,
    Prints

}
