/*
 * Fetches the pending-task list from a robot-communications client, either once on demand or on a
 * repeating coroutine loop, and stores it in AppState.pendingTasks. Callers register listeners for
 * a fetching flag and for errors; list changes and notifications run as coroutines launched on a
 * background scope, each list guarded by its own mutex. startPollPendingTasksTimer cancels any
 * running loop, then starts a new one in a fresh scope. getPendingTasks does nothing unless the
 * client is connected.
 */
package com.lanrorex.userapp.shared.services

import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.ss.SSClientConnectionStatusEnum
import com.lanrorex.userapp.shared.models.ss.SSClientMessage
import com.lanrorex.userapp.shared.models.ss.SSClientMessageType
import com.lanrorex.userapp.shared.models.ss.SSServerMessageType
import com.lanrorex.userapp.shared.services.ss.IMultiRobotComsClient
import com.lanrorex.userapp.shared.utility.ClientDisconnectedException
import com.lanrorex.userapp.shared.utility.Utility
import com.lanrorex.userapp.shared.utility.extensions.exceptionMessage

import io.github.aakira.napier.Napier

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.jetbrains.compose.resources.getString

import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.response_is_null
import belbevex.composeapp.generated.resources.unexpected_response_type
import com.lanrorex.userapp.shared.constants.POLLING_INTERVAL

class PollPendingTasksService(private val multiRobotComsService: IMultiRobotComsClient) : IPollPendingTasksService {

  private val backgroundCoroutineScope = Utility.getNewCoroutineScope()
  /**
   * This scope is a var because a cancelled scope cannot launch again, so each cancel swaps in a
   * new one.
   */
  private var pollDataCoroutineScope: CoroutineScope = Utility.getNewCoroutineScope()

  private val getPendingTasksStateListeners = arrayListOf<(Boolean) -> Unit>()
  private val getPendingTasksStateListenersMutex = Mutex()

  private val errorListeners: ArrayList<(Exception) -> Unit> = arrayListOf()
  private val errorListenersMutex = Mutex()

  /**
   * Adding is asynchronous, so a notification fired right after this call may not reach the new
   * listener; removal has the same lag.
   */
  override fun addOnGetPendingTasksState(listener: (Boolean) -> Unit) {
    backgroundCoroutineScope.launch {
      getPendingTasksStateListenersMutex.withLock {
        getPendingTasksStateListeners.add(listener)
      }
    }
  }

  override fun removeOnGetPendingTasksState(listener: (Boolean) -> Unit) {
    backgroundCoroutineScope.launch {
      getPendingTasksStateListenersMutex.withLock {
        getPendingTasksStateListeners.remove(listener)
      }
    }
  }

  override fun addErrorListener(listener: (Exception) -> Unit) {
    backgroundCoroutineScope.launch {
      errorListenersMutex.withLock {
        errorListeners.add(listener)
      }
    }
  }

  override fun removeErrorListener(listener: (Exception) -> Unit) {
    backgroundCoroutineScope.launch {
      errorListenersMutex.withLock {
        errorListeners.remove(listener)
      }
    }
  }

  /**
   * Listeners run inside the mutex; a listener that adds or removes listeners only launches
   * another coroutine that waits for the lock, so it does not deadlock.
   */
  private fun notifyGetPendingTasksState(fetching: Boolean) {
    backgroundCoroutineScope.launch {
      getPendingTasksStateListenersMutex.withLock {
        getPendingTasksStateListeners.forEach { it(fetching) }
      }
    }
  }

  private fun notifyErrorListeners(e: Exception) {
    backgroundCoroutineScope.launch {
      errorListenersMutex.withLock {
        errorListeners.forEach { it(e) }
      }
    }
  }

  override fun cancelPollPendingTasksTimer() {
    try {
      pollDataCoroutineScope.cancel()
    } catch (e: Exception) {
      Napier.w("Failed to cancel pending tasks poll scope", e)
    }
    // The scope is replaced even when cancel throws, so the next start always has a usable scope.
    pollDataCoroutineScope = Utility.getNewCoroutineScope()
  }

  override fun startPollPendingTasksTimer() {
    // Cancelling first stops the previous loop, so repeated starts do not stack loops.
    cancelPollPendingTasksTimer()

    pollDataCoroutineScope.launch {
      try {
        // Each pass fetches, then waits POLLING_INTERVAL; cancelling during the wait throws a
        // CancellationException, which the catch below logs, and finally reports fetching as
        // false.
        while (isActive) {
          getPendingTasks()
          delay(POLLING_INTERVAL)
        }
      } catch (e: Exception) {
        Napier.w("PollPendingTasksService poll loop error", e)
      } finally {
        notifyGetPendingTasksState(false)
      }
    }
  }


  override suspend fun getPendingTasks() {
    // Returning here sends no fetching notification, so listeners see nothing while disconnected.
    if (multiRobotComsService.clientConnectionStatus != SSClientConnectionStatusEnum.CONNECTED) {
      return
    }

    notifyGetPendingTasksState(true)

    try {
      try {
        val message = SSClientMessage(
          id = Utility.generateRandomId(),
          type = SSClientMessageType.GetPendingTasks,
        )
        val responseMessage = multiRobotComsService.sendMessageToServer(message, true)
          ?: throw Exception(getString(Res.string.response_is_null))

        if (responseMessage.type != SSServerMessageType.PendingTasks) {
          throw Exception(
            getString(
              Res.string.unexpected_response_type,
              responseMessage.type.name
            )
          )
        }

        val pendingTasksResponse = responseMessage.pendingTasksResponse
          ?: throw Exception(getString(Res.string.response_is_null))

        // Reached only after both the response type and its payload have been checked.
        AppState.pendingTasks.value = pendingTasksResponse.pendingTasks
      } catch (e: Exception) {
        // A reply timeout stays an ordinary error, so the poll loop keeps running.
        if (e is CancellationException && e !is TimeoutCancellationException) throw e
        val errorMessage = e.exceptionMessage
        Napier.e(errorMessage, e)
        // A disconnect is logged but not passed to error listeners.
        if (e !is ClientDisconnectedException) {
          notifyErrorListeners(e)
        }
      }
    } catch (exception: Throwable) {
      // Reached by a rethrown cancellation or by a failure inside the inner handler; the flag is
      // cleared before the exception propagates, so listeners are not left showing a fetch in
      // progress.
      notifyGetPendingTasksState(false)
      throw exception
    }

    notifyGetPendingTasksState(false)
  }
}
