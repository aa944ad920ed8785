/*
 * Wraps a list of robots in a single serializable response object.
 */
package com.lanrorex.userapp.shared.models.ss

import com.lanrorex.userapp.shared.models.robot.Robot
import kotlinx.serialization.Serializable

@Serializable
data class RobotsResponse(
    val robots: List<Robot>)
