/*
 * Runs a printer service whose background loops print queued tasks, keep them in sync with local
 * storage and a robot server, and forward printer connection changes. startMainTask first cancels
 * any previous loops and binds the platform printer service. It then starts four loops in one
 * shared scope: a print loop, a re-queue loop, a periodic refresh and a connection-status
 * forwarder. Those loops share the print queue in AppState, the old-print-task repository and the
 * listener lists. The queue is always handled in one order: a printed task is stored with its
 * lastPrintedAt before it is removed from the queue, and the re-queue loop depends on that order.
 * destroy cancels the loops and then releases the binding.
 */
package com.lanrorex.userapp.shared.services.printer

import com.lanrorex.userapp.AppViewModel
import com.lanrorex.userapp.shared.constants.Platform
import com.lanrorex.userapp.shared.constants.platform
import com.lanrorex.userapp.shared.datastore.DataStoreRepository
import com.lanrorex.userapp.shared.db.oldPrintTask.IOldPrintTaskRepository
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.PrinterConnectionStatus
import com.lanrorex.userapp.shared.models.ss.GetPrintsRequest
import com.lanrorex.userapp.shared.models.ss.SSClientConnectionStatusEnum
import com.lanrorex.userapp.shared.models.ss.SSClientMessage
import com.lanrorex.userapp.shared.models.ss.SSClientMessageType
import com.lanrorex.userapp.shared.models.ss.SSServerMessageType
import com.lanrorex.userapp.shared.models.ss.UpdatePrintLastPrinted
import com.lanrorex.userapp.shared.models.ss.UpdatePrintsLastPrintedRequest
import com.lanrorex.userapp.shared.services.IUtilityService
import com.lanrorex.userapp.shared.services.grpc.print.IPrintGrpcService
import com.lanrorex.userapp.shared.services.ss.IMultiRobotComsClient
import com.lanrorex.userapp.shared.utility.ClientDisconnectedException
import com.lanrorex.userapp.shared.utility.Utility
import com.lanrorex.userapp.shared.utility.extensions.exceptionMessage
import io.github.aakira.napier.Napier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import org.jetbrains.compose.resources.getString
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.response_is_null
import belbevex.composeapp.generated.resources.unexpected_response_type

/**
 * Cross-platform core of the print system.
 *
 * Owns the long-lived coroutine loops that drain [AppState.printTasks] and feed
 * the platform-specific binder service ([IPrinterBinderService]).
 */
class PrinterService(
    private val oldPrintTaskRepository: IOldPrintTaskRepository,
    private val utilityService: IUtilityService,
    internal val printerBinderService: IPrinterBinderService,
    private val printGrpcService: IPrintGrpcService,
    private val multiRobotComsService: IMultiRobotComsClient,
    private val dataStoreRepository: DataStoreRepository,
) : IPrinterService {

    /**
     * Replaced by a fresh scope on every [stopMainTask] call, which
     * [startMainTask] runs first.
     */
    private var mainTaskCoroutineScope = Utility.getNewCoroutineScope()

    /** Never cancelled. */
    private val backgroundCoroutineScope = Utility.getNewCoroutineScope()

    /** Serializes [ensureServiceBound] / [releaseServiceBinding]. */
    private val serviceBindingLock = Any()

    /** True while the platform printer service is bound. Guarded by [serviceBindingLock]. */
    @Volatile private var isServiceBound: Boolean = false

    /**
     * Every access to these lists happens inside synchronized on the list itself. Notifiers call
     * listeners on a snapshot copy, so a listener may add or remove listeners while it is running
     * without breaking the iteration.
     */
    private val connectionStatusListeners = mutableListOf<(PrinterConnectionStatus) -> Unit>()
    private val errorListeners = mutableListOf<(Exception) -> Unit>()

    /** No-op once the service is already bound. Safe to call from [startMainTask]. */
    private fun ensureServiceBound() {
        // The fast path reads the volatile flag without the lock, and the check is repeated inside
        // the lock so that two concurrent callers bind only once. The flag is set only after
        // bindService returns, so if bindService throws, the flag stays false and the next start
        // tries again.
        if (isServiceBound) return
        synchronized(serviceBindingLock) {
            if (!isServiceBound) {
                printerBinderService.bindService()
                isServiceBound = true
            }
        }
    }

    /** No-op when not bound. */
    private fun releaseServiceBinding() {
        // Mirrors ensureServiceBound: the double check under the lock means two concurrent callers
        // unbind only once, and the flag is cleared only after unbindService returns.
        if (!isServiceBound) return
        synchronized(serviceBindingLock) {
            if (isServiceBound) {
                printerBinderService.unbindService()
                isServiceBound = false
            }
        }
    }

    /**
     * Reads the binder's current status value. The print loop checks this on every pass and waits
     * until it is CONNECTED.
     */
    override fun getConnectionStatus(): PrinterConnectionStatus =
        printerBinderService.connectionStatus.value

    override fun addConnectionStatusListener(listener: (PrinterConnectionStatus) -> Unit) {
        synchronized(connectionStatusListeners) { connectionStatusListeners.add(listener) }
    }

    /**
     * remove matches by equals, so callers must pass the same function instance they added. A new
     * lambda with the same body is not removed.
     */
    override fun removeConnectionStatusListener(listener: (PrinterConnectionStatus) -> Unit) {
        synchronized(connectionStatusListeners) { connectionStatusListeners.remove(listener) }
    }

    override fun addErrorListener(listener: (Exception) -> Unit) {
        synchronized(errorListeners) { errorListeners.add(listener) }
    }

    override fun removeErrorListener(listener: (Exception) -> Unit) {
        synchronized(errorListeners) { errorListeners.remove(listener) }
    }

    private fun notifyErrorListeners(e: Exception) {
        // The snapshot is taken under the lock and the listeners run outside it, so a slow
        // listener does not block add or remove. If a listener throws, the listeners after it are
        // not called and the exception goes to the caller.
        synchronized(errorListeners) { errorListeners.toList() }.forEach { it(e) }
    }

    internal fun notifyConnectionStatusListeners(status: PrinterConnectionStatus) {
        Napier.w("Printer connection status: $status")
        // Connection changes are published through AppState.printerConnectionStatus and to the
        // registered connection listeners.
        AppState.printerConnectionStatus.value = status
        // The AppState value is set before any listener runs, so listeners that read
        // AppState.printerConnectionStatus already see the new status.
        synchronized(connectionStatusListeners) { connectionStatusListeners.toList() }.forEach { it(status) }
    }

    /**
     * Picks up print tasks from [AppState.printTasks] and completes the print job.
     * Also binds the platform print service.
     */
    override fun startMainTask() {
        // Make sure we never end up with multiple print loops running at once.
        stopMainTask()
        // Binding comes before the loops are launched, and a repeated start does not bind again
        // because the flag is already set.
        ensureServiceBound()
        // The print loop works only on the head of the queue and never removes it before a
        // successful print. A failed or timed-out task stays first and is tried again on the next
        // pass. Three gates (empty queue, printer not connected, printing disabled in the data
        // store) each wait 100 ms and check again.
        mainTaskCoroutineScope.launch {
            while (isActive) {
                val printTask = AppState.getPrintTasks().firstOrNull()
                if (printTask == null) {
                    delay(100)
                    continue
                }
                if (getConnectionStatus() != PrinterConnectionStatus.CONNECTED) {
                    delay(100)
                    continue
                }
                if (!dataStoreRepository.getPrintEnabled()) {
                    delay(100)
                    continue
                }

                // Settings are read once per pass, so changes take effect from the next task.
                val printerSettings = AppState.userSettings.printerSettings
                try {
                    // Print the text
                    val printTitle = Utility.getPrintTitle(printTask)
                    val printJobName = Utility.getPrintConfigName(printTask)
                    // A task whose customer request has no items counts as a non-order. Only the
                    // mobile copy count uses this flag; the desktop branch ignores it.
                    val isNonOrder = printTask.customerRequest.requestItems.items.isEmpty()
                    Napier.i("Attempting to print text...")
                    if (platform == Platform.Desktop) {
                        // Configs with a null or blank printer name are dropped, and duplicates by
                        // printer name keep only the first. Each remaining printer is printed in
                        // turn under its own 45 s timeout. A timeout or error on any printer
                        // aborts the pass, and the task stays queued for the whole config list.
                        val configsToUse = printerSettings.desktopPrinterConfigs
                            .filter { !it.printerName.isNullOrBlank() }
                            .distinctBy { it.printerName ?: "" }
                        // With no usable desktop printer, the loop waits and retries without
                        // reporting an error.
                        if (configsToUse.isEmpty()) {
                            delay(100)
                            continue
                        }
                        for (config in configsToUse) {
                            withTimeout(45_000L) {
                                printTextForDesktop(printTask, printTitle, printJobName, config)
                            }
                        }
                    } else {
                        val printOptions = printerSettings.mobilePrinterConfig.printOptions
                        val printCopies = printOptions.printCopies
                        val summaryCopies = printOptions.summaryCopies

                        // Determine the effective number of copies based on printTask type and settings
                        val effectivePrintCopies: Int =
                            if (isNonOrder && !printOptions.printCopiesForNonOrders) 1
                            else printCopies

                        // Summary copies are clamped to the range from 1 to effectivePrintCopies.
                        // For example, printCopies 3 with summaryCopies 5 gives 3, and
                        // summaryCopies 0 gives 1. A non-order with printCopiesForNonOrders off
                        // gives 1 and 1. If effectivePrintCopies is below 1, the range is empty
                        // and coerceIn throws, which the outer catch reports as an error.
                        val effectiveSummaryCopies: Int =
                            summaryCopies
                                .coerceIn(1, effectivePrintCopies)

                        // Set a timeout for the print operation which depends on the
                        // number of copies being printed
                        withTimeout(45_000L * effectivePrintCopies) {
                            // The timeout grows with the number of copies: 3 copies allow 135 000
                            // ms in total.
                            printTextForMobile(
                                printTask,
                                printTitle,
                                printJobName,
                                effectivePrintCopies,
                                effectiveSummaryCopies
                            )
                        }
                    }
                    // Everything from here on runs only after every printer or copy finished
                    // inside its timeout.
                    Napier.i("Finished printing text successfully")
                    // The task leaves the queue once it is persisted. The inner try keeps a
                    // persistence or notify failure from reaching the outer catch, which would
                    // report an error for a job that did print.
                    try {
                        // One timestamp is used for both the stored copy and the server message,
                        // so both sides record the same lastPrintedAt.
                        val printTaskLastPrinted = Utility.getCurrentInstant()
                        val printTaskUpdated = printTask.copy(lastPrintedAt = printTaskLastPrinted)
                        Napier.i("Setting printTaskUpdated: $printTaskUpdated")
                        // The task is stored before it leaves the queue; the re-queue loop relies
                        // on this order. If upsert throws, the task stays queued and is printed
                        // again on the next pass, and the inner catch only logs the failure.
                        oldPrintTaskRepository.upsert(printTaskUpdated)
                        AppState.removePrintTask(printTask)

                        val currentRobotServerConnectionConfig =
                            AppState.userSettings.currentRobotServerConnectionConfig
                        val robotServiceName =
                            currentRobotServerConnectionConfig?.serviceName
                        val robotPassword =
                            currentRobotServerConnectionConfig?.password

                        // The server is told only when the robot config has both a service name
                        // and a password and the client is connected. Otherwise the print is
                        // recorded only locally, and getRobotPrints later reports the local
                        // lastPrintedAt once the server lists the print as unprinted.
                        val robotConnectionConfigured =
                            !robotServiceName.isNullOrBlank() && !robotPassword.isNullOrBlank()
                        val clientConnectedToServer =
                            multiRobotComsService.clientConnectionStatus == SSClientConnectionStatusEnum.CONNECTED

                        if (robotConnectionConfigured && clientConnectedToServer) {
                            // Notify the server about the update
                            val message = SSClientMessage(
                                id = Utility.generateRandomId(),
                                type = SSClientMessageType.UpdatePrintsLastPrinted,
                                updatePrintsLastPrintedRequest = UpdatePrintsLastPrintedRequest(
                                    listOf(
                                        UpdatePrintLastPrinted(
                                            printTaskId = printTaskUpdated.id,
                                            lastPrintedAt = printTaskLastPrinted
                                        )
                                    )
                                )
                            )

                            // The return value is not used here, unlike the GetPrints call, which
                            // passes true and reads the response.
                            multiRobotComsService.sendMessageToServer(message, false)
                        }
                    } catch (e: Exception) {
                        Napier.e("Failed to add printTask to oldPrintTasks/prefs", e)
                    }
                } catch (e: Exception) {
                    // Print failures, including TimeoutCancellationException from withTimeout, are
                    // logged and passed to the error listeners. The task is still at the head of
                    // the queue.
                    Napier.e(e.exceptionMessage, e)
                    notifyErrorListeners(e)
                }
                // This 2 s pause follows every attempt, successful or not, so jobs are spaced
                // apart and a failing task is retried at most every 2 s.
                delay(2000)
            }
        }

        // Re-queue stored print tasks that were never printed and
        // are not already in the queue
        mainTaskCoroutineScope.launch {
            // The re-queue loop runs every 5 s, and its catch keeps one failed pass from ending
            // it.
            while (isActive) {
                try {
                    // The queue is read before storage: a task printed in between has left the
                    // queue only after its lastPrintedAt was stored, so it is never re-added.
                    val printTasks = AppState.getPrintTasks()
                    // Expired entries are deleted before reading, so they are never put back in
                    // the queue.
                    oldPrintTaskRepository.deleteExpired()
                    val currentRobotServerConnectionConfig = AppState.userSettings.currentRobotServerConnectionConfig
                    // Only stored tasks for the current organization and service name that have no
                    // lastPrintedAt are candidates for the queue.
                    val oldPrintTasks =
                        oldPrintTaskRepository.getAll(
                            currentRobotServerConnectionConfig?.organizationId,
                            currentRobotServerConnectionConfig?.serviceName
                        ).filter { it.lastPrintedAt == null }
                    // Tasks are compared by id against the queue snapshot, so a task already
                    // queued is not added a second time by this loop.
                    oldPrintTasks.forEach { oldPrintTask ->
                        if (printTasks.none { it.id == oldPrintTask.id }) {
                            AppState.addPrintTask(oldPrintTask)
                        }
                    }
                } catch (e: Exception) {
                    Napier.e("Failed to check for old print tasks", e)
                }
                delay(5000)
            }
        }

        // Periodically refresh the list of prints that need to be completed
        mainTaskCoroutineScope.launch {
            // The first refresh runs right after start, then every 60 s. Refreshing is skipped
            // while the app is paused, except on desktop, where it always runs.
            while (isActive) {
                // Get the prints from the API
                if (!AppViewModel.isPaused || platform == Platform.Desktop) {
                    refreshPrints()
                }
                delay(60_000)
            }
        }

        // Forward connection-status changes from the binder service.
        mainTaskCoroutineScope.launch {
            // collect suspends for as long as the scope lives. Cancelling the scope in
            // stopMainTask is what ends it.
            printerBinderService.connectionStatus.collect { status ->
                notifyConnectionStatusListeners(status)
            }
        }
    }

    /**
     * Cancelling the scope ends all four loops. The exception is only logged, and a new scope is
     * always put in place afterwards.
     */
    private fun stopMainTask() {
        try {
            mainTaskCoroutineScope.cancel()
        } catch (e: Exception) {
            Napier.w("Failed to cancel printer main task scope", e)
        }
        // Allow the next startMainTask() to launch a fresh set of loops.
        mainTaskCoroutineScope = Utility.getNewCoroutineScope()
    }

    /**
     * The loops are stopped before the binding is released, so no print pass keeps using the
     * binder after it has been unbound.
     */
    override suspend fun destroy() {
        stopMainTask()
        releaseServiceBinding()
    }

    /**
     * The two sources are fetched independently, so a failure in one does not skip the other. Both
     * functions catch their own errors, so these outer catches only see what escapes those
     * handlers, such as an exception thrown by an error listener.
     */
    override suspend fun refreshPrints() {
        try {
            getRobotPrints()
        } catch (e: Exception) {
            Napier.w("Failed to get robot prints", e)
        }

        try {
            getRemotePrints()
        } catch (e: Exception) {
            Napier.w("Failed to get remote prints", e)
        }
    }

    /**
     * Requests the prints from the robot server and syncs them with the
     * stored print tasks and the print queue.
     */
    private suspend fun getRobotPrints() {
        // Returns without error when the robot config has no service name or password, or when the
        // client is not connected.
        try {
            val robotServerConnectionConfig = AppState.userSettings.currentRobotServerConnectionConfig
            val robotServiceName = robotServerConnectionConfig?.serviceName
            val robotPassword = robotServerConnectionConfig?.password
            val robotConnectionConfigured = !robotServiceName.isNullOrBlank() &&
                    !robotPassword.isNullOrBlank()

            if (!robotConnectionConfigured) return

            val clientConnectedToServer = multiRobotComsService.clientConnectionStatus ==
                    SSClientConnectionStatusEnum.CONNECTED

            if (!clientConnectedToServer) return

            val message = SSClientMessage(
                id = Utility.generateRandomId(),
                type = SSClientMessageType.GetPrints,
                getPrintsRequest = GetPrintsRequest()
            )

            // A null response, a reply of the wrong type, or a reply without prints is turned into
            // an Exception with a localized message. The catch below then reports it.
            val response = multiRobotComsService.sendMessageToServer(message, true)
                ?: throw Exception(getString(Res.string.response_is_null))

            if (response.type != SSServerMessageType.Prints) {
                throw Exception(
                    getString(
                        Res.string.unexpected_response_type,
                        response.type.name
                    )
                )
            }

            val printsResponse = response.prints ?: throw Exception(
                getString(Res.string.response_is_null)
            )

            val twAuth = printsResponse.auth
            val prints = printsResponse.prints
            // The auth from the reply is stored globally in AppState on every successful fetch.
            AppState.twAuth = twAuth

            val currentConfig = AppState.userSettings.currentRobotServerConnectionConfig
            // The organization id is filled in only when a current config exists and its
            // organizationId is blank; the first print with a non-blank organizationId supplies
            // it. If saving fails, this is only logged and syncing goes on.
            if (currentConfig != null && currentConfig.organizationId.isNullOrBlank()) {
                val detectedOrgId = prints.firstNotNullOfOrNull { printTask ->
                    printTask.organizationId?.takeIf { it.isNotBlank() }
                }
                if (!detectedOrgId.isNullOrBlank()) {
                    Napier.i("Updating current robot config with detected organizationId=$detectedOrgId")
                    try {
                        utilityService.setRobotServerConnectionConfig(
                            currentConfig.copy(organizationId = detectedOrgId)
                        )
                    } catch (e: Exception) {
                        Napier.e("Failed to persist detected organizationId=$detectedOrgId", e)
                    }
                }
            }

            // The config is read again after the possible update, so the stored-task lookup uses
            // whatever organizationId the config holds now.
            val currentRobotServerConnectionConfig = AppState.userSettings.currentRobotServerConnectionConfig
            val robotServiceNameNormalized = currentRobotServerConnectionConfig?.serviceName
            val oldPrintTasks = oldPrintTaskRepository.getAll(
                currentRobotServerConnectionConfig?.organizationId,
                robotServiceNameNormalized
            )
            val printTaskLastPrintedUpdates = mutableListOf<UpdatePrintLastPrinted>()
            for (printTask in prints) {
                // A print without a robotServiceName takes the current config's service name. This
                // normalized copy is the one stored and queued, so later getAll lookups filtered
                // by that service name find it.
                val normalizedPrintTask = if (printTask.robotServiceName.isNullOrBlank() && !robotServiceNameNormalized.isNullOrBlank()) {
                    printTask.copy(robotServiceName = robotServiceNameNormalized)
                } else {
                    printTask
                }
                // Matching is done by id against the tasks stored for the current organization and
                // service name.
                val oldPrintTask = oldPrintTasks.firstOrNull {
                    it.id == normalizedPrintTask.id
                }

                // Local and server copies are reconciled by id. Unknown prints are stored, and
                // queued unless the server has printed them. Prints unprinted on both sides are
                // queued. Prints printed only on the server are stored and dequeued. Prints printed
                // only locally are reported back. When both sides have a lastPrintedAt, nothing
                // changes.
                if (oldPrintTask == null) {
                    // This printTask was not complete
                    oldPrintTaskRepository.upsert(normalizedPrintTask)
                    // A print that is unknown locally but already printed on the server is still
                    // stored. The re-queue loop skips it because its lastPrintedAt is set.
                    if (normalizedPrintTask.lastPrintedAt == null) {
                        AppState.addPrintTask(normalizedPrintTask)
                    }
                } else if (oldPrintTask.lastPrintedAt == null &&
                    normalizedPrintTask.lastPrintedAt == null) {
                    // Neither side has printed it yet
                    AppState.addPrintTask(normalizedPrintTask)
                } else if (oldPrintTask.lastPrintedAt == null &&
                    normalizedPrintTask.lastPrintedAt != null
                ) {
                    // Server marked it printed before local client did. Save and remove
                    oldPrintTaskRepository.upsert(normalizedPrintTask)
                    AppState.removePrintTask(normalizedPrintTask)
                } else if (oldPrintTask.lastPrintedAt != null &&
                    normalizedPrintTask.lastPrintedAt == null) {
                    // Client marked the print task complete before server did.
                    // Notify server
                    printTaskLastPrintedUpdates.add(
                        UpdatePrintLastPrinted(
                            printTaskId = normalizedPrintTask.id,
                            lastPrintedAt = oldPrintTask.lastPrintedAt
                        )
                    )
                }
            }

            /*** Ensure server and client have the same last printed times ***/
            if (printTaskLastPrintedUpdates.isNotEmpty()) {
                // All local-only print times found in one refresh are sent to the server in a
                // single message.
                Napier.i("Notifying server about last printed updates for ${printTaskLastPrintedUpdates.size} prints")

                val updatePrintsLastPrintedMessage = SSClientMessage(
                    id = Utility.generateRandomId(),
                    type = SSClientMessageType.UpdatePrintsLastPrinted,
                    updatePrintsLastPrintedRequest = UpdatePrintsLastPrintedRequest(printTaskLastPrintedUpdates)
                )

                multiRobotComsService.sendMessageToServer(updatePrintsLastPrintedMessage, false)
            }
        } catch (e: Exception) {
            Napier.e(e.exceptionMessage, e)
            // A ClientDisconnectedException is logged but not passed to the error listeners. Every
            // other failure is passed on.
            if (e !is ClientDisconnectedException) {
                notifyErrorListeners(e)
            }
        }
    }

    private suspend fun getRemotePrints() {
        try {
            val robotServerConnectionConfig = AppState.userSettings.currentRobotServerConnectionConfig
            val robotServiceName = robotServerConnectionConfig?.serviceName
            val robotPassword = robotServerConnectionConfig?.password
            val robotConnectionConfigured = !robotServiceName.isNullOrBlank() &&
                    !robotPassword.isNullOrBlank()
            val accessCodeConfigured = !robotServerConnectionConfig?.accessCode.isNullOrBlank()

            // The gRPC source is used only when an access code is set and the robot config is
            // incomplete. The robot path needs a complete config, so the two sources never both
            // fetch in the same refresh.
            if (accessCodeConfigured && !robotConnectionConfigured) {
                Napier.i("Refreshing remote prints from gRPC")
                utilityService.getRemotePrints(printGrpcService, true)
            }
        } catch (e: Exception) {
            Napier.e("Failed to refresh remote prints from gRPC", e)
            notifyErrorListeners(e)
        }
    }
}
