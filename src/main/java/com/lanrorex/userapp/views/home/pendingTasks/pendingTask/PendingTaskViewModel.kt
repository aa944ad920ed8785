/*
 * Backs the screen for one pending task. It finds the task in AppState.pendingTasks by the page's
 * id, shows its summary and request items in staff, English and device-language forms, and sends
 * delete, repeat, special-action and acknowledge requests to the server through
 * multiRobotComsService. All screen data lives in the single state flow. Alerts and processing
 * flags are set and cleared around each request, and errors go either to state.errorAlert or to
 * the snackbarError flow. resolveSpecialAction picks the special action once, at creation; the
 * calls must then come in order: onSpecialAction, then onLocationSelected when calling a customer,
 * then onConfirmSpecialAction. While the screen is resumed, a timer sets shouldGoBack once the
 * task is gone from AppState, which is how a successful delete, repeat or special action leads the
 * screen back.
 */
package com.lanrorex.userapp.views.home.pendingTasks.pendingTask

import androidx.lifecycle.viewModelScope
import com.lanrorex.userapp.shared.compose.views.main.ViewModelWithLifecycle
import com.lanrorex.userapp.shared.constants.Platform
import com.lanrorex.userapp.shared.constants.platform
import com.lanrorex.userapp.shared.models.ActionIntent
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.CustomerRequestItem
import com.lanrorex.userapp.shared.models.CustomerRequestItemType
import com.lanrorex.userapp.shared.models.Location
import com.lanrorex.userapp.shared.models.LocationHelpers
import com.lanrorex.userapp.shared.models.PendingTask
import com.lanrorex.userapp.shared.models.openai.Translation
import com.lanrorex.userapp.shared.models.quickActions.RunRobotActionRequest
import com.lanrorex.userapp.shared.models.quickActions.RunRobotActionWhen
import com.lanrorex.userapp.shared.models.robot.CallCustomerArgs
import com.lanrorex.userapp.shared.models.robot.DeliverItemArgs
import com.lanrorex.userapp.shared.models.robot.RobotTask
import com.lanrorex.userapp.shared.models.robot.RobotTaskStatus
import com.lanrorex.userapp.shared.models.ss.AcknowledgePendingTaskRequest
import com.lanrorex.userapp.shared.models.ss.DeletePendingTaskRequest
import com.lanrorex.userapp.shared.models.ss.SSClientMessage
import com.lanrorex.userapp.shared.models.ss.SSClientMessageType
import com.lanrorex.userapp.shared.services.IMLService
import com.lanrorex.userapp.shared.services.IPollPendingTasksService
import com.lanrorex.userapp.shared.services.IUtilityService
import com.lanrorex.userapp.shared.services.ss.IMultiRobotComsClient
import com.lanrorex.userapp.shared.utility.CancellableTimer
import com.lanrorex.userapp.shared.utility.Utility
import com.lanrorex.userapp.shared.utility.Utility.CoroutineContextProvider
import com.lanrorex.userapp.shared.utility.deviceLanguageCode
import com.lanrorex.userapp.shared.utility.extensions.exceptionMessage
import io.github.aakira.napier.Napier
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.getString
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.cannot_repeat_action_for_action_intent
import belbevex.composeapp.generated.resources.response_is_null
import belbevex.composeapp.generated.resources.staff_submitted_task
import belbevex.composeapp.generated.resources.task_accepted_by
import com.lanrorex.uesrapp.shared.compose.views.alerts.getFakeLocations
import com.lanrorex.userapp.shared.models.LocationType
import com.lanrorex.userapp.shared.models.PendingTaskType
import com.lanrorex.userapp.shared.models.PrinterConnectionStatus
import com.lanrorex.userapp.shared.models.PrinterStatus
import com.lanrorex.userapp.shared.models.RobotStatus
import com.lanrorex.userapp.shared.models.USBConnectionStatus
import com.lanrorex.userapp.shared.models.openai.CustomerRequest
import com.lanrorex.userapp.shared.models.robot.Robot

/**
 * Sample robot whose status fields are all CONNECTED or NORMAL. currentLocation is null when
 * getFakeLocations returns an empty list.
 */
fun getFakeRobot(): Robot {
    return Robot(
        id = "1",
        name = "Robot 1",
        emergencyStopPressed = false,
        isCharging = false,
        battery = 20,
        isBatteryLow = false,
        isBatteryNearLow = false,
        androidBattery = 20,
        numberOfTasks = 0,
        robotConnectionStatus = RobotStatus.CONNECTED,
        lightConnectionStatus = USBConnectionStatus.CONNECTED,
        buttonsReceiverConnectionStatus = USBConnectionStatus.CONNECTED,
        rfidScannerConnectionStatus = USBConnectionStatus.CONNECTED,
        speakerSensorConnectionStatus = USBConnectionStatus.CONNECTED,
        printerConnectionStatus = PrinterConnectionStatus.CONNECTED,
        printerStatus = PrinterStatus.NORMAL,
        hasNetwork = true,
        lastLocation = null,
        currentLocation = getFakeLocations().firstOrNull()?.name,
        targetLocation = null,
        currentRoute = null,
        showRecalibratePositionAlert = false,
        defaultLocation = null,
        temporaryDefaultLocation = null,
    )
}

/**
 * Sample task of type GenericRequest. resolveSpecialAction maps this type to no special action, so
 * the title stays null and taskActionIntent is left unchanged. Both timestamps read
 * Utility.getCurrentInstant(), and the three summary strings are identical.
 */
fun getFakePendingTask(): PendingTask {
    return PendingTask(
        id = "fake",
        createdAt = Utility.getCurrentInstant(),
        robot = getFakeRobot(),
        currentTask = RobotTask(
            id = "1",
            status = RobotTaskStatus.Running,
            createdAt = Utility.getCurrentInstant(),
            location = Location(
                name = "Table",
                type = LocationType.TABLE
            ),
            route = null,
            staffMessage = null,
            actionIntent = ActionIntent.STANDBY,
        ),
        customerRequest = CustomerRequest(
            customerInfo = null,
            summary = Translation(
                translateForCustomer = "Help me from user app",
                translateToEnglish = "Help me from user app",
                translateForStaff = "Help me from user app"
            ),
        ),
        type = PendingTaskType.GenericRequest
    )
}

/**
 * pageArgs is used only for its pendingTaskId, and utilityService only to fetch and filter seat
 * locations for the call-customer flow.
 */
class PendingTaskViewModel(
    private val pageArgs: PendingTaskView,
    private val utilityService: IUtilityService,
    private val multiRobotComsService: IMultiRobotComsClient,
    internal val mlService: IMLService,
    private val pollPendingTasksService: IPollPendingTasksService,
) :
    ViewModelWithLifecycle() {
    /**
     * Holds all screen data; each change replaces the whole value with a copy rather than mutating
     * it.
     */
    val state = MutableStateFlow(PendingTaskState())

    /**
     * One-off error messages for a snackbar, kept apart from errorAlert, which lives in state and
     * drives an alert.
     */
    val snackbarError = MutableSharedFlow<String>()

    private var pollingTimer: CancellableTimer? = null
    /**
     * Set only by resolveSpecialAction: CALL_CUSTOMER for dine-in requests, DELIVER for takeout
     * and pickup requests, and otherwise left null, in which case onSpecialAction opens no alert.
     */
    internal var taskActionIntent: ActionIntent? = null
    private var seatLocation: Location? = null

    init {
        super.onCreate()

        // If no task in the shared list has the page's id, state keeps its default values and
        // nothing below runs, including translation.
        val pendingTask =
            AppState.pendingTasks.value.firstOrNull { p -> p.id == pageArgs.pendingTaskId }
        if (pendingTask != null) {
            // canRepeatAction is true only for the pickup-deliver, deliver and call-customer
            // intents; a null currentTask yields a null intent, which is not in the list, so
            // repeating stays off.
            val canRepeatAction =
                pendingTask.currentTask?.actionIntent in listOf(
                    ActionIntent.PICKUP_DELIVER,
                    ActionIntent.DELIVER,
                    ActionIntent.CALL_CUSTOMER
                )
            // Resolving the special action runs in its own coroutine on the IO dispatcher,
            // alongside the translation coroutine below; both write to state.
            viewModelScope.launch(CoroutineContextProvider.io) {
                loadTaskDetails(pendingTask, this@PendingTaskViewModel)
            }
            state.value = state.value.copy(
                pendingTask = pendingTask,
                canRepeatAction = canRepeatAction
            )
            Napier.i("pendingTask: ${state.value.pendingTask}")
            // The English item texts are both shown and sent to machine translation, so they are
            // built once without labels, and formatItems adds labels only to the shown copies.
            viewModelScope.launch(CoroutineContextProvider.io) {
                val staffSummary =
                    state.value.pendingTask.customerRequest.summary.translateForStaff
                val englishSummary =
                    state.value.pendingTask.customerRequest.summary.translateToEnglish

                // Items are split into two groups by type; an item of any other type falls into
                // neither group.
                val nonOrderableItems =
                    state.value.pendingTask.customerRequest.requestItems.items.filter { item ->
                        item.type == CustomerRequestItemType.NON_ORDERABLE
                    }
                val orderableItems =
                    state.value.pendingTask.customerRequest.requestItems.items.filter { item ->
                        item.type == CustomerRequestItemType.ORDERABLE
                    }

                // Each text holds one item name per line, in list order, which formatItems relies
                // on to pair lines with items; an empty group gives null rather than an empty
                // string.
                val staffNonOrderableItemsText =
                    if (nonOrderableItems.isEmpty()) null else
                        nonOrderableItems.joinToString("\n") { item ->
                            item.itemName.translateForStaff
                        }
                val englishNonOrderableItemsText =
                    if (nonOrderableItems.isEmpty()) null else
                        nonOrderableItems.joinToString("\n") { item ->
                            item.itemName.translateToEnglish
                        }
                val staffOrderableItemsText =
                    if (orderableItems.isEmpty()) null else
                        orderableItems.joinToString("\n") { item ->
                            item.itemName.translateForStaff
                        }
                val englishOrderableItemsText =
                    if (orderableItems.isEmpty()) null else
                        orderableItems.joinToString("\n") { item ->
                            item.itemName.translateToEnglish
                        }
                val staffNonOrderableItemsFinal = formatItems(
                    items = nonOrderableItems,
                    text = staffNonOrderableItemsText
                )
                val englishNonOrderableItemsFinal = formatItems(
                    items = nonOrderableItems,
                    text = englishNonOrderableItemsText
                )
                val staffOrderableItemsFinal = formatItems(
                    items = orderableItems,
                    text = staffOrderableItemsText
                )
                val englishOrderableItemsFinal = formatItems(
                    items = orderableItems,
                    text = englishOrderableItemsText
                )

                // Staff and English texts are published first, so they show while machine
                // translation runs. loadingTranslation stays true until the later update.
                state.value = state.value.copy(
                    staffTranslatedSummary = staffSummary,
                    englishTranslatedSummary = englishSummary,
                    staffTranslatedNonOrderableItemsText = staffNonOrderableItemsFinal,
                    englishTranslatedNonOrderableItemsText = englishNonOrderableItemsFinal,
                    staffTranslatedOrderableItemsText = staffOrderableItemsFinal,
                    englishTranslatedOrderableItemsText = englishOrderableItemsFinal
                )

                // The device language code is read once, so all four translations target the same
                // language.
                val languageCode = deviceLanguageCode
                //Translate:
                val translatedSplitBill: String?
                val translatedSummary: String?
                val translatedNonOrderableItemsText: String?
                val translatedOrderableItemsText: String?

                if (platform == Platform.Android) {
                    val translationResults = awaitAll(
                        async { state.value.pendingTask.customerRequest.requestItems.splitBill?.translateToEnglish?.let { text ->
                            mlService.translateText(
                                text,
                                languageCode
                            )
                        } },
                        async { mlService.translateText(englishSummary, languageCode) },
                        async {
                            // An item text is translated only when present; a null text leaves
                            // null at its index.
                            englishNonOrderableItemsText?.let { it ->
                                mlService.translateText(
                                    it,
                                    languageCode
                                )
                            }
                        },
                        async {
                            englishOrderableItemsText?.let { it ->
                                mlService.translateText(
                                    it,
                                    languageCode
                                )
                            }
                        }
                    )
                    translatedSplitBill = translationResults[0]
                    // Only the summary falls back to an empty string; the other three results may
                    // stay null.
                    translatedSummary = translationResults[1] ?: ""
                    translatedNonOrderableItemsText = translationResults[2]
                    translatedOrderableItemsText = translationResults[3]
                } else {
                    translatedSplitBill = translateSplitBill(languageCode)

                    translatedSummary = translateEnglishSummary(englishSummary, languageCode)
                    translatedNonOrderableItemsText = translateNonOrderableItems(englishNonOrderableItemsText, languageCode)
                    translatedOrderableItemsText = translateOrderableItems(englishOrderableItemsText, languageCode)
                }
                // Labels and quantities are added after translation, so they are never sent to the
                // translator. If the translated text has a different line count than the item
                // list, it is kept without labels.
                val translatedNonOrderableItemsFinal = formatItems(
                    items = nonOrderableItems,
                    text = translatedNonOrderableItemsText
                )
                val translatedOrderableItemsFinal = formatItems(
                    items = orderableItems,
                    text = translatedOrderableItemsText
                )

                // loadingTranslation is cleared only here, after every translation has returned.
                state.value = state.value.copy(
                    loadingTranslation = false,
                    localTranslatedSummary = translatedSummary,
                    localTranslatedNonOrderableItemsText = translatedNonOrderableItemsFinal,
                    localTranslatedOrderableItemsText = translatedOrderableItemsFinal,
                    localTranslatedSplitBill = translatedSplitBill
                )
            }
        }
    }

    // Prefixes each line of the text with the operation label and quantity of the item at the same index.
    private suspend fun formatItems(
        items: List<CustomerRequestItem>,
        text: String?
    ): String? {
        // A null text, from an empty group or a missing translation, gives null.
        if (text == null) return null
        val lines = text.split("\n")
        // If the line count differs from the item count, for example when a name itself contains a
        // newline, the text is returned unchanged. Example: quantities 2 and 1 with text
        // "Water\nBread" give "[A] 2 x Water" and "[B] 1 x Bread" joined by a newline, where A and
        // B are the items' operation labels.
        if (lines.size != items.size) return text
        return lines.mapIndexed { index, item ->
            val operation = items[index].operation.getLabel()
            val quantity = items[index].quantity
            "[$operation] $quantity x $item"
        }.joinToString("\n")
    }

    /**
     * Failures while resolving the special action are logged and sent to the snackbar flow instead
     * of escaping the launching coroutine; model is the same view model that launched this call.
     */
    private suspend fun loadTaskDetails(pendingTask: PendingTask, model: PendingTaskViewModel) {
        try {
            model.resolveSpecialAction(pendingTask)
        } catch (e: Exception) {
            Napier.e(e.exceptionMessage, e)

            viewModelScope.launch(CoroutineContextProvider.io) {
                model.showSnackbarError(e)
            }
        }
    }

    /**
     * Resuming starts both the local task-presence timer and the shared pending-task poll; onPause
     * cancels both, so neither runs while the screen is paused.
     */
    override fun onResume() {
        super.onResume()
        startPollingTimer()

        pollPendingTasksService.startPollPendingTasksTimer()
    }

    override fun onPause() {
        super.onPause()

        stopPollingTimer()

        pollPendingTasksService.cancelPollPendingTasksTimer()
    }

    /**
     * snackbarError has no replay or buffer, so emit suspends until the current collectors take
     * the message, and a message emitted while nothing collects is dropped.
     */
    internal suspend fun showSnackbarError(e: Exception) {
        withContext(CoroutineContextProvider.io) {
            snackbarError.emit(e.exceptionMessage)
        }
    }

    /**
     * The delete request is sent without waiting for a reply, and the task is then removed from
     * AppState at once; the polling timer sees it gone and sets shouldGoBack.
     */
    private suspend fun deletePendingTask() {
        withContext(CoroutineContextProvider.io) {
            try {
                state.value = state.value.copy(showLoadingAlert = true)

                val clientMessage = SSClientMessage(
                    id = Utility.generateRandomId(),
                    type = SSClientMessageType.DeletePendingTask,
                    deletePendingTaskRequest = DeletePendingTaskRequest(
                        pendingTaskId = state.value.pendingTask.id
                    )
                )
                multiRobotComsService.sendMessageToServer(
                    clientMessage,
                    waitForResponse = false
                )
                AppState.deletePendingTask(state.value.pendingTask.id)

                dismissAlerts()
            } catch (e: Exception) {
                Napier.e(e.exceptionMessage, e)

                // dismissAlerts clears errorAlert, so it must run before errorAlert is set here;
                // the exception is then rethrown to the caller.
                dismissAlerts()
                state.value = state.value.copy(errorAlert = e.exceptionMessage)

                throw e
            }
        }
    }

    private fun stopPollingTimer() {
        pollingTimer?.cancel()
        pollingTimer = null
    }

    private fun startPollingTimer() {
        // Cancelling any existing timer first keeps repeated onResume calls from leaving two
        // timers running.
        stopPollingTimer()

        pollingTimer = CancellableTimer(
            0L,
            1000L
        ) {
            // The callback checks only that the id is present. Once the task leaves
            // AppState.pendingTasks, whether through this screen or from elsewhere, it sets
            // shouldGoBack.
            val hasPendingTask =
                AppState.pendingTasks.value.firstOrNull { p -> p.id == state.value.pendingTask.id } != null
            if (!hasPendingTask) {
                state.value = state.value.copy(shouldGoBack = true)
            }
        }
        pollingTimer?.start()
    }

    /**
     * Resets every alert flag and message but not the processing flags, which the request methods
     * clear in their own finally blocks.
     */
    fun dismissAlerts() {
        state.value = state.value.copy(
            showDeleteAlert = false,
            showLoadingAlert = false,
            errorAlert = null,
            showLocationAlert = false,
            showConfirmSendRequestAlert = false,
            successAlertMsg = null
        )
    }

    fun showDeleteAlert() {
        state.value = state.value.copy(
            showDeleteAlert = true
        )
    }

    /**
     * A deletion error reaches the caller after errorAlert has been set.
     */
    suspend fun confirmDeleteAlert() {
        deletePendingTask()
    }

    /**
     * Resends the current task to the same robot as a new queued task. getString is a suspending
     * resource lookup, so error messages are built inside this suspend function.
     */
    suspend fun onRepeatAction() {
        val currentTask =
            state.value.pendingTask.currentTask ?: throw Exception("currentTask is null")
        // Both precondition checks throw before processingRepeatAction is set, so a rejected
        // repeat never touches that flag.
        if (!state.value.canRepeatAction) {
            throw Exception(getString(Res.string.cannot_repeat_action_for_action_intent, currentTask.actionIntent.name))
        }
        state.value = state.value.copy(processingRepeatAction = true)

        try {
            // Only the status changes; the id, location and intent are copied from the current
            // task.
            val task = currentTask.copy(
                status = RobotTaskStatus.Queued
            )

            val clientMessage = SSClientMessage(
                id = Utility.generateRandomId(),
                type = SSClientMessageType.RunRobotAction,
                runRobotActionRequest = RunRobotActionRequest(
                    robotTask = task,
                    `when` = RunRobotActionWhen(),
                    summary = Translation(
                        translateToEnglish = getString(Res.string.staff_submitted_task),
                        translateForCustomer = getString(Res.string.staff_submitted_task),
                        translateForStaff = getString(Res.string.staff_submitted_task),
                    ),
                    pendingTaskId = state.value.pendingTask.id
                ),
                robotId = state.value.pendingTask.robot.id
            )
            // Waits for the server's reply; a null reply, or a reply without
            // runRobotActionResponse, counts as failure.
            val response = multiRobotComsService.sendMessageToServer(
                clientMessage,
                waitForResponse = true
            ) ?: throw Exception(getString(Res.string.response_is_null))

            if (response.runRobotActionResponse == null) {
                throw Exception(getString(Res.string.response_is_null))
            }

            // On success the task is removed locally, and the polling timer then navigates back.
            AppState.deletePendingTask(state.value.pendingTask.id)
        } catch (e: Exception) {
            Napier.e(e.exceptionMessage, e)

            state.value = state.value.copy(errorAlert = e.exceptionMessage)

            throw e
        } finally {
            // The finally block clears the flag on success and on failure alike.
            state.value = state.value.copy(processingRepeatAction = false)
        }
    }

    /**
     * A missing customerInfo throws before any alert is shown, even though only the check uses it
     * here. For calling a customer, the location alert opens at once and the seat list loads
     * afterwards on the IO dispatcher. For delivery, the confirm alert opens directly.
     */
    fun onSpecialAction() {
        val customerInfo =
            state.value.pendingTask.customerRequest.customerInfo ?: throw Exception("Customer info is null")

        if (taskActionIntent == ActionIntent.CALL_CUSTOMER) {
            state.value =
                state.value.copy(showLocationAlert = true)
            viewModelScope.launch(CoroutineContextProvider.io) {
                try {
                    //Fetch seat locations:
                    var locations = utilityService.getLocations(multiRobotComsService)
                    locations = utilityService.filterLocations(locations, true)

                    // The list arrives after the alert is already visible, so until this update
                    // the alert shows whatever locations state held before.
                    state.value = state.value.copy(locations = locations)
                } catch (e: Exception) {
                    Napier.e(e.exceptionMessage, e)

                    viewModelScope.launch(CoroutineContextProvider.io) {
                        showSnackbarError(e)
                    }
                }
            }
        } else if (taskActionIntent == ActionIntent.DELIVER) {
            state.value = state.value.copy(
                showConfirmSendRequestAlert = true
            )
        }
    }

    /**
     * The chosen seat is kept in a field rather than in state, read later by
     * onConfirmSpecialAction, and stays set across later calls.
     */
    fun onLocationSelected(location: Location) {
        seatLocation = location
        state.value = state.value.copy(
            showConfirmSendRequestAlert = true
        )
    }

    /**
     * Checks customerInfo and the intent first. Calling a customer also needs a seat from
     * onLocationSelected; if none was chosen, building the task throws before anything is sent.
     */
    suspend fun onConfirmSpecialAction() {
        try {
            val customerInfo =
                state.value.pendingTask.customerRequest.customerInfo ?: throw Exception("Customer info is null")
            val actionIntent = taskActionIntent ?: throw Exception("Action intent is null")

            // Set inside try, so the finally block resets it even when a later step throws.
            state.value = state.value.copy(processingSpecialAction = true)

            // This builds a new task at the entrance location rather than copying currentTask; the
            // request's context is carried over.
            val task = RobotTask(
                //Get the location from the entranceLocation:
                location = LocationHelpers.entranceLocationTask.location,
                route = null,
                actionIntent = actionIntent,
                //Call Customer
                callCustomerArgs = if (actionIntent == ActionIntent.CALL_CUSTOMER) {
                    CallCustomerArgs(
                        customerInfo = customerInfo,
                        seatLocation = seatLocation ?: throw Exception("Seat location is null"),
                    )
                } else null,
                //Deliver:
                deliverItemArgs = if (actionIntent == ActionIntent.DELIVER) {
                    // Delivery sends an empty tray list and only the customer's name.
                    DeliverItemArgs(
                        selectedTrays = listOf(),
                        customerName = customerInfo.name
                    )
                } else null,
                context = state.value.pendingTask.customerRequest.context
            )
            // No robotId is set here, unlike the repeat request.
            val clientMessage = SSClientMessage(
                id = Utility.generateRandomId(),
                type = SSClientMessageType.RunRobotAction,
                runRobotActionRequest = RunRobotActionRequest(
                    robotTask = task,
                    `when` = RunRobotActionWhen(),
                    summary = Translation(
                        translateToEnglish = getString(Res.string.staff_submitted_task),
                        translateForCustomer = getString(Res.string.staff_submitted_task),
                        translateForStaff = getString(Res.string.staff_submitted_task),
                    ),
                    pendingTaskId = state.value.pendingTask.id
                )
            )
            val response = multiRobotComsService.sendMessageToServer(
                clientMessage,
                waitForResponse = true
            ) ?: throw Exception(getString(Res.string.response_is_null))

            val runRobotActionResponse =
                response.runRobotActionResponse ?: throw Exception(getString(Res.string.response_is_null))
            // The name of the robot that accepted the task goes into the success message.
            val robotName = runRobotActionResponse.robot.name
            AppState.deletePendingTask(state.value.pendingTask.id)

            state.value = state.value.copy(successAlertMsg = getString(Res.string.task_accepted_by, robotName))
        } catch (e: Exception) {
            Napier.e(e.exceptionMessage, e)

            state.value = state.value.copy(errorAlert = e.exceptionMessage)

            throw e
        } finally {
            state.value = state.value.copy(processingSpecialAction = false)
        }
    }

    /**
     * The acknowledgement is sent without waiting for a response. Exceptions propagate without
     * setting state.errorAlert; only processingAcknowledge is reset.
     */
    suspend fun acknowledgePendingTask() {
        state.value = state.value.copy(processingAcknowledge = true)
        try {
            val clientMessage = SSClientMessage(
                id = Utility.generateRandomId(),
                type = SSClientMessageType.AcknowledgePendingTask,
                acknowledgePendingTaskRequest = AcknowledgePendingTaskRequest(
                    pendingTaskId = state.value.pendingTask.id
                )
            )
            multiRobotComsService.sendMessageToServer(
                clientMessage,
                waitForResponse = false
            )

            // The acknowledged flag is written both to AppState and to this screen's own copy,
            // because nothing here refreshes state.pendingTask from AppState after creation.
            AppState.updatePendingTask(
                state.value.pendingTask.copy(
                    acknowledged = true
                )
            )

            state.value = state.value.copy(
                pendingTask = state.value.pendingTask.copy(
                    acknowledged = true
                )
            )
        } finally {
            state.value = state.value.copy(processingAcknowledge = false)
        }
    }

    fun onTranslationMode(translationMode: TranslationMode) {
        state.value = state.value.copy(translationMode = translationMode)
    }
}
