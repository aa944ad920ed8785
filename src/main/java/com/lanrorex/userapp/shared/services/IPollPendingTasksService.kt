/*
 * Contract for timed polling of pending tasks, with add/remove pairs for Boolean-state and
 * exception listeners, plus a suspending direct fetch.
 */
package com.lanrorex.userapp.shared.services

interface IPollPendingTasksService {
	fun addOnGetPendingTasksState(listener: ((Boolean) -> Unit))
	fun removeOnGetPendingTasksState(listener: ((Boolean) -> Unit))

	fun addErrorListener(listener: ((Exception) -> Unit))
	fun removeErrorListener(listener: ((Exception) -> Unit))

	fun cancelPollPendingTasksTimer()
	fun startPollPendingTasksTimer()
	suspend fun getPendingTasks()
}
