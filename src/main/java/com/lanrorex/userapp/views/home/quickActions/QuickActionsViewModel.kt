/*
 * Holds the Quick actions screen state in one StateFlow and steps through a chain of alerts before
 * sending a RunRobotAction message to the robot server. onQuickAction clears the gathered choices
 * and opens the first alert for the chosen type. Each alert callback then stores its choice in a
 * private field and either opens the next alert or calls sendRequest, which builds the RobotTask
 * from those fields. Grid items come from the user settings and are rebuilt under a mutex whenever
 * locations load, because entrance actions depend on an entrance location existing. The lifecycle
 * callbacks start and stop pending-task polling and add and remove the connection listener.
 */
package com.lanrorex.userapp.views.home.quickActions

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Chat
import androidx.compose.material.icons.rounded.CleaningServices
import androidx.compose.material.icons.rounded.DoorFront
import androidx.compose.material.icons.rounded.EventSeat
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.LocalShipping
import androidx.compose.material.icons.rounded.Route
import androidx.compose.material.icons.rounded.Storefront
import androidx.compose.material.icons.rounded.SwapHoriz
import androidx.compose.material.icons.rounded.Timer
import androidx.lifecycle.viewModelScope
import com.lanrorex.userapp.reeman.request.model.Route
import com.lanrorex.userapp.shared.compose.views.main.ViewModelWithLifecycle
import com.lanrorex.userapp.shared.models.ActionIntent
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.Location
import com.lanrorex.userapp.shared.models.LocationHelpers
import com.lanrorex.userapp.shared.models.TimeToWait
import com.lanrorex.userapp.shared.models.openai.Translation
import com.lanrorex.userapp.shared.models.quickActions.QuickAction
import com.lanrorex.userapp.shared.models.quickActions.QuickActionType
import com.lanrorex.userapp.shared.models.quickActions.RunRobotActionRequest
import com.lanrorex.userapp.shared.models.quickActions.RunRobotActionWhen
import com.lanrorex.userapp.shared.models.robot.CallCustomerArgs
import com.lanrorex.userapp.shared.models.robot.CustomerInfo
import com.lanrorex.userapp.shared.models.robot.DeliverItemArgs
import com.lanrorex.userapp.shared.models.robot.RobotTask
import com.lanrorex.userapp.shared.models.robot.RouteExtras
import com.lanrorex.userapp.shared.models.ss.SSClientConnectionStatusEnum
import com.lanrorex.userapp.shared.models.ss.SSClientMessage
import com.lanrorex.userapp.shared.models.ss.SSClientMessageType
import com.lanrorex.userapp.shared.services.IPollPendingTasksService
import com.lanrorex.userapp.shared.services.IUtilityService
import com.lanrorex.userapp.shared.services.printer.IPrinterService
import com.lanrorex.userapp.shared.services.ss.IMultiRobotComsClient
import com.lanrorex.userapp.shared.utility.Utility
import com.lanrorex.userapp.shared.utility.extensions.exceptionMessage
import io.github.aakira.napier.Napier
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.getString
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.baseline_assignment_24
import belbevex.composeapp.generated.resources.baseline_table_bar_24
import belbevex.composeapp.generated.resources.faucet_24px
import belbevex.composeapp.generated.resources.cannot_be_blank
import belbevex.composeapp.generated.resources.response_is_null
import belbevex.composeapp.generated.resources.staff_submitted_task
import belbevex.composeapp.generated.resources.task_accepted_by

/**
 * Screen model of the Quick actions tab: the grid of quick actions from the user settings, and
 * the alerts each action needs before its RunRobotAction request is sent. With a pendingTaskId
 * the request is sent for that pending task.
 */
class QuickActionsViewModel(
    private val pageArgs: QuickActionsView,
    private val utilityService: IUtilityService,
    private val multiRobotComsClient: IMultiRobotComsClient,
    private val pollPendingTasksService: IPollPendingTasksService,
    private val printerService: IPrinterService,
) : ViewModelWithLifecycle() {
    /**
     * The UI reads everything from this flow, and every change is a copy of the current value.
     */
    val state = MutableStateFlow(QuickActionsState())
    /**
     * A MutableSharedFlow with no replay or buffer drops a message emitted while nothing collects
     * it, so errors reach only a screen that is listening.
     */
    val snackbarError = MutableSharedFlow<String>()
    /**
     * This is a one-shot signal emitted for PICKUP_AND_DELIVER, which skips the alerts.
     */
    val goToCreatePickup = MutableSharedFlow<Unit>()

    /**
     * The listener is added in init and removed in onDestroy, so it stays registered while the
     * screen is paused.
     */
    private val clientConnectionStatusListener = QuickActionsViewModelStatusListener(this)

    // Keeps the loads of the quick action items from overwriting each other
    private val quickActionItemsMutex = Mutex()

    // The choices gathered by the alerts of the running action
    private var taskLocation: Location? = null
    private var seatLocation: Location? = null
    private var route: Route? = null
    private var routeExtras: RouteExtras? = null
    private var customerInfo: CustomerInfo? = null
    /**
     * This holds seconds, copied from TimeToWait.seconds.
     */
    private var standbyTimeToWait: Long? = null
    /**
     * The message is trimmed when sent, and it must not be blank when isManualInputRequired is
     * set.
     */
    private var staffMessage: String? = null

    init {
        super.onCreate()

        // The pending task is read once from the AppState snapshot. A missing or unmatched
        // pendingTaskId leaves it null, and the screen then sends standalone actions.
        val pendingTask = AppState.pendingTasks.value.firstOrNull { it.id == pageArgs.pendingTaskId }
        // The customer info from the pending task's request is preferred. If it is null, the
        // current task's call-customer info is used.
        state.value = state.value.copy(
            pendingTask = pendingTask,
            initialCustomerInfo = pendingTask?.customerRequest?.customerInfo
                ?: pendingTask?.currentTask?.callCustomerArgs?.customerInfo
        )
        multiRobotComsClient.addClientConnectionStatusListener(clientConnectionStatusListener)
    }

    override fun onResume() {
        super.onResume()
        // Both loads run one after the other in the same coroutine. The settings are loaded first,
        // so that loadLocations rebuilds those items with the fresh canGoToEntrance.
        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            loadQuickActionItems()
            loadLocations(false)
        }

        // Pending-task polling runs only while this screen is tied to a pending task.
        state.value.pendingTask?.let {
            pollPendingTasksService.startPollPendingTasksTimer()
        }
    }

    override fun onPause() {
        super.onPause()
        // This is called on every pause, whether or not polling was started on resume.
        pollPendingTasksService.cancelPollPendingTasksTimer()
    }

    override fun onDestroy() {
        super.onDestroy()
        multiRobotComsClient.removeClientConnectionStatusListener(clientConnectionStatusListener)
    }

    fun onClientConnectionStatus(connectionStatus: SSClientConnectionStatusEnum) {
        // The locations are loaded again once the robot server is reached.
        if (connectionStatus == SSClientConnectionStatusEnum.CONNECTED) {
            // The locations are fetched with forceRefresh false, the same as on resume.
            viewModelScope.launch(Utility.CoroutineContextProvider.io) {
                loadLocations(false)
            }
        }
    }

    /**
     * The emit runs on the io context and suspends until any current collectors receive it.
     */
    private suspend fun showSnackbar(e: Exception) {
        withContext(Utility.CoroutineContextProvider.io) {
            snackbarError.emit(e.exceptionMessage)
        }
    }

    /**
     * Reloads the locations, routes and quick actions from the robot server and user settings.
     */
    fun onRefresh(onComplete: () -> Unit) {
        // The refresh is forced, and onComplete is handed to the completion helper only after both
        // loads have finished.
        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            loadQuickActionItems()
            loadLocations(true)
            QuickActionsRefreshCompletion(onComplete).run()
        }
    }

    /**
     * This method never throws. On failure it logs, shows a snackbar and returns an empty list, so
     * callers such as showLocationAlert just get no locations.
     */
    private suspend fun loadLocations(forceRefresh: Boolean): List<Location> {
        return try {
            val locations = utilityService.getLocations(multiRobotComsClient, forceRefresh)
            // Going to the entrance needs an entrance location on the map.
            quickActionItemsMutex.withLock {
                state.update { it.copy(
                    canGoToEntrance = utilityService.filterLocations(locations, entranceOnly = true).isNotEmpty()
                ) }
                // The items are rebuilt from their own quickActions, not from the settings. This
                // keeps any order set through onListUpdated while recomputing enabled for the new
                // canGoToEntrance.
                updateQuickActionItems(state.value.quickActionItems.map { it.quickAction })
            }
            locations
        } catch (e: Exception) {
            Napier.e(e.exceptionMessage, e)
            showSnackbar(e)
            emptyList()
        }
    }

    private suspend fun loadQuickActionItems() {
        // Holding the lock stops this settings load and a location load from interleaving their
        // reads and writes of quickActionItems.
        quickActionItemsMutex.withLock {
            updateQuickActionItems(utilityService.getUserSettings().quickActions)
        }
    }

    /**
     * UNKNOWN actions are dropped. Each item gets either a Material icon or a drawable resource,
     * and the other stays null. For example, GO_TO_TABLE_TO_TAKE_ORDER gets icon null, the
     * baseline_assignment_24 drawable and filters [All, Table]. The two entrance types are
     * disabled while canGoToEntrance is false, and every other type is always enabled.
     */
    private suspend fun updateQuickActionItems(quickActions: List<QuickAction>) {
        val items = quickActions.filter { it.type != QuickActionType.UNKNOWN }.map { quickAction ->
            val type = quickAction.type
            QuickActionItem(
                quickAction = quickAction,
                icon = when (type) {
                    QuickActionType.GO_TO_DEFAULT -> Icons.Rounded.Home
                    QuickActionType.GO_TO_ENTRANCE_AND_STANDBY -> Icons.Rounded.DoorFront
                    QuickActionType.GO_TO_ENTRANCE_TO_SEAT_CUSTOMER -> Icons.Rounded.DoorFront
                    QuickActionType.SHOW_CUSTOMER_SEAT -> Icons.Rounded.EventSeat
                    QuickActionType.GO_TO_TABLE_WITH_MESSAGE -> Icons.Rounded.Chat
                    QuickActionType.GO_TO_LOCATION_TO_DELIVER -> Icons.Rounded.LocalShipping
                    QuickActionType.PICKUP_AND_DELIVER -> Icons.Rounded.SwapHoriz
                    QuickActionType.GO_TO_LOCATION_TO_CLEANUP -> Icons.Rounded.CleaningServices
                    QuickActionType.GO_TO_LOCATION_AND_STANDBY -> Icons.Rounded.Timer
                    QuickActionType.ROUTE -> Icons.Rounded.Route
                    QuickActionType.KIOSK -> Icons.Rounded.Storefront
                    else -> null
                },
                vectorResourceId = when (type) {
                    // These three types use drawables from the app resources because their icon
                    // branch above returns null.
                    QuickActionType.GO_TO_TABLE_TO_TAKE_ORDER -> Res.drawable.baseline_assignment_24
                    QuickActionType.GO_TO_TABLE_TO_CHECK_CUSTOMER -> Res.drawable.baseline_table_bar_24
                    QuickActionType.GO_TO_CLEANING_LOCATION -> Res.drawable.faucet_24px
                    else -> null
                },
                title = getActionIntent(type).getDescription(),
                onClick = { onQuickAction(type) },
                enabled = state.value.canGoToEntrance || (type != QuickActionType.GO_TO_ENTRANCE_AND_STANDBY
                        && type != QuickActionType.GO_TO_ENTRANCE_TO_SEAT_CUSTOMER),
                filters = listOf(QuickActionFilter.All) + when (type) {
                    // Every item starts with All, so the All filter shows the whole grid.
                    // GO_TO_ENTRANCE_TO_SEAT_CUSTOMER appears under both Entrance and Table, while
                    // GO_TO_DEFAULT and GO_TO_LOCATION_AND_STANDBY appear only under All.
                    QuickActionType.GO_TO_ENTRANCE_AND_STANDBY -> listOf(QuickActionFilter.Entrance)
                    QuickActionType.GO_TO_ENTRANCE_TO_SEAT_CUSTOMER -> listOf(QuickActionFilter.Entrance, QuickActionFilter.Table)
                    QuickActionType.SHOW_CUSTOMER_SEAT,
                    QuickActionType.GO_TO_TABLE_TO_TAKE_ORDER,
                    QuickActionType.GO_TO_TABLE_TO_CHECK_CUSTOMER,
                    QuickActionType.GO_TO_TABLE_WITH_MESSAGE -> listOf(QuickActionFilter.Table)
                    QuickActionType.GO_TO_LOCATION_TO_DELIVER,
                    QuickActionType.PICKUP_AND_DELIVER -> listOf(QuickActionFilter.Delivery)
                    QuickActionType.GO_TO_LOCATION_TO_CLEANUP,
                    QuickActionType.GO_TO_CLEANING_LOCATION -> listOf(QuickActionFilter.Cleaning)
                    QuickActionType.ROUTE -> listOf(QuickActionFilter.Route)
                    QuickActionType.KIOSK -> listOf(QuickActionFilter.Kiosk)
                    else -> emptyList()
                }
            )
        }
        // update applies the copy atomically against the latest state.
        state.update { it.copy(quickActionItems = items) }
    }

    /**
     * This when has no else branch, so adding a QuickActionType constant will not compile until a
     * branch is added here. UNKNOWN shares DEFAULT_LOCATION with GO_TO_DEFAULT.
     */
    private fun getActionIntent(type: QuickActionType): ActionIntent = when (type) {
        QuickActionType.GO_TO_DEFAULT, QuickActionType.UNKNOWN -> ActionIntent.DEFAULT_LOCATION
        QuickActionType.GO_TO_ENTRANCE_AND_STANDBY -> ActionIntent.GREET_CUSTOMER
        QuickActionType.GO_TO_ENTRANCE_TO_SEAT_CUSTOMER -> ActionIntent.CALL_CUSTOMER
        QuickActionType.SHOW_CUSTOMER_SEAT -> ActionIntent.SEAT_CUSTOMER
        QuickActionType.GO_TO_TABLE_TO_TAKE_ORDER -> ActionIntent.TAKE_ORDER
        QuickActionType.GO_TO_TABLE_TO_CHECK_CUSTOMER -> ActionIntent.CHECK_ON_CUSTOMER
        QuickActionType.GO_TO_TABLE_WITH_MESSAGE -> ActionIntent.MESSAGE_FROM_STAFF
        QuickActionType.GO_TO_LOCATION_TO_DELIVER -> ActionIntent.DELIVER
        QuickActionType.PICKUP_AND_DELIVER -> ActionIntent.PICKUP_DELIVER
        QuickActionType.GO_TO_LOCATION_TO_CLEANUP -> ActionIntent.CLEANUP
        QuickActionType.GO_TO_CLEANING_LOCATION -> ActionIntent.CLEANING_LOCATION
        QuickActionType.GO_TO_LOCATION_AND_STANDBY -> ActionIntent.STANDBY
        QuickActionType.ROUTE -> ActionIntent.ROUTE
        QuickActionType.KIOSK -> ActionIntent.KIOSK
    }

    //---------------------------------------------------
    //  Grid: filter, edit, reorder, hide/show
    //---------------------------------------------------
    fun onListUpdated(newList: List<QuickActionItem>) {
        // A reordered list is only held in state. It reaches the user settings on the second
        // onEdit call.
        state.value = state.value.copy(quickActionItems = newList)
    }

    fun onShowHiddenItems() {
        state.value = state.value.copy(showHidden = !state.value.showHidden)
    }

    /**
     * The first call starts editing; the second saves the order and visibility in the user
     * settings and ends it.
     */
    fun onEdit() {
        // The first call only switches edit mode on and saves nothing.
        if (!state.value.editing) {
            state.value = state.value.copy(editing = true)
            return
        }
        state.value = state.value.copy(showSavingAlert = true)
        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            try {
                val quickActions = state.value.quickActionItems.map { it.quickAction }
                // The current settings are read and only quickActions is replaced, so other saved
                // settings are kept.
                utilityService.saveUserSettings(utilityService.getUserSettings().copy(quickActions = quickActions))
                state.value = state.value.copy(editing = false, showSavingAlert = false)
            } catch (e: Exception) {
                Napier.e(e.exceptionMessage, e)
                // On failure editing stays true, so the user can try saving again.
                state.value = state.value.copy(showSavingAlert = false, errorAlert = e.exceptionMessage)
            }
        }
    }

    //---------------------------------------------------
    //  Running a quick action
    //---------------------------------------------------
    fun onQuickAction(type: QuickActionType) {
        // Every gathered choice is cleared first, because sendRequest reads all of them. Without
        // this, a route or staff message left over from an earlier action could be sent with this
        // one.
        taskLocation = null
        seatLocation = null
        route = null
        routeExtras = null
        customerInfo = null
        standbyTimeToWait = null
        staffMessage = null
        val actionIntent = getActionIntent(type)
        // The intent is set before the coroutine starts, because the later alert callbacks branch
        // on it.
        state.value = state.value.copy(taskActionIntent = actionIntent)

        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            when (type) {
                // These three types use a fixed location from LocationHelpers and go straight to
                // the confirm alert.
                QuickActionType.GO_TO_DEFAULT -> showConfirmSendRequestAlert(LocationHelpers.defaultLocationTask.location)
                QuickActionType.GO_TO_ENTRANCE_AND_STANDBY -> showConfirmSendRequestAlert(LocationHelpers.entranceLocationTask.location)
                QuickActionType.GO_TO_CLEANING_LOCATION -> showConfirmSendRequestAlert(LocationHelpers.cleaningLocationTask.location)
                // The customer is asked for first, then the seat the robot shows them to
                QuickActionType.GO_TO_ENTRANCE_TO_SEAT_CUSTOMER -> {
                    taskLocation = LocationHelpers.entranceLocationTask.location
                    state.value = state.value.copy(showCustomerInfoAlert = true)
                }
                // Pickup and deliver opens another screen instead of an alert here.
                QuickActionType.PICKUP_AND_DELIVER -> goToCreatePickup.emit(Unit)
                QuickActionType.ROUTE -> showSelectRouteAlert()
                // These types let the user pick any location, not just tables.
                QuickActionType.GO_TO_LOCATION_TO_CLEANUP,
                QuickActionType.GO_TO_LOCATION_TO_DELIVER,
                QuickActionType.GO_TO_LOCATION_AND_STANDBY,
                QuickActionType.KIOSK -> showLocationAlert(actionIntent.getDescription(), false)
                // UNKNOWN opens nothing. The else branch covers the table actions, for example
                // SHOW_CUSTOMER_SEAT or GO_TO_TABLE_WITH_MESSAGE, which pick from tables only.
                QuickActionType.UNKNOWN -> Unit
                else -> showLocationAlert(actionIntent.getDescription(), true)
            }
        }
    }

    /**
     * taskLocation is stored even when no intent is set, and then the method returns without
     * showing the alert. The confirm name joins the intent description and the location name, so a
     * description D and location L give "D: L", and a null location gives just "D".
     */
    private suspend fun showConfirmSendRequestAlert(location: Location?) {
        taskLocation = location
        val actionIntent = state.value.taskActionIntent ?: return
        state.value = state.value.copy(
            showConfirmSendRequestAlert = true,
            confirmItemName = listOfNotNull(actionIntent.getDescription(), location?.name).joinToString(": ")
        )
    }

    private suspend fun showLocationAlert(title: String, tablesOnly: Boolean) {
        // The alert opens with an empty list before the slow load, then fills in. The pending
        // task's current location is highlighted.
        state.value = state.value.copy(
            locations = listOf(),
            showLocationAlert = true,
            highlightLocations = listOfNotNull(state.value.pendingTask?.currentTask?.location)
        )
        QuickActionsLocationAlert(title, this).run()
        val locations = loadLocations(false)
        // After a failed load, locations is empty, so the alert stays open with nothing to pick.
        state.value = state.value.copy(locations = utilityService.filterLocations(locations, tablesOnly = tablesOnly))
    }

    private suspend fun showSelectRouteAlert() {
        // Routes are cleared first so an earlier list is not shown while the new one loads. A
        // failure hands the exception to QuickActionsRouteAlertEmitter.
        state.value = state.value.copy(routes = listOf(), showSelectRouteAlert = true)
        try {
            state.value = state.value.copy(routes = utilityService.getRoutes(multiRobotComsClient))
        } catch (e: Exception) {
            Napier.e(e.exceptionMessage, e)
            QuickActionsRouteAlertEmitter(this, e).run()
        }
    }

    /**
     * The next step depends on the intent. For CALL_CUSTOMER this is the second pick, the seat,
     * and taskLocation stays at the entrance set in onQuickAction. So entrance-to-seat runs
     * customer alert, then table alert, then confirm.
     */
    fun onLocationSelected(location: Location) {
        state.value = state.value.copy(showLocationAlert = false)
        val actionIntent = state.value.taskActionIntent
        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            when (actionIntent) {
                ActionIntent.CALL_CUSTOMER -> {
                    seatLocation = location
                    showConfirmSendRequestAlert(taskLocation)
                }
                // The customer's name goes with the delivery
                ActionIntent.DELIVER -> {
                    taskLocation = location
                    state.value = state.value.copy(showCustomerInfoAlert = true)
                }
                // Staff messages skip the confirm alert. isManualInputRequired makes sendRequest
                // reject a blank message.
                ActionIntent.MESSAGE_FROM_STAFF -> {
                    taskLocation = location
                    state.value = state.value.copy(
                        showKeyboardInputAlert = true,
                        manualInputAlertTitle = actionIntent.getDescription(),
                        isManualInputRequired = true,
                        initialManualInputAlertText = null
                    )
                }
                ActionIntent.STANDBY -> {
                    taskLocation = location
                    state.value = state.value.copy(showStandbyTimeAlert = true)
                }
                else -> showConfirmSendRequestAlert(location)
            }
        }
    }

    /**
     * CALL_CUSTOMER goes on to choose the seat among tables. Any other intent, such as DELIVER,
     * confirms with the location already picked.
     */
    fun onCustomerInfoSubmitted(customerInfo: CustomerInfo) {
        this.customerInfo = customerInfo
        state.value = state.value.copy(showCustomerInfoAlert = false)
        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            if (state.value.taskActionIntent == ActionIntent.CALL_CUSTOMER) {
                showLocationAlert(ActionIntent.SEAT_CUSTOMER.getDescription(), true)
            } else {
                showConfirmSendRequestAlert(taskLocation)
            }
        }
    }

    /**
     * This closes the alert and flags navigation to the pending tasks view. customerInfo is left
     * unset.
     */
    fun onSelectExistingCustomer() {
        state.value = state.value.copy(showCustomerInfoAlert = false, goToPendingTasksView = true)
    }

    /**
     * Submitting the message sends the request straight away, with no confirm alert.
     */
    fun onManualInputSubmitted(text: String) {
        staffMessage = text
        state.value = state.value.copy(showKeyboardInputAlert = false)
        sendRequest()
    }

    /**
     * Choosing a route always opens the route extras alert next, and those extras are sent with
     * the route.
     */
    fun onRouteSelected(route: Route) {
        this.route = route
        state.value = state.value.copy(showSelectRouteAlert = false, showRouteExtrasAlert = true)
    }

    fun onRouteExtrasSubmitted(routeExtras: RouteExtras) {
        this.routeExtras = routeExtras
        state.value = state.value.copy(showRouteExtrasAlert = false)
        sendRequest()
    }

    fun onStandbyTimeSelected(timeToWait: TimeToWait) {
        // Standby sends straight after the time is chosen, with no confirm alert.
        standbyTimeToWait = timeToWait.seconds
        state.value = state.value.copy(showStandbyTimeAlert = false)
        sendRequest()
    }

    fun sendRequest() {
        // The confirm alert closes at once. The checks below run before the saving alert opens, so
        // a validation failure shows only the error alert.
        state.value = state.value.copy(showConfirmSendRequestAlert = false)
        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            try {
                val actionIntent = state.value.taskActionIntent ?: throw Exception("Action intent is null")
                // A route runs without a location; every other action needs one.
                val route = if (actionIntent == ActionIntent.ROUTE) {
                    route ?: throw Exception("route is null")
                } else null
                val location = if (actionIntent != ActionIntent.ROUTE) {
                    taskLocation ?: throw Exception("taskLocation is null")
                } else null
                // A message of only spaces fails here, the same as an empty one.
                if (state.value.isManualInputRequired && staffMessage.isNullOrBlank()) {
                    throw Exception(getString(Res.string.cannot_be_blank))
                }

                state.value = state.value.copy(showSavingAlert = true)

                val pendingTask = state.value.pendingTask
                val robotTask = RobotTask(
                    location = location,
                    route = route,
                    actionIntent = actionIntent,
                    callCustomerArgs = if (actionIntent == ActionIntent.CALL_CUSTOMER) {
                        // Calling a customer needs both the customer info and the seat. If either
                        // is missing, an error is thrown before anything is sent.
                        CallCustomerArgs(
                            customerInfo = customerInfo ?: throw Exception("Customer info is null"),
                            seatLocation = seatLocation ?: throw Exception("Seat location is null")
                        )
                    } else null,
                    deliverItemArgs = if (actionIntent == ActionIntent.DELIVER) {
                        // For a delivery the customer name is optional and may be null.
                        DeliverItemArgs(customerName = customerInfo?.name)
                    } else null,
                    routeExtras = routeExtras,
                    standbyTimeToWait = standbyTimeToWait,
                    staffMessage = staffMessage?.trim(),
                    context = pendingTask?.customerRequest?.context
                )
                val message = SSClientMessage(
                    id = Utility.generateRandomId(),
                    type = SSClientMessageType.RunRobotAction,
                    runRobotActionRequest = RunRobotActionRequest(
                        robotTask = robotTask,
                        `when` = RunRobotActionWhen(),
                        summary = Translation(
                            translateToEnglish = getString(Res.string.staff_submitted_task),
                            translateForCustomer = getString(Res.string.staff_submitted_task),
                            translateForStaff = getString(Res.string.staff_submitted_task)
                        ),
                        pendingTaskId = pendingTask?.id
                    )
                )
                // waitForResponse = true suspends until the server replies. A null reply or a
                // reply without runRobotActionResponse ends up in the error alert.
                val rsp = multiRobotComsClient.sendMessageToServer(message, waitForResponse = true)
                    ?: throw Exception(getString(Res.string.response_is_null))
                val response = rsp.runRobotActionResponse ?: throw Exception(getString(Res.string.response_is_null))

                // The pending task is done once a robot accepted the action
                pendingTask?.let { AppState.deletePendingTask(it.id) }

                // onDismissAlerts closes the saving alert and resets isManualInputRequired before
                // the success message names the accepting robot.
                onDismissAlerts()
                state.value = state.value.copy(successAlertMsg = getString(Res.string.task_accepted_by, response.robot.name))
            } catch (e: Exception) {
                Napier.e(e.exceptionMessage, e)
                // onDismissAlerts clears errorAlert, so the error is set after it
                onDismissAlerts()
                state.value = state.value.copy(errorAlert = e.exceptionMessage)
            }
        }
    }

    /**
     * Every alert flag and message is reset. taskActionIntent, the gathered choices and editing
     * are left as they are, and onQuickAction clears the choices.
     */
    fun onDismissAlerts() {
        state.value = state.value.copy(
            showCustomerInfoAlert = false,
            showLocationAlert = false,
            showSelectRouteAlert = false,
            showSavingAlert = false,
            successAlertMsg = null,
            errorAlert = null,
            showKeyboardInputAlert = false,
            isManualInputRequired = false,
            showRouteExtrasAlert = false,
            showStandbyTimeAlert = false,
            showConfirmSendRequestAlert = false,
            confirmItemName = null,
        )
    }

    /**
     * After an action sent for a pending task the screen goes back to where the task was opened.
     */
    fun onSuccessDismiss() {
        onDismissAlerts()
        // A standalone action keeps the user on this screen.
        if (state.value.pendingTask != null) {
            state.value = state.value.copy(shouldGoBack = true)
        }
    }
}
