/*
 * Serializable request body that holds the identifier of one robot task to delete.
 */
package com.lanrorex.userapp.shared.models.ss

import kotlinx.serialization.Serializable

@Serializable
data class DeleteRobotTaskRequest(
    val robotTaskId: String
)
