package com.lanrorex.userapp.views.home.robots.robotTasks

import androidx.lifecycle.viewModelScope
import com.lanrorex.userapp.shared.compose.views.main.ViewModelWithLifecycle
import com.lanrorex.userapp.shared.models.ActionIntent
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.Location
import com.lanrorex.userapp.shared.models.LocationType
import com.lanrorex.userapp.shared.models.robot.Robot
import com.lanrorex.userapp.shared.models.robot.RobotTask
import com.lanrorex.userapp.shared.models.robot.RobotTaskStatus
import com.lanrorex.userapp.shared.models.ss.DeleteRobotTaskRequest
import com.lanrorex.userapp.shared.models.ss.SSClientConnectionStatusEnum
import com.lanrorex.userapp.shared.models.ss.SSClientMessage
import com.lanrorex.userapp.shared.models.ss.SSClientMessageType
import com.lanrorex.userapp.shared.models.ss.SSServerMessageType
import com.lanrorex.userapp.shared.services.ss.IMultiRobotComsClient
import com.lanrorex.userapp.shared.utility.CancellableTimer
import com.lanrorex.userapp.shared.utility.ClientDisconnectedException
import com.lanrorex.userapp.shared.utility.Utility
import com.lanrorex.userapp.shared.utility.extensions.exceptionMessage
import com.lanrorex.userapp.shared.utility.extensions.msUntil
import io.github.aakira.napier.Napier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.getString
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.current_wait_location
import belbevex.composeapp.generated.resources.response_is_null
import belbevex.composeapp.generated.resources.temporary_wait_location_will_expire_in
import belbevex.composeapp.generated.resources.unexpected_response_type
import belbevex.composeapp.generated.resources.unknown
import com.lanrorex.userapp.shared.constants.POLLING_INTERVAL

/**
 * ViewModel for the robot tasks page.
 *
 * Handles:
 * - Robot information display
 * - Temporary default location management
 * - Task list viewing
 * - Task deletion with confirmation
 * - Starting the next task
 * - Data polling while the page is resumed
 */
class RobotTasksViewModel(
    private val multiRobotComsService: IMultiRobotComsClient,
) : ViewModelWithLifecycle() {

    /**
     * Every write copies the current value, so fields not named in a copy keep their previous
     * values.
     */
    val state = MutableStateFlow(RobotTasksState())

    val snackbarError = MutableSharedFlow<String>()

    private var robotId = ""

    // Poll Data Variables - Used for polling data from the server
    private var pollDataCoroutineScope: CoroutineScope = Utility.getNewCoroutineScope()
    /**
     * Null while the page is paused.
     */
    private var updateUITimer: CancellableTimer? = null

    private var initialized = false

    /**
     * This first updateUI runs before init(pageArgs) sets robotId, so it reflects the initial
     * robotId only.
     */
    init {
        super.onCreate()

        // Initialize the view without waiting for state collection
        updateUI()
    }

    // Initialize the view model with page arguments
    fun init(pageArgs: RobotTasksView) {
        // Later calls are ignored; the robotId from the first call stays for the life of the view
        // model.
        if (initialized) {
            return
        }
        initialized = true

        // Set the robot id from page args
        robotId = pageArgs.robotId

        // Initialize the view
        updateUI()
    }

    override fun onResume() {
        super.onResume()

        // Update UI on resume
        updateUI()

        // Start the timers
        startUpdateUITimer()
        // Both timers run only between onResume and onPause.
        startPollDataTimer()
    }

    override fun onPause() {
        super.onPause()

        // Stop the timers
        cancelUpdateUITimer()
        cancelPollDataTimer()
    }

    private fun startUpdateUITimer() {
        // Cancelling first means repeated onResume calls never leave two timers running.
        cancelUpdateUITimer()

        updateUITimer = CancellableTimer(
            delayMs = 0,
            periodMs = 1000, // 1 second
            onTick = {
                updateUI()
            }
        )
        updateUITimer?.start()
    }

    private fun cancelUpdateUITimer() {
        updateUITimer?.cancel()
        updateUITimer = null
    }

    /**
     * Updates the UI with current robot and task data:
     * wait location, temporary default location countdown and task list
     */
    private fun updateUI() {
        // Get the robot using the robotId from page args
        val robots = AppState.getRobots()
        val robot = robots.find { r -> r.id == robotId }

        Napier.i("robotId: $robotId, robots size: ${robots.size}")
        Napier.i("robot from RobotTasksViewModel: $robot")

        // Get the robot tasks for the robot
        val tasks = AppState.robotTasks.find { r -> r.first == robotId }?.second ?: listOf()

        // Check if we should show start next task button
        val showStartNextTaskButton = run {
            // Only the first task in the list decides the button. It shows when that task is
            // Queued or Paused and canStartAt is now or past. If canStartAt is 5 s ahead, msUntil
            // is positive and the button appears on a later once-per-second updateUI run.
            val nextTask = tasks.firstOrNull()
            if (nextTask != null) {
                val msUntilScheduledStart = Utility.getCurrentInstant().msUntil(nextTask.canStartAt)
                (nextTask.status in listOf(RobotTaskStatus.Queued, RobotTaskStatus.Paused)) &&
                (msUntilScheduledStart <= 0)
            } else {
                false
            }
        }

        // Update the UI state
        state.value = this.state.value.copy(
            numTasks = tasks.size,
            robot = robot,
            robotTasks = tasks,
            showStartNextTaskButton = showStartNextTaskButton
        )

        // Handle suspend calls in a coroutine
        Utility.CoroutineContextProvider.io.also { io ->
            viewModelScope.launch(io) {
                // getString suspends, so infoTxt and the reset button flag are written after the
                // synchronous state update above and can lag it by one run.
                val currentWaitLocation = robot?.defaultLocation
                Napier.i("currentWaitLocation: $currentWaitLocation")

                // Display the wait location
                var waitLocationInfo = getString(Res.string.current_wait_location,
                    currentWaitLocation?.name ?: getString(Res.string.unknown))

                // Determine if we should show the reset temporary default location button
                var showResetTemporaryDefaultLocationButton = false

                // Display the temporary default location countdown
                val tempDefaultLocation = robot?.temporaryDefaultLocation
                if (tempDefaultLocation != null) {
                    val currentInstant = Utility.getCurrentInstant()
                    // Check if the temporary default location has expired
                    if (tempDefaultLocation.expiresAt > currentInstant) {
                        // Add the action intent to the wait location info
                        waitLocationInfo += ". Action intent: ${tempDefaultLocation.actionIntent}"

                        // Calculate time until expiration
                        val diffSec = tempDefaultLocation.expiresAt.epochSeconds - currentInstant.epochSeconds
                        // expiresAt is compared at full precision but diffSec uses whole epoch
                        // seconds. With now at 100.2 s and expiry at 100.8 s, diffSec is 0, so the
                        // action intent is shown without a countdown or reset button.
                        if (diffSec > 0) {
                            val expirationTimeString = Utility.secondsToHoursMinutesSeconds(diffSec)

                            waitLocationInfo += getString(Res.string.temporary_wait_location_will_expire_in,
                                expirationTimeString)
                            showResetTemporaryDefaultLocationButton = true
                        }
                    }
                }

                // Update the UI state
                state.value = this@RobotTasksViewModel.state.value.copy(
                    infoTxt = waitLocationInfo,
                    showResetDefaultLocationBtn = showResetTemporaryDefaultLocationButton
                )
            }
        }
    }

    // Shows an error message in a snackbar popup
    private suspend fun showSnackbarError(e: Exception) {
        // snackbarError has no replay or buffer, so emit waits for the current collectors, and a
        // message sent while nothing collects is dropped.
        withContext(Utility.CoroutineContextProvider.io) {
            snackbarError.emit(e.exceptionMessage)
        }
    }

    /**
     * Starts polling for robot data every second
     */
    private fun startPollDataTimer() {
        // The previous loop is stopped before a new one starts, so only one poll loop runs at a
        // time.
        cancelPollDataTimer()

        // We use a different coroutine scope for this work so we can cancel it without affecting other work
        pollDataCoroutineScope.launch {
            try {
                // Cancelling the scope makes delay throw CancellationException. The catch below
                // also receives it and logs a warning. Any other escaped exception ends the loop
                // until the next onResume.
                while (isActive) {
                    // Only poll if no alerts are shown
                    if (!isAlertShown()) {
                        // Update robot data and tasks
                        getRobot()
                    }
                    delay(POLLING_INTERVAL)
                }
            } catch (e: Exception) {
                Napier.w("RobotTasksViewModel poll loop error", e)
            }
        }
    }

    private fun cancelPollDataTimer() {
        try {
            pollDataCoroutineScope.cancel()
        } catch (e: Exception) {
            Napier.w("Failed to cancel robot tasks poll scope", e)
        }
        // A cancelled scope cannot run new coroutines, so a fresh scope is created after every
        // cancel for the next startPollDataTimer.
        pollDataCoroutineScope = Utility.getNewCoroutineScope()
    }

    /**
     * Updates application state with robot and task data
     */
    private suspend fun updateAppState(robot: Robot, tasks: List<RobotTask>) {
        // Update the robot with the new robot info
        AppState.updateRobot(robot)

        // Update the robot tasks
        val updatedTasks = AppState.robotTasks.map { item ->
            if (item.first == robotId) robotId to tasks else item
        }.toMutableList()

        // map only replaces existing entries, so a robot with no task list yet gets one appended
        // here.
        if (!updatedTasks.any { it.first == robotId }) {
            updatedTasks.add(robotId to tasks)
        }

        AppState.robotTasks = updatedTasks

        // Update the robot count with the new number of tasks
        val currentRobots = AppState.getRobots()
        Napier.i("Original robots size: ${currentRobots.size}")
        // Only taskCount of the matching robot changes; other robots pass through unchanged.
        val updatedRobots = AppState.getRobots().map { r ->
            if (r.id == robotId) r.copy(numberOfTasks = tasks.size) else r
        }
        Napier.i("Updated robots size: ${updatedRobots.size}")
        AppState.setRobots(updatedRobots, "RobotTasksViewModel.updateAppState()")

        // Update the UI state with the latest data in AppState
        updateUI()
    }

    /**
     * Retrieves robot and task data from the server
     */
    private suspend fun getRobot() {
        // When not connected this returns without touching refreshingData or reporting an error.
        if (multiRobotComsService.clientConnectionStatus != SSClientConnectionStatusEnum.CONNECTED) {
            return
        }

        state.value = state.value.copy(refreshingData = true)

        try {
            val response = multiRobotComsService.sendMessageToServer(
                SSClientMessage(
                    id = Utility.generateRandomId(),
                    robotId = robotId,
                    type = SSClientMessageType.GetRobot
                ),
                waitForResponse = true
            )

            if (response == null) {
                throw Exception(getString(Res.string.response_is_null))
            }

            if (response.type != SSServerMessageType.Robot) {
                throw Exception(getString(Res.string.unexpected_response_type, response.type.name))
            }

            // Get robot and task data
            val robotResponse = response.robotResponse ?: throw Exception(getString(Res.string.response_is_null))
            // The robot is written to state before updateAppState so the page shows it even if the
            // AppState update fails.
            val robot = robotResponse.robot
            val tasks = robotResponse.robotTasks

            // Update the UI with the new robot and tasks before updating the state
            state.value = state.value.copy(robot = robot)

            // Update the state with the new robot and tasks
            updateAppState(robot, tasks)
        } catch (e: Exception) {
            Napier.e(e.exceptionMessage, e)

            // Don't show any error messages on server disconnection
            if (e !is ClientDisconnectedException) {
                showSnackbarError(e)
            }
        } finally {
            // refreshingData is cleared on success and failure alike.
            state.value = state.value.copy(refreshingData = false)
        }
    }

    /**
     * Deletes a task from the server
     */
    private suspend fun deleteTask() {
        // Nothing happens unless a task was chosen through showDeleteAlert.
        val taskToDelete = state.value.taskToDelete ?: return

        // Show the loading alert while the task is being deleted
        state.value = state.value.copy(showLoadingAlert = true)

        try {
            val message = SSClientMessage(
                id = Utility.generateRandomId(),
                type = SSClientMessageType.DeleteRobotTask,
                robotId = robotId,
                deleteRobotTaskRequest = DeleteRobotTaskRequest(taskToDelete.id),
            )
            // The server reply is not awaited, so the task is removed locally right away. The next
            // successful poll replaces the list with the server's.
            multiRobotComsService.sendMessageToServer(message, waitForResponse = false)

            // Update the state without the deleted task
            val newTasks = state.value.robotTasks.filter { it.id != taskToDelete.id }
            // With no robot in state, AppState is left unchanged, but the alerts are still
            // dismissed.
            val updatedRobot = state.value.robot?.copy(numberOfTasks = newTasks.size)
            if (updatedRobot != null) {
                updateAppState(updatedRobot, newTasks)
            }

            // Dismiss all alerts after successful deletion
            dismissAlerts()

        } catch (e: Exception) {
            Napier.e(e.exceptionMessage, e)

            // Dismiss all alerts and show the error message in an alert
            dismissAlerts()
            state.value = state.value.copy(errorAlert = e.exceptionMessage)
        }
    }

    private fun isAlertShown(): Boolean {
        return state.value.let { state ->
            state.showDeleteAlert || state.showLoadingAlert || state.errorAlert != null
        }
    }

    // Dismisses all active alerts by resetting their state variables
    fun dismissAlerts() {
        state.value = state.value.copy(
            showDeleteAlert = false,
            showLoadingAlert = false,
            errorAlert = null,
            showWarnAlert = false
        )
    }

    // Shows an alert for deleting a task
    fun showDeleteAlert(item: RobotTask) {
        state.value = state.value.copy(
            showDeleteAlert = true,
            taskToDelete = item
        )
    }

    // Confirms the delete alert
    fun confirmDeleteAlert() {
        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            deleteTask()
        }
    }

    // Refreshes robot and task data from the server
    fun onRefresh(onComplete: () -> Unit) {
        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            delay(10)

            getRobot()

            // getRobot catches its own exceptions, so onComplete runs on the main context even
            // when the refresh failed.
            Utility.CoroutineContextProvider.main.also {
                withContext(it) {
                    onComplete()
                }
            }
        }
    }

    /**
     * Starts the next task in the queue
     */
    fun startNextTask() {
        // Only a non-null response is required; its type is not checked. Hiding the button lasts
        // only until the next updateUI run recomputes showStartNextTaskButton.
        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            // Show that the next task is loading
            state.value = state.value.copy(loadingStartNextTask = true)

            try {
                val response = multiRobotComsService.sendMessageToServer(
                    SSClientMessage(
                        id = Utility.generateRandomId(),
                        robotId = robotId,
                        type = SSClientMessageType.StartNextTask
                    ),
                    waitForResponse = true
                )

                if (response == null) {
                    throw Exception(getString(Res.string.response_is_null))
                }

                // Wait one second
                delay(1000)

                // Hide the start next task button
                state.value = state.value.copy(showStartNextTaskButton = false)

            } catch (e: Exception) {
                Napier.e(e.exceptionMessage, e)
                showSnackbarError(e)
            } finally {
                // Stop showing that the task is loading
                state.value = state.value.copy(loadingStartNextTask = false)
            }
        }
    }

    /**
     * Shows the dialog for resetting the temporary default location
     */
    fun resetDefaultLocation() {
        state.value = state.value.copy(showWarnAlert = true)
    }

    // Confirms resetting the temporary default location
    fun confirmResetDefaultLocation() {
        // The loading alert is set before launching, so the poll loop stops fetching immediately.
        state.value = state.value.copy(showLoadingAlert = true)

        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            try {
                val message = SSClientMessage(
                    id = Utility.generateRandomId(),
                    type = SSClientMessageType.ResetTempDefaultLocation,
                    robotId = robotId,
                )
                multiRobotComsService.sendMessageToServer(message, waitForResponse = false)

                // Update state, i.e. remove the temporary default location
                val robot = state.value.robot?.copy(temporaryDefaultLocation = null)
                if (robot != null) {
                    AppState.updateRobot(robot)
                }

                // Update the UI after updating app state
                updateUI()

                // Dismiss all alerts
                dismissAlerts()
            } catch (e: Exception) {
                Napier.e(e.exceptionMessage, e)

                // Dismiss all alerts and show the error message in an alert
                dismissAlerts()
                state.value = state.value.copy(errorAlert = e.exceptionMessage)
            }
        }
    }
}

/**
 * 51 placeholder tasks with IDs "0" to "50". Only the first is Running, the rest Queued,
 * all due now.
 */
val fakeRobotTasks = List(51) { i ->
    RobotTask(
        id = i.toString(),
        status = if (i == 0) RobotTaskStatus.Running else RobotTaskStatus.Queued,
        canStartAt = Utility.getCurrentInstant(),
        location = Location("Location $i", LocationType.TABLE),
        route = null,
        actionIntent = ActionIntent.DEFAULT_LOCATION
    )

}
