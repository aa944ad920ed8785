/*
 * Wraps a list of pending tasks so kotlinx.serialization can encode and decode it as one object.
 */
package com.lanrorex.userapp.shared.models.ss

import com.lanrorex.userapp.shared.models.PendingTask
import kotlinx.serialization.Serializable

@Serializable
data class PendingTasksResponse(
    val pendingTasks: List<PendingTask>
)
