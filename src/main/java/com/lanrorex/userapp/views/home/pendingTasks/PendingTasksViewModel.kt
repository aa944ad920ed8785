/*
 * Keeps the pending tasks screen state in step with the shared AppState.pendingTasks list and a
 * polling service, and carries out deletion. The view model registers listeners on the poll
 * service when it is built and removes them in onDestroy. onResume starts the poll timer and
 * onPause cancels it, so polling runs only between those two calls. Each poll callback sets the
 * refreshing flag and re-reads AppState.pendingTasks into the state flow, and poll errors become
 * snackbar messages. Deleting takes two calls in order: showDeleteAlert picks the task, then
 * confirmDeleteAlert sends a delete message and removes the task locally. getFakePendingTasks
 * supplies sample data for previews.
 */
package com.lanrorex.userapp.views.home.pendingTasks

import androidx.lifecycle.viewModelScope
import com.lanrorex.userapp.shared.compose.views.main.ViewModelWithLifecycle
import com.lanrorex.userapp.shared.compose.views.permissions.canRequestNotificationPermission
import com.lanrorex.userapp.shared.compose.views.permissions.isNotificationPermissionGranted
import com.lanrorex.userapp.shared.models.ActionIntent
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.CustomerRequestItem
import com.lanrorex.userapp.shared.models.CustomerRequestItemOperation
import com.lanrorex.userapp.shared.models.CustomerRequestItemType
import com.lanrorex.userapp.shared.models.Location
import com.lanrorex.userapp.shared.models.LocationType
import com.lanrorex.userapp.shared.models.PendingTask
import com.lanrorex.userapp.shared.models.PendingTaskType
import com.lanrorex.userapp.shared.models.openai.CustomerRequest
import com.lanrorex.userapp.shared.models.openai.RequestItems
import com.lanrorex.userapp.shared.models.openai.Translation
import com.lanrorex.userapp.shared.models.robot.CustomerInfo
import com.lanrorex.userapp.shared.models.robot.CustomerInfoType
import com.lanrorex.userapp.shared.models.robot.RobotTask
import com.lanrorex.userapp.shared.models.robot.RobotTaskStatus
import com.lanrorex.userapp.shared.models.ss.DeletePendingTaskRequest
import com.lanrorex.userapp.shared.models.ss.SSClientMessage
import com.lanrorex.userapp.shared.models.ss.SSClientMessageType
import com.lanrorex.userapp.shared.services.IPollPendingTasksService
import com.lanrorex.userapp.shared.services.ss.IMultiRobotComsClient
import com.lanrorex.userapp.shared.utility.Utility
import com.lanrorex.userapp.shared.utility.Utility.CoroutineContextProvider
import com.lanrorex.userapp.shared.utility.extensions.exceptionMessage
import com.lanrorex.userapp.views.home.pendingTasks.pendingTask.getFakeRobot
import io.github.aakira.napier.Napier
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Builds eight sample tasks: three request-type tasks without a current robot task, followed by
 * five generic table tasks.
 */
fun getFakePendingTasks(): List<PendingTask> {
    val list = mutableListOf<PendingTask>()

    // One task per request type (dine in, order takeout and pick up), each with a customer count
    // of 0 and identical texts in all three translation slots.
    list.addAll(
        listOf(
            PendingTask(
                customerRequest = CustomerRequest(
                    customerInfo = CustomerInfo(
                        requestType = CustomerInfoType.DineIn,
                        name = "Harlow dine in",
                        count = 0,
                    ),
                    summary = Translation("Dine in request", "Dine in request", "Dine in request"),
                ),
                type = PendingTaskType.DineInRequest,
                robot = getFakeRobot(),
                currentTask = null,
            ),
            PendingTask(
                customerRequest = CustomerRequest(
                    customerInfo = CustomerInfo(
                        requestType = CustomerInfoType.OrderTakeout,
                        name = "Harlow order take out",
                        count = 0,
                    ),
                    summary = Translation("Order take out request", "Order take out request", "Order take out request"),
                ),
                type = PendingTaskType.OrderTakeoutRequest,
                robot = getFakeRobot(),
                currentTask = null,
            ),
            PendingTask(
                customerRequest = CustomerRequest(
                    customerInfo = CustomerInfo(
                        requestType = CustomerInfoType.PickUp,
                        name = "Harlow pick up",
                        count = 0,
                    ),
                    summary = Translation("Pick up request", "Pick up request", "Pick up request"),
                ),
                type = PendingTaskType.PickUpRequest,
                robot = getFakeRobot(),
                currentTask = null,
            ),
        )
    )

    // Tasks 1 to 5 get ids "1" to "5" and point at tables 1 to 5. Only tasks 2 and 4 are marked
    // acknowledged. Each request mixes two non-orderable QUESTION items with one orderable ADD item.
    // The request text runs to several lines.
    list.addAll((1..5).map { i ->
        PendingTask(
            i.toString(),
            createdAt = Utility.getCurrentInstant(),
            robot = getFakeRobot(),
            currentTask = RobotTask(
                id = "1",
                status = RobotTaskStatus.Running,
                createdAt = Utility.getCurrentInstant(),
                location = Location(
                    name = "Table $i",
                    type = LocationType.TABLE,
                ),
                null,
                actionIntent = ActionIntent.STANDBY,
                null,
                null,
            ),
            customerRequest = CustomerRequest(
                requestItems = RequestItems(
                    items = listOf(
                        CustomerRequestItem(
                            operation = CustomerRequestItemOperation.QUESTION,
                            type = CustomerRequestItemType.NON_ORDERABLE,
                            itemName = Translation("Test item", "Test item", "Test item"),
                            1,
                        ),
                        CustomerRequestItem(
                            operation = CustomerRequestItemOperation.QUESTION,
                            type = CustomerRequestItemType.NON_ORDERABLE,
                            itemName = Translation("Test item 2", "Test item 2", "Test item 2"),
                            1,
                        ),
                        CustomerRequestItem(
                            operation = CustomerRequestItemOperation.ADD,
                            type = CustomerRequestItemType.ORDERABLE,
                            itemName = Translation("Test item 3", "Test item 3", "Test item 3"),
                            1,
                        )
                    )
                ),
                customerInfo = CustomerInfo(
                    requestType = CustomerInfoType.DineIn,
                    name = "Customer $i",
                    count = 1,
                ),
                summary = Translation(
                    "Help me at Table $i. Super duper long text here going on for a long time if you don't see it you can beat it.",
                    "Help me at Table $i. Super duper long text here going on for a long time if you don't see it you can beat it.",
                    "Help me at Table $i. Super duper long text here going on for a long time if you don't see it you can beat it.",
                ),
                locationRequestShouldBeSentTo = Location("Table $i", LocationType.TABLE),
            ),
            type = PendingTaskType.GenericRequest,
            acknowledged = i % 2 == 0,
        )
    })

    // The three request-type tasks come first, then the five generic ones.
    return list
}

/**
 * Takes the server messaging client and the polling service; both are used only through the calls
 * shown here.
 */
class PendingTasksViewModel(private val multiRobotComsService: IMultiRobotComsClient, private val pollPendingTasksService: IPollPendingTasksService) : ViewModelWithLifecycle() {
    /**
     * Public and mutable. The view collects it, and every change goes through update so each copy
     * starts from the latest value.
     */
    val state = MutableStateFlow(PendingTasksState())
    /**
     * No replay, so a message emitted while nothing collects it is dropped.
     */
    val snackbarError = MutableSharedFlow<String>()
    private var pollDataCoroutineScope: CoroutineScope = Utility.getNewCoroutineScope()
    /**
     * Also has no replay: a permission request emitted before the view collects it is lost.
     */
    val requestedNotificationPermission = MutableSharedFlow<Boolean>()

    /**
     * Calls onCreate directly because this setup runs at construction. The bound references are to
     * the same methods on the same instance that onDestroy passes when it unregisters.
     */
    init {
        super.onCreate()

        pollPendingTasksService.addOnGetPendingTasksState(this::onGetPendingTasksState)
        pollPendingTasksService.addErrorListener(this::onError)
        // Fills state from AppState at once, so the first frame shows the current tasks without
        // waiting for a poll.
        updateUI()
    }

    override fun onResume() {
        super.onResume()
        // Re-reads AppState on every resume, so changes made while the screen was paused show up
        // before the next poll.
        updateUI()

        // The request is emitted only when both checks pass, so a denied permission that can no
        // longer be requested is not asked for again.
        if (!isNotificationPermissionGranted() && canRequestNotificationPermission()) {
            Napier.i("Requesting notification permission...")
            viewModelScope.launch(CoroutineContextProvider.main) {
                requestedNotificationPermission.emit(true)
            }
        }

        // Started on every resume and cancelled on every pause, so the timer runs only while the
        // screen is in the foreground.
        pollPendingTasksService.startPollPendingTasksTimer()
    }

    override fun onPause() {
        super.onPause()

        pollPendingTasksService.cancelPollPendingTasksTimer()
    }

    override fun onDestroy() {
        super.onDestroy()

        pollPendingTasksService.removeOnGetPendingTasksState(this::onGetPendingTasksState)
        pollPendingTasksService.removeErrorListener(this::onError)
    }

    /**
     * The flag drives the refreshing overlay; the list is re-read from AppState on every call,
     * whether a fetch is starting or ending.
     */
    fun onGetPendingTasksState(fetching: Boolean) {
        state.update { it.copy(refreshingData = fetching) }
        updateUI()
    }

    /**
     * Launched because the listener is a plain function while emitting into the shared flow must
     * happen in a coroutine.
     */
    fun onError(e: Exception) {
        viewModelScope.launch(CoroutineContextProvider.io) {
            showSnackbarError(e)
        }
    }

    /**
     * Count and list come from the same read of AppState, so numTasks always equals
     * pendingTasks.size.
     */
    private fun updateUI() {
        val pendingTasks = AppState.pendingTasks.value
        state.update {
            it.copy(
                numTasks = pendingTasks.size,
                pendingTasks = pendingTasks
            )
        }
    }

    /**
     * On the JVM the coroutine cancellation exception is this java.util.concurrent type, so
     * cancelled work is ignored silently and never reaches the snackbar.
     */
    private suspend fun showSnackbarError(e: Exception) {
        withContext(CoroutineContextProvider.io) {
            if (e is CancellationException) {
                return@withContext
            }

            snackbarError.emit(e.exceptionMessage)
        }
    }

    /**
     * Returns quietly if no task has been picked. Otherwise it sets the deleting flag, sends the
     * delete message, removes the task locally, and closes the alerts.
     */
    private suspend fun deletePendingTask() {
        val taskToDelete = state.value.taskToDelete ?: return

        state.update { it.copy(showDeletingAlert = true) }

        try {
            val clientMessage = SSClientMessage(
                id = Utility.generateRandomId(),
                type = SSClientMessageType.DeletePendingTask,
                deletePendingTaskRequest = DeletePendingTaskRequest(pendingTaskId = taskToDelete.id)
            )

            // waitForResponse is false, so the local removal below follows the send at once and
            // does not wait for the server's result.
            multiRobotComsService.sendMessageToServer(clientMessage, waitForResponse = false)

            // Filters the screen's copy by id: with tasks "1" to "5", deleting "3" stores "1",
            // "2", "4", "5" in AppState for every other reader.
            val filteredList = state.value.pendingTasks.filter { it.id != taskToDelete.id }
            AppState.pendingTasks.value = filteredList

            // Copies the filtered AppState list back into state, so the row disappears from the
            // list.
            updateUI()

            dismissAlerts()
        } catch (ex: Exception) {
            Napier.e("Failed to delete pending task", ex)
            // Alerts are cleared before the error is set, because dismissAlerts also clears
            // errorAlert; in the reverse order the message would be wiped.
            dismissAlerts()
            state.update { it.copy(errorAlert = ex.exceptionMessage) }
        }
    }

    private val isAlertShown: Boolean
        get() {
            return state.value.showDeleteAlert || state.value.showDeletingAlert || state.value.errorAlert != null
        }

    /**
     * Resets all three alert flags in one update but keeps taskToDelete, so the confirmation stays
     * hidden only because showDeleteAlert is false.
     */
    fun dismissAlerts() {
        state.update { it.copy(showDeleteAlert = false, showDeletingAlert = false, errorAlert = null) }
    }

    /**
     * Only stores the task and shows the confirmation; deletePendingTask later reads taskToDelete
     * from state.
     */
    fun showDeleteAlert(item: PendingTask) {
        state.update { it.copy(showDeleteAlert = true, taskToDelete = item) }
    }

    /**
     * Runs the deletion on the IO dispatcher in viewModelScope.
     */
    fun confirmDeleteAlert() {
        viewModelScope.launch(CoroutineContextProvider.io) {
            deletePendingTask()
        }
    }

    /**
     * Fetches on IO, then switches to main to call onComplete, because the callback changes the
     * view's refresh flag. onComplete runs only if the fetch returns without throwing.
     */
    fun onRefresh(onComplete: () -> Unit) {
        viewModelScope.launch(CoroutineContextProvider.io) {
            delay(10)

            pollPendingTasksService.getPendingTasks()

            withContext(CoroutineContextProvider.main) {
                onComplete()
            }
        }
    }
}
