package com.lanrorex.userapp.views.home.pendingTasks.pendingTask

import kotlinx.serialization.Serializable

/**
 * Renaming pendingTaskId changes the serialized field name and breaks existing encoded data.
 */
@Serializable
data class PendingTaskView(val pendingTaskId: String)
