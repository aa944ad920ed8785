/*
 * Snapshot the pending tasks screen draws from: the task list and its count, delete and error
 * alert flags, and refresh progress.
 */
package com.lanrorex.userapp.views.home.pendingTasks

import com.lanrorex.userapp.shared.models.PendingTask

data class PendingTasksState(
    val numTasks: Int = 0,
    val pendingTasks: List<PendingTask> = listOf(),
    var showDeleteAlert: Boolean = false,
    val taskToDelete: PendingTask? = null,
    val showDeletingAlert: Boolean = false,
    val errorAlert: String? = null,
    val refreshingData: Boolean = false,
)
