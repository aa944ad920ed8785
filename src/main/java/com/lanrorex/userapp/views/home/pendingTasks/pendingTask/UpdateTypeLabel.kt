package com.lanrorex.userapp.views.home.pendingTasks.pendingTask

import androidx.compose.runtime.MutableState

/**
 * Sets the type label state to the label of the pending task's type.
 */
internal suspend fun updateTypeLabel(state: PendingTaskState, typeLabel: MutableState<String>) {
    typeLabel.value = state.pendingTask.type.getLabel()
}
