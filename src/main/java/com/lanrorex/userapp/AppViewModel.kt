/*
 * Coordinates the app-wide lifecycle around the robot server connection, organization config,
 * printer and push token. The constructor registers listeners on the multi-robot client and starts
 * collectors on the shared AppState flows: settings, notification clicks, network, sign-out
 * requests and connection state. A polling loop also derives which tabs to show. onResume starts
 * four repeating jobs (mDNS discovery, reconnect checks, a daily task and, except on Desktop, an
 * hourly remote-config refresh), and onPause cancels them and disconnects. Most state lives in
 * AppState and the companion flags, so every instance reads and writes the same values.
 */
package com.lanrorex.userapp

import androidx.lifecycle.viewModelScope
import com.lanrorex.userapp.shared.compose.views.main.ViewModelWithLifecycle
import com.lanrorex.userapp.shared.connectivity.IConnectivityMonitor
import com.lanrorex.userapp.shared.constants.Platform
import com.lanrorex.userapp.shared.constants.platform
import com.lanrorex.userapp.shared.constants.POLLING_INTERVAL
import com.lanrorex.userapp.shared.datastore.DataStoreRepository
import com.lanrorex.userapp.shared.db.oldPrintTask.IOldPrintTaskRepository
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.RobotServerConnectionConfig
import com.lanrorex.userapp.shared.models.ss.SSClientConnectionStatusEnum
import com.lanrorex.userapp.shared.models.ss.SSServerMessage
import com.lanrorex.userapp.shared.services.IMdnsService
import com.lanrorex.userapp.shared.services.IUtilityService
import com.lanrorex.userapp.shared.services.grpc.auth.IAuthGrpcService
import com.lanrorex.userapp.shared.services.grpc.contact.IContactGrpcService
import com.lanrorex.userapp.shared.services.grpc.print.IPrintGrpcService
import com.lanrorex.userapp.shared.services.printer.IPrinterService
import com.lanrorex.userapp.shared.services.ss.IMultiRobotComsClient
import com.lanrorex.userapp.shared.utility.CancellableTimer
import com.lanrorex.userapp.shared.utility.FirebaseUtils
import com.lanrorex.userapp.shared.utility.Utility
import com.lanrorex.userapp.shared.utility.extensions.exceptionMessage
import io.github.aakira.napier.Napier
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.CoroutineScope

/**
 * Members marked internal are visible to the listener and collector helpers in the module that
 * receive this instance.
 */
class AppViewModel(
    internal val utilityService: IUtilityService,
    internal val multiRobotComsClient: IMultiRobotComsClient,
    private val connectivityMonitor: IConnectivityMonitor,
    private val mdnsService: IMdnsService,
    internal val oldPrintTaskRepository: IOldPrintTaskRepository,
    private val contactGrpcService: IContactGrpcService,
    private val authGrpcService: IAuthGrpcService,
    private val printGrpcService: IPrintGrpcService,
    private val dataStoreRepository: DataStoreRepository,
    internal val printerService: IPrinterService,
) : ViewModelWithLifecycle() {
    companion object {
        /**
         * Shared by every instance through the companion. When false, connectToSSServer returns at
         * once, and handleConnectionConfigChange only records the config and sends the push token.
         */
        var ssAllowClientToReconnectToServer: Boolean = true

        /** indicates whether the app is paused */
        var isPaused = false
    }

    /**
     * Written by the tab polling loop and by onResume, and read by the mDNS discovery timer to
     * decide whether discovery may run.
     */
    val state = MutableStateFlow(AppViewModelState())

    /**
     * No replay and no buffer, so a message emitted while nothing collects is dropped, and emit
     * suspends until the active collectors take it.
     */
    val snackbarError = MutableSharedFlow<String>()
    /**
     * With replay = 1, a screen that starts collecting later still receives the last emitted
     * value.
     */
    val requestedLocalNetworkPermission = MutableSharedFlow<Boolean>(replay = 1)

    /**
     * Each of these scopes is cancelled and then replaced by its cancel helper, because a
     * cancelled scope cannot run new coroutines.
     */
    private var multiRobotComsServiceClientReconnectCoroutineScope = Utility.getNewCoroutineScope()

    private var mdnsDiscoveryTimerCoroutineScope = Utility.getNewCoroutineScope()

    private var mdnsDiscoveryCoroutineScope = Utility.getNewCoroutineScope()
    private var miscellaneousTimer: CancellableTimer? = null
    /**
     * Starts from the config current at construction, so a first collected value equal to it is
     * ignored by handleConnectionConfigChange.
     */
    private var lastRobotConnectionConfig: RobotServerConnectionConfig? =
        AppState.userSettings.currentRobotServerConnectionConfig
    private var remoteConfigRefreshTimer: CancellableTimer? = null
    /**
     * 1 hour = 3,600,000 ms; it is used as both the first delay and the period of the refresh
     * timer.
     */
    private val remoteConfigRefreshIntervalMs = 1.hours.inWholeMilliseconds

    // The client compares listeners by identity, so the instances added in init are kept here and
    // removed in onDestroy.
    private val serverMessageListener = AppViewModelServerMessageListener(this)
    private val clientErrorListener = AppViewModelErrorListener(this)
    private val clientConnectionStatusListener = AppViewModelClientConnectionStatusListener(this)

    init {
        // Called first so the base lifecycle state is set before any collector below starts.
        onCreate()

        // init user settings
        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            utilityService.getUserSettings()
        }

        // The same instances are removed in onDestroy; registering new instances there would leave
        // these attached.
        multiRobotComsClient.addServerMessageListener(serverMessageListener)
        multiRobotComsClient.addClientErrorListener(clientErrorListener)
        multiRobotComsClient.addClientConnectionStatusListener(clientConnectionStatusListener)

        // connect/disconnect the robot server when the robot server connection config changes
        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            // If current robot connection config changed (non-robot -> robot or vice versa), reconnect
            AppState.userSettingsState.collect(AppViewModelConnectionConfigCollector(this@AppViewModel))
        }

        // Paired with printerService.destroy in onDestroy.
        printerService.startMainTask()

        // Handle pending notification click
        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            // Each click is handled, then consumed (set back to null)
            AppState.pendingNotificationClick.collect(AppViewModelNotificationClickCollector(this@AppViewModel))
        }

        // monitor network connectivity
        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            // Each network type is written to AppState.networkConnection while viewModelScope lives.
            connectivityMonitor.currentNetworkConnectionState.collect(AppViewModelNetworkConnectionCollector)
        }

        // monitor changes in user connection config to determine if to show robot tabs or not
        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            // Re-reads the current config every POLLING_INTERVAL rather than collecting it, so the
            // tab flags can lag a change by up to one interval.
            while (isActive) {
                val currentRobotServerConnectionConfig =
                    AppState.userSettings.currentRobotServerConnectionConfig

                // A config counts as a robot config only when both serviceName and password are
                // non-blank. For example, serviceName "a", password "" and accessCode "x" give
                // showRobotTabs false and showPrintsTab true.
                val shouldShowRobotTabs = !(currentRobotServerConnectionConfig?.serviceName.isNullOrBlank() ||
                        currentRobotServerConnectionConfig?.password.isNullOrBlank())

                state.update {
                    it.copy(
                        showRobotTabs = shouldShowRobotTabs,
                        showPrintsTab = shouldShowRobotTabs || !currentRobotServerConnectionConfig?.accessCode.isNullOrBlank()
                    )
                }
                delay(POLLING_INTERVAL)
            }
        }

        // Sign out on request
        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            // Each request gets its own coroutine, so a slow sign-out does not hold up the next
            // request. The steps run in order: close the three gRPC channels, delete old print
            // tasks, drop the config, then clear the token state.
            AppState.requestToSignOut.collect { config ->
                viewModelScope.launch(Utility.CoroutineContextProvider.io) {
                    authGrpcService.shutdownChannel()
                    contactGrpcService.shutdownChannel()
                    printGrpcService.shutdownChannel()
                    deleteAllOldPrintTasks()
                    // Removes the signed-out config, disconnects and updates the tab state
                    AppViewModelConfigRemovedCollector(this@AppViewModel).emit(config)
                    AppState.firebasePushNotificationToken = ""
                    AppState.setFbMobileTokenSaved(false, async = false)
                    // Runs on the main dispatcher. Because snackbarError keeps no replay, only a
                    // collector active at that moment sees the message.
                    CoroutineScope(Dispatchers.Main).launch {
                        snackbarError.emit("Unable to submit request, please sign in and try again.")
                    }
                }
            }
        }

        // Prints are refreshed each time the robot server connection becomes CONNECTED
        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            // A second, independent collector on the same flow follows below. The order between
            // the two on a given change is not fixed.
            AppState.serverConnectionState.collect(AppViewModelConnectionStatusCollector(this@AppViewModel))
        }

        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            // Keeps AppState in step with the client. If something writes a status that differs
            // from the client's own status, the flow is set back to the client's value. The next
            // emission then matches, so the check stops there.
            AppState.serverConnectionState.collect { serverConnectionState ->
                Napier.i("Server connection state changed to: $serverConnectionState")

                if (serverConnectionState != multiRobotComsClient.clientConnectionStatus) {
                    onClientConnectionStatusChanged(multiRobotComsClient.clientConnectionStatus)
                }

            }
        }
    }

    /**
     * Handle notification click and switch to the organization given in the payload
     */
    internal suspend fun handleNotificationClick(data: Map<String, Any?>) {
        // Returns without doing anything when settings are not ready within the timeout, or when
        // the payload has no non-blank organizationId.
        Napier.i("Notification clicked, Notification payloadData: $data")

        // Wait until user settings are available before using currentRobotServerConnectionConfig
        if (!waitForUserSettingsReady()) {
            Napier.w("User settings not ready; skipping notification click handling")
            return
        }

        // Ensure we are on the intended Organization.
        // The Firebase payload may include organizationId; if it does, switch to it.
        val targetOrgId = (data["organizationId"]?.toString())?.takeIf { it.isNotBlank() }
        // The id is compared as a string. A numeric payload value such as 42 becomes "42" and
        // matches only a saved config whose organizationId is "42".
        if (targetOrgId != null) {
            val currentConfig = AppState.userSettings.currentRobotServerConnectionConfig
            if (currentConfig?.organizationId != targetOrgId) {
                val savedConfigs = AppState.userSettings.robotServerConnectionConfigs
                val match = savedConfigs.firstOrNull { it.organizationId == targetOrgId }
                if (match != null) {
                    // The switch runs in a separate coroutine, so this method returns before the
                    // config is applied. A failure is only logged.
                    viewModelScope.launch(Utility.CoroutineContextProvider.io) {
                        try {
                            utilityService.setRobotServerConnectionConfig(match)
                            Napier.i("Switched current organization to organizationId=$targetOrgId")
                        } catch (e: Exception) {
                            Napier.e("Failed to switch to organizationId=$targetOrgId", e)
                        }
                    }
                } else {
                    Napier.w("No saved organization config found for organizationId=$targetOrgId")
                }
            }
        }
    }

    /**
     * Waits at most timeoutMs (default 5000 ms) for ready user settings. It returns false on
     * timeout or on any non-cancellation exception.
     */
    private suspend fun waitForUserSettingsReady(timeoutMs: Long = 5000L): Boolean {
        // The fully qualified call reaches the top-level function; an unqualified name would
        // resolve to this member and recurse.
        return try {
            withTimeout(timeoutMs) {
                // Suspends until a current or saved config is available
                com.lanrorex.userapp.waitForUserSettingsReady()
            }
        } catch (e: TimeoutCancellationException) {
            // TimeoutCancellationException is a CancellationException, so it has to be caught
            // before the rethrow branch, or a timeout would propagate instead of returning false.
            false
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
    }

    private fun startRemoteConfigRefreshLoop() {
        // Stopping the old timer first keeps at most one refresh timer alive across repeated
        // onResume calls. The first refresh fires one hour after start, not at once.
        if (platform == Platform.Desktop) return
        stopRemoteConfigRefreshLoop()
        val timer = CancellableTimer(
            delayMs = remoteConfigRefreshIntervalMs,
            periodMs = remoteConfigRefreshIntervalMs
        ) {
            viewModelScope.launch(Utility.CoroutineContextProvider.io) {
                refreshRemoteConfig()
            }
        }
        timer.start()
        remoteConfigRefreshTimer = timer
    }

    private fun stopRemoteConfigRefreshLoop() {
        remoteConfigRefreshTimer?.cancel()
        remoteConfigRefreshTimer = null
    }

    /**
     * Handle current connection config changes: cancel old robot connection and start new one if robot config
     */
    internal suspend fun handleConnectionConfigChange(newConfig: RobotServerConnectionConfig?) {
        // Duplicate configs are filtered with equals. Only an actual change disconnects or
        // connects, and the new value is recorded even when reconnecting is disallowed.
        val prev = lastRobotConnectionConfig
        if (newConfig == prev) return
        lastRobotConnectionConfig = newConfig

        if (!ssAllowClientToReconnectToServer) {
            sendFbToken()
            return
        }

        // Check if previous config is for a robot
        val prevIsRobot = !(prev?.serviceName.isNullOrBlank()) && !(prev?.password.isNullOrBlank())
        if (prevIsRobot) {
            try {
                multiRobotComsClient.disconnectFromServer()
            } catch (e: Exception) {
                Napier.e("Error disconnecting from previous robot server", e)
            }
        }

        // Check if new config is for a robot
        val newIsRobot = !(newConfig?.serviceName.isNullOrBlank()) && !(newConfig?.password.isNullOrBlank())
        // Errors from the connect, including its 5-second timeout, are logged here and do not stop
        // sendFbToken from running.
        if (newIsRobot) {
            try {
                connectToSSServer()
            } catch (e: Exception) {
                Napier.e("Error connecting to robot server after config change", e)
            }
        } else {
            //NON ROBOT, its a Local save org. So, UI Enable/Disable should happen as well.
            AppState.serverConnectionState.value = SSClientConnectionStatusEnum.DISCONNECTED
            try {
                multiRobotComsClient.disconnectFromServer()
            } catch (e: Exception) {
                Napier.e("Error disconnecting from robot server for non-robot config", e)
            }
        }
        // Attempt to send FB mobile token after reconnection attempts
        sendFbToken()
    }

    override fun onResume() {
        super.onResume()

        isPaused = false
        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            var showOnboardingAlert = true
            // The onboarding alert stays true only when there is no current config, or the config
            // has neither the serviceName and password pair nor an accessCode.
            val userSettings = utilityService.getUserSettings()
            userSettings.currentRobotServerConnectionConfig?.let { robotServerConnectionConfig ->
                if (!robotServerConnectionConfig.serviceName.isNullOrBlank() && !robotServerConnectionConfig.password.isNullOrBlank()) {
                    showOnboardingAlert = false

                    // Only robot configs on iOS or Desktop emit, one second after settings load.
                    if (platform == Platform.iOS || platform == Platform.Desktop) {
                        delay(1000)
                        requestedLocalNetworkPermission.emit(false)
                    }
                } else if (!robotServerConnectionConfig.accessCode.isNullOrBlank()) {
                    showOnboardingAlert = false
                }
            }

            state.update {
                it.copy(
                    showingOnboarding = showOnboardingAlert,
                    checkedShowOnboardingAlertStateOnce = true
                )
            }
            // The flag is mirrored into AppState so code outside this view model can see that the
            // check has run.
            AppState.checkedShowOnboardingAlertStateOnce.value = true
        }

        // Each start helper cancels its previous job first, so repeated resumes do not stack
        // timers.
        startMdnsDiscoveryTimer()
        startCheckRestartConnectionsTimer()
        startMiscellaneousTimer()
        startRemoteConfigRefreshLoop()
    }

    override fun onPause() {
        super.onPause()

        // The disconnect and channel shutdowns run asynchronously, while the four timers are
        // cancelled synchronously before onPause returns.
        isPaused = true
        // disconnect all
        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            multiRobotComsClient.disconnectFromServer()
            authGrpcService.shutdownChannel()
            contactGrpcService.shutdownChannel()
            printGrpcService.shutdownChannel()
        }

        cancelMdnsDiscoveryTimer()
        cancelCheckRestartConnectionsTimer()
        cancelMiscellaneousTimer()
        stopRemoteConfigRefreshLoop()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Listener removal is synchronous, but destroying the printer is launched and may finish
        // after this method returns.
        stopRemoteConfigRefreshLoop()
        // The same listener instances that init registered.
        multiRobotComsClient.removeClientErrorListener(clientErrorListener)
        multiRobotComsClient.removeServerMessageListener(serverMessageListener)
        multiRobotComsClient.removeClientConnectionStatusListener(clientConnectionStatusListener)

        // destroy printer
        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            printerService.destroy()
        }
    }

    /**
     * Emits the exception's message. This suspends while a collector is active and receives it.
     */
    private suspend fun showSnackbarError(e: Exception) {
        withContext(Utility.CoroutineContextProvider.io) {
            snackbarError.emit(e.exceptionMessage)
        }
    }

    /**
     * Every call cancels the previous discovery coroutine before launching a new one. With the
     * 3-second timer, discovery restarts on each tick while its gate condition holds. A failed
     * cancel is logged and a new scope is created anyway.
     */
    private fun startMdnsDiscovery() {

        try {
            mdnsDiscoveryCoroutineScope.cancel()
        } catch (e: Exception) {
            Napier.w("Failed to cancel mDNS discovery scope", e)
        }

        mdnsDiscoveryCoroutineScope = Utility.getNewCoroutineScope()
        mdnsDiscoveryCoroutineScope.launch {
            mdnsService.startDiscovery()
        }
    }

    private fun cancelMdnsDiscoveryTimer() {
        try {
            mdnsDiscoveryTimerCoroutineScope.cancel()
        } catch (e: Exception) {
            Napier.w("Failed to cancel mDNS discovery timer scope", e)
        }
        mdnsDiscoveryTimerCoroutineScope = Utility.getNewCoroutineScope()
    }

    private fun startMdnsDiscoveryTimer() {
        cancelMdnsDiscoveryTimer()

        // Discovery starts only after onboarding has been checked once and is not showing, or
        // after local-network permission was granted from the settings view.
        mdnsDiscoveryTimerCoroutineScope.launch {
            // CHECK EVERY 3 SECONDS
            while (isActive) {

                // only run mDNS discovery after the initial dialog has been shown and finished
                if ((!state.value.showingOnboarding && state.value.checkedShowOnboardingAlertStateOnce) || AppState.localNetworkPermissionGrantedFromSettingsView.value) {
                    startMdnsDiscovery()
                }

                delay(3000)
            }
        }
    }

    private fun cancelCheckRestartConnectionsTimer() {
        try {
            multiRobotComsServiceClientReconnectCoroutineScope.cancel()
        } catch (e: Exception) {
            Napier.w("Failed to cancel check restart connections scope", e)
        }
        multiRobotComsServiceClientReconnectCoroutineScope = Utility.getNewCoroutineScope()
    }

    private fun startCheckRestartConnectionsTimer() {
        cancelCheckRestartConnectionsTimer()

        // Checks once per second. It reconnects when the client is not CONNECTED or its IP differs
        // from the resolved one. For example, if the selected service is missing from the mDNS
        // list, currentAddress is null; a non-null connected IP then counts as changed, but
        // connectToSSServer finds no matching service and does nothing.
        multiRobotComsServiceClientReconnectCoroutineScope.launch {
            while (isActive) {
                val currentRobotServerConnectionConfig =
                    AppState.userSettings.currentRobotServerConnectionConfig

                val currentlySelectedServiceName =
                    currentRobotServerConnectionConfig?.serviceName

                val currentlySelectedService =
                    AppState.getMdnsServices().firstOrNull { it.name == currentlySelectedServiceName }

                val currentAddress = currentlySelectedService?.let {
                    mdnsService.getServiceIpAddress(it.name)
                }
                val ipHasChanged =
                    currentAddress != multiRobotComsClient.currentlyConnectedIp

                if (multiRobotComsClient.clientConnectionStatus != SSClientConnectionStatusEnum.CONNECTED || ipHasChanged) {
                    try {
                        connectToSSServer()
                    } catch (e: Exception) {
                        Napier.e("Error reconnecting to server: ${e.exceptionMessage}", e)
                    }
                }
                delay(1000)
            }
        }
    }

    internal fun onServerMessageReceived(response: SSServerMessage) {
        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            handleServerMessage(response, this@AppViewModel)
        }
    }

    internal fun onClientConnectionStatusChanged(status: SSClientConnectionStatusEnum) {
        // Only writes the shared flow; the AppState collectors started in init react to it.
        AppState.serverConnectionState.value = status
    }

    /**
     * Connects only when reconnecting is allowed, the config has a non-blank serviceName and
     * password, an mDNS service with that exact name exists and its address is non-blank. The
     * address is only checked, and the config itself is passed to connectToServer.
     */
    private suspend fun connectToSSServer() {
        if (!ssAllowClientToReconnectToServer) {
            return
        }
        val currentRobotServerConnectionConfig =
            AppState.userSettings.currentRobotServerConnectionConfig

        if (!currentRobotServerConnectionConfig?.serviceName.isNullOrBlank() && !currentRobotServerConnectionConfig?.password.isNullOrBlank()) {
            val mdnsServices = AppState.getMdnsServices()
            mdnsServices
                .firstOrNull { it.name == currentRobotServerConnectionConfig?.serviceName }
                ?.let {
                    val address = mdnsService.getServiceIpAddress(it.name)
                    if (!address.isNullOrBlank()) {
                        Napier.i("Connecting to server...")
                        // If the connect takes over 5000 ms, a TimeoutCancellationException is
                        // thrown; callers catch it as an Exception and log it.
                        withTimeout(5000) {
                            multiRobotComsClient.connectToServer(
                                currentRobotServerConnectionConfig
                            )
                        }
                    }
                }
        }
    }

    internal fun onErrorListener(e: Exception) {
        // Each error launches its own coroutine, so the client's callback is not blocked by the
        // snackbar emit.
        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            showSnackbarError(e)
        }
    }

    private fun cancelMiscellaneousTimer() {
        miscellaneousTimer?.cancel()
        miscellaneousTimer = null
    }

    private fun startMiscellaneousTimer() {
        cancelMiscellaneousTimer()

        // A 0 delay runs the task immediately on every onResume, then every 86,400,000 ms while
        // resumed.
        miscellaneousTimer = CancellableTimer(
            delayMs = 0,
            periodMs = 1000L * 60 * 60 * 24 // 24 hours
        ) {
            viewModelScope.launch(Utility.CoroutineContextProvider.io) {
                runMiscellaneousTimerTask(this@AppViewModel)
            }
        }
        miscellaneousTimer?.start()
    }

    internal suspend fun sendFbToken() {
        val userSettings = utilityService.getUserSettings()
        val currentRobotServerConnectionConfig: RobotServerConnectionConfig? =
            userSettings.currentRobotServerConnectionConfig
        // Only attempt from cloud (non robot) orgs
        if (currentRobotServerConnectionConfig?.accessCode.isNullOrBlank()) return
        
        // Returns quietly when no push token is available.
        val fbToken = FirebaseUtils.getFirebasePushNotificationToken() ?: return
        
        try {
            Napier.i("Sending FirebaseMobile to server")
            // Calls Utility.retry with times = 3 and delayMillis = 3000 around addMobile. The
            // token is saved to the data store only if that call completes without throwing.
            Utility.retry(times = 3, delayMillis = 3000) {
                contactGrpcService.addMobile(firebasePushNotificationToken = fbToken)
            }
            dataStoreRepository.setFbMobileTokenSaved(fbToken)
            Napier.i("Successfully sent FirebaseMobile to server")
            
        } catch (e: Exception) {
            // Failures are logged and not rethrown, so callers such as
            // handleConnectionConfigChange carry on.
            Napier.e("Failed to send FirebaseMobile to server", e)
        }
    }
}
