/*
 * Backs the print tasks screen by keeping one PrintTasksState flow that the UI reads. The state is
 * filled from the print tasks held in AppState, from the old print task repository, and from the
 * printer service's refresh. While the screen is resumed, a periodic timer re-reads AppState and
 * the repository, splits stored prints into local-only and remote ones, and recomputes which tabs
 * are offered and the task count for the selected tab. User actions open and dismiss alerts,
 * delete tasks by stamping them as printed and sending one update to the server, queue reprints,
 * and prepare an authenticated recording URL for the preview dialog. Printer errors and failed
 * actions are pushed to the error toast flow.
 */
package com.lanrorex.userapp.views.home.printTasks

import androidx.lifecycle.viewModelScope
import com.lanrorex.userapp.shared.compose.views.main.ViewModelWithLifecycle
import com.lanrorex.userapp.shared.compose.views.permissions.canRequestNotificationPermission
import com.lanrorex.userapp.shared.compose.views.permissions.isNotificationPermissionGranted
import com.lanrorex.userapp.shared.datastore.DataStoreRepository
import com.lanrorex.userapp.shared.db.oldPrintTask.IOldPrintTaskRepository
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.PrintTask
import com.lanrorex.userapp.shared.models.PrinterConnectionStatus
import com.lanrorex.userapp.shared.models.ss.SSClientMessage
import com.lanrorex.userapp.shared.models.ss.SSClientMessageType
import com.lanrorex.userapp.shared.models.ss.UpdatePrintLastPrinted
import com.lanrorex.userapp.shared.models.ss.UpdatePrintsLastPrintedRequest
import com.lanrorex.userapp.shared.services.IUtilityService
import com.lanrorex.userapp.shared.services.grpc.print.IPrintGrpcService
import com.lanrorex.userapp.shared.services.printer.IPrinterService
import com.lanrorex.userapp.shared.services.ss.IMultiRobotComsClient
import com.lanrorex.userapp.shared.utility.CancellableTimer
import com.lanrorex.userapp.shared.utility.Utility
import com.lanrorex.userapp.shared.utility.extensions.exceptionMessage
import io.github.aakira.napier.Napier
import io.ktor.util.encodeBase64
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.getString
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.successfully_added_to_print_tasks

class PrintTasksViewModel(
    private val utilityService: IUtilityService,
    private val oldPrintTaskRepository: IOldPrintTaskRepository,
    private val printGrpcService: IPrintGrpcService,
    private val multiRobotComsService: IMultiRobotComsClient,
    private val printerService: IPrinterService,
    private val dataStoreRepository: DataStoreRepository,
) : ViewModelWithLifecycle() {

    /**
     * Single source of UI state. Some writers use update {} and others assign a copy of
     * state.value, so a change made between reading and assigning value can be overwritten.
     */
    val state = MutableStateFlow(PrintTasksState())

    /**
     * Toast and permission flows are hot shared flows with no replay, so an emission made while
     * nothing collects is dropped.
     */
    val successToastMessages = MutableSharedFlow<String>()
    val errorToastMessages = MutableSharedFlow<String>()

    /**
     * Non-null only between startPollTasksTimer and cancelPollTasksTimer, that is while the screen
     * is resumed.
     */
    private var pollTasksTimer: CancellableTimer? = null

    private var isPaused = false

    val requestedNotificationPermission = MutableSharedFlow<Boolean>()

    init {
        // The lifecycle's onCreate is triggered from the constructor, so creation work runs as
        // soon as the view model exists.
        super.onCreate()

        // Add error listener to catch and show errors
        printerService.addErrorListener(::onErrorListener)

        // Refresh prints whenever user settings change
        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            // Every emission of user settings triggers a printer refresh, because the connection
            // config it depends on may have changed.
            AppState.userSettingsState.collect {
                onRefresh()
            }
        }

        // Set initial UI state
        updateUI()
    }

    override fun onResume() {
        super.onResume()

        isPaused = false

        // Request notification permission if not granted
        if (!isNotificationPermissionGranted() && canRequestNotificationPermission()) {
            Napier.i("Requesting notification permission...")

            // Emitting true asks the collecting UI to show the system permission prompt; the view
            // model itself never requests it.
            viewModelScope.launch(Utility.CoroutineContextProvider.main) {
                requestedNotificationPermission.emit(true)
            }
        }

        updateUI()

        // Polling runs only while resumed; onPause cancels it and a later onResume starts a fresh
        // timer.
        startPollTasksTimer()

        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            onRefresh()
        }

        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            // The persisted flag is read off the main thread and replaces whatever value the state
            // held, so the toggle always reflects stored data after resume.
            val isPrintingEnabled = dataStoreRepository.getPrintEnabled()
            state.update { it.copy(printingEnabled = isPrintingEnabled) }
        }
    }

    override fun onPause() {
        super.onPause()

        isPaused = true

        cancelPollTasksTimer()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Remove listeners
        printerService.removeErrorListener(::onErrorListener)
    }

    private fun onErrorListener(e: Exception) {
        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            showToastError(e)
        }
    }

    private suspend fun showToastError(e: Exception) {
        withContext(Utility.CoroutineContextProvider.io) {
            errorToastMessages.emit(e.exceptionMessage)
        }
    }

    private fun startPollTasksTimer() {
        // Cancelling first keeps at most one timer alive if onResume runs twice without an
        // onPause.
        cancelPollTasksTimer()

        // Built with delayMs 0 and periodMs 1000. Each tick refreshes AppState tasks and tab
        // options through updateUI, then loads stored prints in its own coroutine.
        pollTasksTimer = CancellableTimer(
            delayMs = 0,
            periodMs = 1000,
            onTick = {
                updateUI()

                viewModelScope.launch(Utility.CoroutineContextProvider.io) {
                    val connectionConfig = AppState.userSettings.currentRobotServerConnectionConfig

                    // Fetch prints from repository
                    val prints =
                        oldPrintTaskRepository.getAll(
                            organizationId = connectionConfig?.organizationId,
                            robotServiceName = connectionConfig?.serviceName,
                        )

                    // Prints without a remotePrintId exist only locally; the others came from the
                    // server. For example, remotePrintId values null, "r1", null give two old
                    // tasks and one remote print.
                    val oldPrintTasks = prints.filter { it.remotePrintId == null }
                    val remotePrints = prints.filter { it.remotePrintId != null }

                    // Update state with old and remote print tasks
                    state.update {
                        it.copy(
                            oldPrintTasks = oldPrintTasks,
                            remotePrints = remotePrints,
                        )
                    }

                    // Recounted after the lists change so the badge matches the newly loaded list
                    // of the selected mode.
                    updateNumTasks()
                }
            }
        )

        // Start timer
        pollTasksTimer?.start()
    }

    private fun cancelPollTasksTimer() {
        pollTasksTimer?.cancel()
        pollTasksTimer = null
    }

    /**
     * Sets the number of tasks for the selected print tasks mode
     */
    private fun updateNumTasks() {
        // The count follows the selected tab, so switching modes or reloading any list needs a
        // call here to stay correct.
        val numTasks = when (state.value.printTasksMode) {
            PrintTasksMode.CurrentPrintTasks -> state.value.currentPrintTasks.size
            PrintTasksMode.OldPrintTasks -> state.value.oldPrintTasks.size
            PrintTasksMode.RemotePrints -> state.value.remotePrints.size
        }

        state.update { it.copy(numTasks = numTasks) }
    }

    private fun updateUI() {
        // Set current print tasks from AppState
        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            val currentPrintTasks = AppState.getPrintTasks()
            state.update { it.copy(currentPrintTasks = currentPrintTasks) }

            updateNumTasks()
        }

        // Tab options are computed synchronously from current settings and printer status, while
        // the task list above is loaded in a coroutine and may land later.
        val connectionConfig = AppState.userSettings.currentRobotServerConnectionConfig

        // The old print tasks tab is offered only when a robot server service name is set and not
        // blank.
        val showOldPrintTasks = !connectionConfig?.serviceName.isNullOrBlank()
        // Order sets the default tab: old tasks (when shown), then remote prints, then current
        // tasks when the printer is connected. With a blank service name and a disconnected
        // printer, the options are just RemotePrints.
        val segmentedButtonOptions: List<PrintTasksMode> = listOfNotNull(
            if (showOldPrintTasks) PrintTasksMode.OldPrintTasks else null,
            PrintTasksMode.RemotePrints,
        ).plus(
            // Only show current print tasks tab if the printer is connected
            if (AppState.printerConnectionStatus.value == PrinterConnectionStatus.CONNECTED) {
                listOf(PrintTasksMode.CurrentPrintTasks)
            } else {
                emptyList()
            }
        )

        // Set segmented button options only if different from current state
        if (state.value.segmentedButtonOptions != segmentedButtonOptions) {
            state.value = state.value.copy(
                segmentedButtonOptions = segmentedButtonOptions,
            )
        }

        // Switch to the first available mode if the current print tasks mode is no longer offered
        if (segmentedButtonOptions.isNotEmpty() && segmentedButtonOptions.contains(state.value.printTasksMode).not()) {
            // If the printer disconnects while CurrentPrintTasks is selected, the mode falls back
            // to the first option, for example RemotePrints.
            state.value =
                state.value.copy(printTasksMode = segmentedButtonOptions.first())
        }
    }

    /**
     * Each task is stored with the same lastPrintedAt, removed from the live AppState queue, and
     * turned into one remote update entry. Empty input returns before any state changes or alerts
     * are dismissed.
     */
    private suspend fun deleteTasks(tasksToDelete: List<PrintTask>) {
        if (tasksToDelete.isEmpty()) return

        val lastPrintedAt = Utility.getCurrentInstant()

        // Mark tasks as printed, remove them from app state and collect the remote updates
        val remoteDeletionRequests = tasksToDelete.map { printTask ->
            val updatedPrintTask = printTask.copy(lastPrintedAt = lastPrintedAt)

            // Upserting keeps the task in local history as printed instead of losing it when it
            // leaves AppState.
            oldPrintTaskRepository.upsert(updatedPrintTask)

            AppState.removePrintTask(printTask)

            UpdatePrintLastPrinted(
                printTaskId = printTask.id,
                lastPrintedAt = lastPrintedAt
            )
        }

        // Send remote updates in one call if necessary
        if (remoteDeletionRequests.isNotEmpty()) {
            // The server message is launched and not awaited, so dismissing alerts and refreshing
            // the UI below do not wait for the send.
            viewModelScope.launch(Utility.CoroutineContextProvider.io) {
                // A single message carries every update, so deleting all tasks costs one server
                // round trip, not one per task.
                val message = SSClientMessage(
                    id = Utility.generateRandomId(),
                    type = SSClientMessageType.UpdatePrintsLastPrinted,
                    updatePrintsLastPrintedRequest = UpdatePrintsLastPrintedRequest(
                        prints = remoteDeletionRequests,
                    )
                )

                multiRobotComsService.sendMessageToServer(message, false)
            }
        }

        // Reset the state and update UI
        dismissAlerts()
        updateUI()
    }

    /**
     * Dismisses all alerts
     */
    fun dismissAlerts() {
        state.value = state.value.copy(
            showDeleteAlert = false,
            showDeleteAllAlert = false,
            showPrintPreview = false
        )
    }

    fun showDeleteAlert(item: PrintTask) {
        state.value = state.value.copy(
            showDeleteAlert = true,
            printTaskToDelete = item,
        )
    }

    /**
     * Deletes the task recorded by showDeleteAlert; if none was recorded, nothing happens and the
     * alert stays open.
     */
    fun confirmDeleteAlert() {
        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            // Convert single item to list if not null and pass to delete function
            state.value.printTaskToDelete?.let { deleteTasks(listOf(it)) }
        }
    }

    fun showDeleteAllAlert() {
        state.value = state.value.copy(
            showDeleteAllAlert = true,
        )
    }

    fun confirmDeleteAllAlert() {
        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            // Deletes a snapshot of the current tasks read when the coroutine runs, including
            // tasks added after the alert opened.
            deleteTasks(state.value.currentPrintTasks)
        }
    }

    fun onPrintTaskSelected(printTask: PrintTask) {
        // These fields are set immediately, so the dialog can open before the title and name from
        // the coroutine below arrive. The recording config flag is true only when recording auth
        // exists.
        state.value = state.value.copy(
            printPreviewRequestNumber = printTask.requestNumber,
            printPreviewCustomerRequest = printTask.customerRequest,
            showPrintPreview = true,
            isRecordingAuthLoaded = AppState.twAuth != null,
            recordingUrl = null
        )

        // Runs synchronously, so the URL and auth header, when available, are in state before the
        // title coroutine starts.
        setRecordingUrl(printTask)

        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            val printTitle = Utility.getPrintTitle(printTask)
            val printName = Utility.getPrintConfigName(printTask)
            // Copies state.value as it is when the title and name are ready, so the preview fields
            // set above and the recording fields are carried over.
            state.value = state.value.copy(
                printPreviewTitle = printTitle,
                printPreviewConfigName = printName
            )
        }
    }

    /**
     * Builds the recording URL only when recording auth exists and the task's metadata holds a
     * recording id at every nested level. Otherwise the URL stays null, as reset in
     * onPrintTaskSelected.
     */
    private fun setRecordingUrl(printTask: PrintTask) {
        Napier.i("setRecordingUrl for printTask: $printTask")

        val twAuth = AppState.twAuth
        if (twAuth == null) {
            Napier.w("No recording auth available, cannot set recording URL")
            return
        }
        val accountSid = twAuth.twAccountSid
        val keySid = twAuth.twKeySid
        val keySecret = twAuth.twKeySecret

        Napier.i("printTask: $printTask")
        printTask.customerRequest.metadata?.let { metadata ->
            metadata.twilio?.let { twilio ->
                twilio.recordingSid?.let { recordingSid ->
                    val recordingUrl =
                        "https://api.twilio.com/2010-04-01/Accounts/$accountSid/Recordings/$recordingSid"
                    Napier.i("Constructed recording URL: $recordingUrl")

                    // Create Basic Auth header manually
                    val credentials = "$keySid:$keySecret"
                    // HTTP Basic auth: the key id and secret are joined with a colon and
                    // Base64-encoded, then sent as the Authorization header value.
                    val encodedCredentials = credentials.encodeToByteArray().encodeBase64()

                    val headers = mapOf(
                        "Authorization" to "Basic $encodedCredentials"
                    )

                    state.value = state.value.copy(
                        recordingUrl = recordingUrl,
                        recordingAuth = headers
                    )
                }
            }
        }
    }

    /**
     * Only the count is recomputed; the lists for every mode are already in state from polling.
     */
    fun onPrintTasksModeChanged(mode: PrintTasksMode) {
        state.value = state.value.copy(printTasksMode = mode)

        updateNumTasks()
    }

    fun onReprint(printTask: PrintTask) {
        // Checks the printer service directly, not the AppState status that decides whether the
        // current tasks tab is shown.
        if (printerService.getConnectionStatus() != PrinterConnectionStatus.CONNECTED) {
            viewModelScope.launch(Utility.CoroutineContextProvider.io) {
                showToastError(Exception("Printer not connected"))
            }
            return
        }

        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            // Adding to AppState queues the task for printing; updateUI then refreshes the current
            // tasks list and count.
            AppState.addPrintTask(printTask)

            updateUI()

            successToastMessages.emit(getString(Res.string.successfully_added_to_print_tasks))
        }
    }

    fun onRefresh() {
        Napier.i("onRefresh")

        // Set synchronously so the refresh indicator shows at once, before the background work
        // starts.
        state.value = state.value.copy(refreshingData = true)

        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            try {
                // Short pause before refreshing so the refreshing flag reaches the UI first.
                delay(10)

                printerService.refreshPrints()
            } catch (ex: Exception) {
                Napier.e("Failed to refresh prints", ex)
            } finally {
                // Cleared in finally so the indicator stops even if the refresh throws. With
                // overlapping refreshes, the first to finish clears it.
                state.update { it.copy(refreshingData = false) }
            }
        }
    }

    fun togglePrintingEnabled() {
        // The state flips first so the toggle responds immediately. The new value is then
        // persisted in the background and is read back on the next onResume.
        val newEnabledValue = !state.value.printingEnabled
        state.value = state.value.copy(printingEnabled = newEnabledValue)

        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            dataStoreRepository.setPrintEnabled(newEnabledValue)
        }
    }
}
