/*
 * Serializable request body that holds the identifier of one pending task to delete.
 */
package com.lanrorex.userapp.shared.models.ss

import kotlinx.serialization.Serializable

@Serializable
data class DeletePendingTaskRequest(
    val pendingTaskId: String
)
