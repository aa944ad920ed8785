/*
 * Defines a serializable server message: an id, a creation time, a type, and optional payloads
 * that default to null, so each message carries only the payloads set when it is built.
 */
package com.lanrorex.userapp.shared.models.ss

import com.lanrorex.userapp.shared.models.ss.robotSim.RobotSimRequest
import com.lanrorex.userapp.shared.utility.Utility
import kotlin.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * createdAt is Contextual, so serializing needs an Instant serializer registered in the
 * SerializersModule; construction stamps it with the current instant unless one is given.
 */
@Serializable
data class SSServerMessage(
    val id: String,
    @Contextual val createdAt: Instant = Utility.getCurrentInstant(),
    val type: SSServerMessageType,
    val failedResponse: String? = null,
    val acknowledge: Acknowledge? = null,
    val runRobotActionResponse: RunRobotActionResponse? = null,
    val locationsResponse: LocationsResponse? = null,
    val routesResponse: RoutesResponse? = null,
    val robotsResponse: RobotsResponse? = null,
    val robotResponse: RobotResponse? = null,
    val pendingTasksResponse: PendingTasksResponse? = null,
    val contactHelp: ContactHelp? = null,
    val robotState: RobotState? = null,
    val robotSimRequest: RobotSimRequest? = null,
    val message: Message? = null,
    val prints: Prints? = null
)
