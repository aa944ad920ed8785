/*
 * Serializable set of request kinds that RobotSimRequest carries in its type field.
 */
package com.lanrorex.userapp.shared.models.ss.robotSim

import kotlinx.serialization.Serializable

@Serializable
enum class RobotSimRequestType {
    CancelNavigation,
    NavigateTo,
    GetLocations,
    GetRoutes
}
