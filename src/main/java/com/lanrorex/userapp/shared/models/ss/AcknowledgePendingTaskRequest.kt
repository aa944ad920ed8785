/*
 * Serializable wrapper holding the string id of one pending task.
 */
package com.lanrorex.userapp.shared.models.ss

import kotlinx.serialization.Serializable

@Serializable
data class AcknowledgePendingTaskRequest(val pendingTaskId: String)
