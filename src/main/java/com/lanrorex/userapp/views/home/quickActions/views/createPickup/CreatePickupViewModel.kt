/*
 * Drives a screen that builds a robot pickup-and-deliver task, optionally prefilled from a pending
 * task looked up by id in AppState.pendingTasks. Every user action replaces the single
 * CreatePickupState in state with a modified copy, and a location picker fills its list by loading
 * and filtering locations through the utility service. sendRequest takes a trimmed snapshot of the
 * form, sends a RunRobotAction message and waits for the reply, then either removes the pending
 * task and shows a success message or shows an error alert. onResume and onPause start and stop a
 * repeating timer that watches whether the pending task still exists, along with the service's
 * pending-task polling. Errors from the location loader and delivery edits go out as text through
 * showSnackbarError.
 */
package com.lanrorex.userapp.views.home.quickActions.views.createPickup

import androidx.lifecycle.viewModelScope
import com.lanrorex.userapp.shared.compose.views.main.ViewModelWithLifecycle
import com.lanrorex.userapp.shared.models.ActionIntent
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.Location
import com.lanrorex.userapp.shared.models.LocationType
import com.lanrorex.userapp.shared.models.PendingTask
import com.lanrorex.userapp.shared.models.openai.Translation
import com.lanrorex.userapp.shared.models.quickActions.RunRobotActionRequest
import com.lanrorex.userapp.shared.models.quickActions.RunRobotActionWhen
import com.lanrorex.userapp.shared.models.robot.Delivery
import com.lanrorex.userapp.shared.models.robot.PickupDeliverArgs
import com.lanrorex.userapp.shared.models.robot.RobotTask
import com.lanrorex.userapp.shared.models.ss.SSClientMessage
import com.lanrorex.userapp.shared.models.ss.SSClientMessageType
import com.lanrorex.userapp.shared.services.IPollPendingTasksService
import com.lanrorex.userapp.shared.services.IUtilityService
import com.lanrorex.userapp.shared.services.ss.IMultiRobotComsClient
import com.lanrorex.userapp.shared.utility.CancellableTimer
import com.lanrorex.userapp.shared.utility.Utility
import com.lanrorex.userapp.shared.utility.extensions.exceptionMessage
import io.github.aakira.napier.Napier
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.getString
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.response_is_null
import belbevex.composeapp.generated.resources.staff_submitted_task
import belbevex.composeapp.generated.resources.task_accepted_by

/**
 * Two clients of the same interface are injected: multiRobotComsClient is passed to the location
 * lookup, and multiRobotComsService sends the task.
 */
class CreatePickupViewModel(
    private val pageArgs: CreatePickupView,
    private val utilityService: IUtilityService,
    private val multiRobotComsClient: IMultiRobotComsClient,
    private val multiRobotComsService: IMultiRobotComsClient,
    private val pollPendingTasksService: IPollPendingTasksService
) : ViewModelWithLifecycle() {
    /**
     * The single screen state. Every method below replaces it with a copy rather than mutating it,
     * and some of those writes happen on the IO context.
     */
    val state = MutableStateFlow(CreatePickupState())
    /**
     * Error texts for a snackbar. With MutableSharedFlow's default settings, an emission made
     * while nothing is collecting is dropped.
     */
    val showSnackbarError =
        MutableSharedFlow<String>()

    /**
     * Decides whether the next onLocationSelected call sets the pickup location or the location of
     * the selected delivery.
     */
    private var createPickupLocationAlertMode =
        CreatePickupViewLocationAlertMode.PICKUP_LOCATION

    /**
     * Null when the screen was opened without a matching pending task. It is also set to null
     * after a successful submission.
     */
    private var pendingTask: PendingTask? = null
    /**
     * Recorded at submission time, after which pendingTask is cleared, so onSuccessDismiss can
     * still tell which way to navigate.
     */
    private var submittedPendingTask = false
    private var pollingTimer: CancellableTimer? = null

    init {
        // The lifecycle of this ViewModel is driven by hand, so onCreate is triggered once at
        // construction.
        super.onCreate()

        val pendingTaskId = pageArgs.pendingTaskId
        // Resolved once. An id that no longer matches any pending task leaves pendingTask null,
        // and the form starts empty.
        pendingTask = AppState.pendingTasks.value.firstOrNull { it.id == pendingTaskId }

        resetState()
    }

    override fun onResume() {
        super.onResume()
        startPollingTimer()

        // Pending-task polling matters only when the form belongs to a pending task.
        pendingTask?.let {
            pollPendingTasksService.startPollPendingTasksTimer()
        }
    }

    override fun onPause() {
        super.onPause()
        cancelPollingTimer()

        pollPendingTasksService.cancelPollPendingTasksTimer()
    }

    /**
     * Converts the exception into its message text and emits it from the IO context.
     */
    private suspend fun showSnackbar(exception: Exception) {
        withContext(Utility.CoroutineContextProvider.io) {
            showSnackbarError.emit(exception.exceptionMessage)
        }
    }

    private fun resetState() {
        // Pre-populate from pending task if available
        state.value = state.value.copy(
            pickupLocation = pendingTask?.currentTask?.location
        )
        // The delivery args are replaced only when the pending task has them, so a null here keeps
        // the deliveries already in state. After a successful submission this clears the pickup
        // location but leaves the deliveries as they were.
        pendingTask?.currentTask?.pickupDeliverArgs?.let {
            state.value = state.value.copy(
                pickupDeliverArgs = it
            )
        }
    }

    private fun cancelPollingTimer() {
        pollingTimer?.cancel()
        pollingTimer = null
    }

    private fun startPollingTimer() {
        // Cancelling first prevents a second timer when onResume runs again without a matching
        // onPause.
        cancelPollingTimer()

        // On each tick, flags shouldGoBack once the task has left AppState.pendingTasks. The
        // flag is never set back to false here.
        pollingTimer =
            CancellableTimer(0, 1000) {
                // Check if pending task is still in the list
                pendingTask?.let { pendingTask ->
                    val isPendingTaskInList =
                        AppState.pendingTasks.value.firstOrNull { it.id == pendingTask.id }
                            ?.let { true }
                            ?: false
                    // The check is skipped entirely once pendingTask is null, for example after a
                    // successful submission.
                    if (!isPendingTaskInList) {
                        state.value = state.value.copy(
                            shouldGoBack = true
                        )
                    }
                }
            }

        pollingTimer?.start()
    }

    fun sendRequest() {
        // Pending-task polling stays off for the duration of the submission. It is restarted only
        // by handleSendRequestError, and only while a pending task is still attached.
        pollPendingTasksService.cancelPollPendingTasksTimer()

        try {
            // A missing pickup location is reported through the outer catch, before confirmationLoading is
            // set.
            val location = state.value.pickupLocation
                ?: throw Exception("taskLocation is null")

            // Set loading state
            state.value = state.value.copy(confirmationLoading = true)

            // Clean up pickup deliver args - trim whitespace
            val cleanedArgs = state.value.pickupDeliverArgs.let { args ->
                args.copy(
                    deliveries = args.deliveries.map { delivery ->
                        delivery.copy(
                            items = delivery.items.copy(
                                delivery.items.translateForCustomer.trim(),
                                delivery.items.translateForStaff.trim(),
                                delivery.items.translateToEnglish.trim()
                            ),
                            customerName = delivery.customerName?.trim()
                        )
                    }
                )
            }

            // Launch coroutine to submit task
            viewModelScope.launch(Utility.CoroutineContextProvider.io) {
                // The task is built from location and cleanedArgs, which were captured before the
                // launch, so edits made while the request is in flight are not sent.
                try {
                    // Create RobotTask
                    val robotTask = RobotTask(
                        location = location,
                        route = null,
                        actionIntent = ActionIntent.PICKUP_DELIVER,
                        pickupDeliverArgs = cleanedArgs,
                        context = pendingTask?.customerRequest?.context
                    )

                    // Create RunRobotActionRequest
                    val runRobotActionRequest = RunRobotActionRequest(
                        robotTask = robotTask,
                        `when` = RunRobotActionWhen(),
                        summary = Translation(
                            translateToEnglish = getString(Res.string.staff_submitted_task),
                            translateForCustomer = getString(Res.string.staff_submitted_task),
                            translateForStaff = getString(Res.string.staff_submitted_task)
                        ),
                        pendingTaskId = pendingTask?.id
                    )

                    // Create SSClientMessage
                    val message = SSClientMessage(
                        id = Utility.generateRandomId(),
                        type = SSClientMessageType.RunRobotAction,
                        runRobotActionRequest = runRobotActionRequest
                    )

                    // Submit task to server
                    val rsp = multiRobotComsService.sendMessageToServer(
                        message = message,
                        waitForResponse = true
                    )

                    // A null reply and a reply without runRobotActionResponse both fail with the
                    // same message and go to the error alert.
                    if (rsp == null) throw Exception(getString(Res.string.response_is_null))

                    val response =
                        rsp.runRobotActionResponse ?: throw Exception(
                            getString(
                                Res.string.response_is_null
                            )
                        )
                    val robotName = response.robot.name

                    // Remove pending task on success
                    submittedPendingTask = pendingTask != null
                    // The pending task is deleted before the field is cleared, so the id is still
                    // available for the deletion.
                    pendingTask?.let { AppState.deletePendingTask(it.id) }
                    pendingTask = null

                    // With pendingTask now null, this clears pickupLocation, which leaves the form
                    // unable to be confirmed until a new pickup location is chosen.
                    resetState()
                    // This must run before successAlertMsg is set, because onDismissAlerts also
                    // clears successAlertMsg and confirmationLoading.
                    onDismissAlerts()

                    // Show success message
                    state.value = state.value.copy(
                        successAlertMsg = getString(Res.string.task_accepted_by, robotName)
                    )
                } catch (e: Exception) {
                    // Covers failures inside the coroutine, such as the network call or a missing
                    // response. These are reported after confirmationLoading has already been set.
                    handleSendRequestError(e)
                }
            }
        } catch (e: Exception) {
            handleSendRequestError(e)
        }
    }

    fun showLocationAlert(
        createPickupLocationAlertMode: CreatePickupViewLocationAlertMode,
        selectedDeliveryIndex: Int?
    ) {
        this.createPickupLocationAlertMode = createPickupLocationAlertMode
        // Collects the delivery locations from the pending task's original args, not the edited
        // ones, as the locations to highlight in the picker.
        val statusLocations = mutableListOf<Location>()
        pendingTask?.currentTask?.pickupDeliverArgs?.let {
            for (d in it.deliveries) {
                statusLocations.add(d.deliveryLocation)
            }
        }
        // The list is emptied first so the picker does not show a previous result while the new
        // load runs.
        state.value = state.value.copy(
            locations = listOf(),
            showLocationAlert = true,
            selectedDeliveryIndex = selectedDeliveryIndex,
            highlightLocations = statusLocations
        )

        // Load locations
        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            val excludeLocations = mutableListOf<Location>()
            // The current pickup location is read when the coroutine runs and is excluded from the
            // choices.
            state.value.pickupLocation?.let { excludeLocations.add(it) }

            try {
                // Fetches every location, then filters out the excluded ones. Any failure is
                // logged and shown as a snackbar, and the list stays empty.
                val allLocations = utilityService.getLocations(multiRobotComsClient)
                val locations = utilityService.filterLocations(
                    allLocations,
                    excludedLocations = excludeLocations
                )
                state.value = state.value.copy(locations = locations)
            } catch (e: Exception) {
                Napier.e(e.exceptionMessage, e)
                showSnackbar(e)
            }
        }
    }

    fun onLocationSelected(location: Location) {
        // In pickup mode only the location changes. The delivery branch also closes the alert.
        if (createPickupLocationAlertMode == CreatePickupViewLocationAlertMode.PICKUP_LOCATION) {
            state.value = state.value.copy(pickupLocation = location)
        } else {
            // Update delivery location
            state.value.selectedDeliveryIndex?.let { selectedDeliveryIndex ->
                try {
                    // A null selectedDeliveryIndex does nothing at all. An index outside the list,
                    // such as 3 with three deliveries, throws IndexOutOfBoundsException, which is
                    // caught and shown as a snackbar.
                    val newDeliveries =
                        state.value.pickupDeliverArgs.deliveries.toMutableList()
                    newDeliveries[selectedDeliveryIndex] =
                        newDeliveries[selectedDeliveryIndex].copy(deliveryLocation = location)
                    state.value = state.value.copy(
                        pickupDeliverArgs = state.value.pickupDeliverArgs.copy(
                            deliveries = newDeliveries
                        ),
                        showLocationAlert = false
                    )
                } catch (e: Exception) {
                    Napier.e(e.exceptionMessage, e)
                    viewModelScope.launch(Utility.CoroutineContextProvider.io) {
                        showSnackbar(e)
                    }
                }
            }
        }
    }

    fun onPickupDeliverItemArgs(pickupDeliverArgs: PickupDeliverArgs) {
        state.value = state.value.copy(
            pickupDeliverArgs = pickupDeliverArgs
        )
    }

    /**
     * Only opens the confirmation alert and remembers the index. The removal itself happens in
     * onConfirmDelete.
     */
    fun onDelete(selectedDeliveryIndex: Int) {
        state.value =
            state.value.copy(
                showDeleteAlert = true,
                selectedDeliveryIndex = selectedDeliveryIndex
            )
    }

    fun onConfirmDelete() {
        state.value.selectedDeliveryIndex?.let { index ->
            try {
                val newDeliveries = state.value.pickupDeliverArgs.deliveries.toMutableList()
                // An index out of range throws here and ends in the snackbar path.
                newDeliveries.removeAt(index)
                // Renumber remaining deliveries
                for (i in index until newDeliveries.size) {
                    newDeliveries[i] = newDeliveries[i].copy(trayIndex = i + 1)
                }
                state.value =
                    state.value.copy(
                        pickupDeliverArgs = state.value.pickupDeliverArgs.copy(
                            deliveries = newDeliveries
                        ),
                    )
            } catch (e: Exception) {
                Napier.e(e.exceptionMessage, e)
                viewModelScope.launch(Utility.CoroutineContextProvider.io) {
                    showSnackbar(e)
                }
            }
        }
    }

    /**
     * Resets every alert flag and confirmationLoading together. Callers that want to show a new
     * alert must set it after this call.
     */
    fun onDismissAlerts() {
        state.value = state.value.copy(
            showLocationAlert = false,
            showDeleteAlert = false,
            confirmationLoading = false,
            errorAlert = null,
            successAlertMsg = null
        )
    }

    fun onClearPickupLocation() {
        state.value = state.value.copy(
            pickupLocation = null
        )
    }

    fun onAddDelivery() {
        val newDeliveries = state.value.pickupDeliverArgs.deliveries.toMutableList()
        // The new delivery's trayIndex is the list size plus one, taken before the add. For
        // example, with two deliveries the new one gets 3. Its blank location name keeps
        // isConfirmEnabled false until a location is chosen.
        newDeliveries.add(
            Delivery(
                items = Translation("", "", ""),
                trayIndex = newDeliveries.size + 1,
                deliveryLocation = Location("", LocationType.OTHER)
            )
        )
        state.value =
            state.value.copy(
                pickupDeliverArgs = state.value.pickupDeliverArgs.copy(
                    deliveries = newDeliveries
                )
            )
    }

    fun isConfirmEnabled(): Boolean {
        // True only when there is a pickup location and at least one delivery, and every delivery
        // has a non-blank location name and non-blank staff text.
        return state.value.pickupLocation != null
                && state.value.pickupDeliverArgs.deliveries.isNotEmpty()
                && state.value.pickupDeliverArgs.deliveries.all {
            it.deliveryLocation.name.isNotBlank() && it.items.translateForStaff.isNotBlank()
        }
    }

    fun onRetry() {
        // Resends using whatever the form holds now, not the payload that failed.
        sendRequest()
    }

    fun onSuccessDismiss() {
        onDismissAlerts()

        // Mark the pending task as done, or as gone when there is none
        if (submittedPendingTask)
            state.value =
                state.value.copy(goToPendingTasksView = true)
        else
            state.value =
                state.value.copy(shouldGoBack = true)
    }

    /**
     * The order matters: onDismissAlerts clears confirmationLoading and errorAlert, so the error has to be
     * set after it.
     */
    private fun handleSendRequestError(e: Exception) {
        Napier.e(e.exceptionMessage, e)
        onDismissAlerts()
        state.value = state.value.copy(
            errorAlert = e.exceptionMessage
        )

        // Resume polling timer on error
        pendingTask?.let {
            // After a successful submission pendingTask is null, so a failure at that point does
            // not restart polling.
            pollPendingTasksService.startPollPendingTasksTimer()
        }
    }
}
