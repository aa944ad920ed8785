/*
 * Defines a serializable message whose kind is given by type and which may carry any of several
 * optional request or response payloads, each defaulting to null.
 */
package com.lanrorex.userapp.shared.models.ss

import com.lanrorex.userapp.shared.models.quickActions.RunRobotActionRequest
import com.lanrorex.userapp.shared.models.ss.robotSim.RobotSimResponse
import com.lanrorex.userapp.shared.utility.Utility
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlin.time.Instant

/**
 * Because createdAt is contextual, the serializer module must register an Instant serializer. When
 * a decoded message lacks createdAt, it is stamped with the current instant at decode time.
 */
@Serializable
data class SSClientMessage(
    val id: String,
    @Contextual val createdAt: Instant = Utility.getCurrentInstant(),
    val robotId: String? = null,
    val type: SSClientMessageType,
    val failedResponse: String? = null,
    val firebaseMobileRequest: FirebaseMobileRequest? = null,
    val runRobotActionRequest: RunRobotActionRequest? = null,
    val deleteRobotTaskRequest: DeleteRobotTaskRequest? = null,
    val deletePendingTaskRequest: DeletePendingTaskRequest? = null,
    val acknowledgePendingTaskRequest: AcknowledgePendingTaskRequest? = null,
    // RobotSim specific
    val robotSimResponse: RobotSimResponse? = null,
    // Printable Messages
    val getPrintsRequest: GetPrintsRequest? = null,
    val updatePrintsLastPrintedRequest: UpdatePrintsLastPrintedRequest? = null,

)
