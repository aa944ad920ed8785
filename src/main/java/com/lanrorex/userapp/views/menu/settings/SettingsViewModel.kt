/*
 * Backs the settings screen: it keeps a SettingsState in a state flow for the UI and sends
 * one-shot events (snackbar errors and permission requests) through shared flows. Adding a robot
 * server connection runs as a chain of calls: onScanClientIp, then the platform's permission
 * steps, then either the QR scanner or manual entry, and finally connectToRobotServer. That last
 * step decodes a RobotServerConnectionConfig and either connects by mDNS service name and password
 * or validates an access code, then saves the config. Connection attempts run in their own
 * replaceable coroutine scope, so onCancelConnect can stop them without cancelling viewModelScope.
 * The private top-level functions at the bottom persist settings by copying the global
 * AppState.userSettings snapshot and saving it through the view model's utilityService.
 */
package com.lanrorex.userapp.views.menu.settings

import androidx.lifecycle.viewModelScope
import com.lanrorex.userapp.AppViewModel
import com.lanrorex.userapp.shared.analytics.FirebaseAnalyticsTracker
import com.lanrorex.userapp.shared.compose.views.main.ViewModelWithLifecycle
import com.lanrorex.userapp.shared.compose.views.permissions.isCameraPermissionGranted
import com.lanrorex.userapp.shared.compose.views.permissions.isNotificationPermissionGranted
import com.lanrorex.userapp.shared.constants.Platform
import com.lanrorex.userapp.shared.constants.platform
import com.lanrorex.userapp.shared.datastore.DataStoreRepository
import com.lanrorex.userapp.shared.db.oldPrintTask.IOldPrintTaskRepository
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.Language
import com.lanrorex.userapp.shared.models.UserSettings
import com.lanrorex.userapp.shared.models.RobotServerConnectionConfig
import com.lanrorex.userapp.shared.models.TimeFormat
import com.lanrorex.userapp.shared.models.ss.SSClientConnectionStatusEnum
import com.lanrorex.userapp.shared.services.IMdnsService
import com.lanrorex.userapp.shared.services.IUtilityService
import com.lanrorex.userapp.shared.services.grpc.auth.IAuthGrpcService
import com.lanrorex.userapp.shared.services.grpc.contact.IContactGrpcService
import com.lanrorex.userapp.shared.services.ss.IMultiRobotComsClient
import com.lanrorex.userapp.shared.utility.Utility
import com.lanrorex.userapp.shared.utility.isVPNEnabled
import com.lanrorex.userapp.shared.utility.openAppSettings
import com.lanrorex.userapp.shared.utility.extensions.exceptionMessage
import com.lanrorex.userapp.shared.utility.setAppLocale
import io.github.aakira.napier.Napier
import io.sentry.kotlin.multiplatform.Sentry
import io.sentry.kotlin.multiplatform.protocol.Breadcrumb
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import java.util.concurrent.CancellationException
import org.jetbrains.compose.resources.getString
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.invalid_ip_address_format
import belbevex.composeapp.generated.resources.invalid_password_format
import belbevex.composeapp.generated.resources.invalid_qr_data
import belbevex.composeapp.generated.resources.no_ip_found_for_service_name
import belbevex.composeapp.generated.resources.service_not_found_name

/**
 * multiRobotComsClient and utilityService are internal rather than private so the top-level
 * persist and delete functions in this file can reach them through the view model.
 */
class SettingsViewModel(
    internal val multiRobotComsClient: IMultiRobotComsClient,
    internal val utilityService: IUtilityService,
    private val mdnsService: IMdnsService,
    private val authService: IAuthGrpcService,
    private val contactGrpcService: IContactGrpcService,
    private val dataStoreRepository: DataStoreRepository,
    private val oldPrintTaskRepository: IOldPrintTaskRepository,
): ViewModelWithLifecycle() {

    /**
     * The UI observes this single state object; every handler below writes a new copy into it
     * rather than changing fields in place.
     */
    val state = MutableStateFlow(SettingsState())

    /**
     * These shared flows have no replay, so a value emitted while no collector is active is
     * dropped rather than delivered later.
     */
    val snackbarError = MutableSharedFlow<String>()
    val requestedLocalNetworkPermission = MutableSharedFlow<Boolean>()
    val requestedCameraPermission = MutableSharedFlow<Boolean>()
    val requestedNotificationPermission = MutableSharedFlow<Boolean>()

    /**
     * The lifecycle start is tied to construction here, and the client listeners registered below
     * are removed again in onDestroy.
     */
    init {
        super.onCreate()

        multiRobotComsClient.addClientConnectionStatusListener(::onClientConnectionStatus)
        multiRobotComsClient.addClientErrorListener(::onError)

        // Loads the saved configs right away, so the list is filled before the first onResume.
        refreshConnectionState()
    }

    /**
     * Copies the saved config list and the current config from the global AppState.userSettings
     * into the screen state; it is called after every save, so the screen follows what was
     * persisted.
     */
    internal fun refreshConnectionState() {
        val currentConfig = AppState.userSettings.currentRobotServerConnectionConfig
        val configs = AppState.userSettings.robotServerConnectionConfigs
        state.update { it.copy(connectionConfigs = configs, currentConnectionConfig = currentConfig) }
    }

    /**
     * Connection status, notification permission and VPN state can change while the screen is
     * paused (for example in system settings), so all three are read again on each resume.
     */
    override fun onResume() {
        super.onResume()

        refreshConnectionState()
        state.value = state.value.copy(
            clientConnectionStatus = multiRobotComsClient.clientConnectionStatus,
            notificationsEnabled = isNotificationPermissionGranted(),
            vpnEnabled = isVPNEnabled(),
        )

        // On iOS, check the VPN state once more shortly after resuming
        if (platform == Platform.iOS) {
            // Runs on the io dispatcher and replaces only vpnEnabled, keeping the rest of the
            // state as it is at that moment.
            viewModelScope.launch(Utility.CoroutineContextProvider.io) {
                delay(100)
                state.value = state.value.copy(vpnEnabled = isVPNEnabled())
            }
        }
    }

    /**
     * Besides removing the listeners, this cancels any connection attempt still running and sets
     * the shared reconnect flag back to true, whether or not an attempt was cut off.
     */
    override fun onDestroy() {
        super.onDestroy()

        multiRobotComsClient.removeClientConnectionStatusListener(::onClientConnectionStatus)
        multiRobotComsClient.removeClientErrorListener(::onError)

        try {
            connectCoroutinesScope.cancel()
        } catch (e: Exception) {
            Napier.w("Failed to cancel connect scope", e)
        }

        AppViewModel.ssAllowClientToReconnectToServer = true
    }

    /**
     * Declared after the init block, so it is initialised only after init has run; init must not
     * use it. It is a var because onCancelConnect replaces it with a fresh scope once the old one
     * is cancelled.
     */
    private var connectCoroutinesScope = Utility.getNewCoroutineScope()

    /**
     * Cancellations are never shown to the user. On the JVM, coroutine cancellation is a
     * java.util.concurrent.CancellationException, so it is caught by this check too.
     */
    internal suspend fun showSnackbarError(e: Exception) {
        if (e is CancellationException) {
            return
        }

        val exceptionMessage = e.exceptionMessage

        withContext(Utility.CoroutineContextProvider.io) {
            snackbarError.emit(exceptionMessage)
        }
    }

    /**
     * Called by the client on every status change; update applies the change atomically to the
     * current state.
     */
    private fun onClientConnectionStatus(status: SSClientConnectionStatusEnum) {
        state.update { it.copy(clientConnectionStatus = status) }
    }

    /**
     * The listener is not a suspend function, so a coroutine is launched to emit to the suspending
     * shared flow.
     */
    private fun onError(e: Exception) {
        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            showSnackbarError(e)
        }
    }

    /**
     * Decodes the scanned or manually built JSON and chooses a branch. If serviceName and password
     * are both non-blank, it connects through mDNS; otherwise a non-blank accessCode leads to
     * validation; anything else throws invalid_qr_data. For example, {"accessCode":"X"} with no
     * service name takes the second branch. Every failure ends with loading false and an
     * errorMessage, except cancellation, which only clears loading.
     */
    private suspend fun connectToRobotServer(qrData: String) {
        try {
            val robotServerConnectionConfig =
                Utility.jsonConfig.decodeFromString<RobotServerConnectionConfig>(qrData)

            val serviceName = robotServerConnectionConfig.serviceName
            val password = robotServerConnectionConfig.password
            val accessCode = robotServerConnectionConfig.accessCode

            Napier.i("robotServerConnectionConfig received (serviceName set)")

            if (!serviceName.isNullOrBlank() && !password.isNullOrBlank()) {
                // The service name must exactly match one of the mDNS services already known to
                // AppState. These checks throw before loading is set, and the outer catch turns
                // the thrown message into errorMessage.
                val service = AppState.getMdnsServices().find { it.name == serviceName }
                    ?: throw Exception(getString(Res.string.service_not_found_name, serviceName))
                val serverIp = mdnsService.getServiceIpAddress(service.name)
                    ?: throw Exception(getString(Res.string.no_ip_found_for_service_name, serviceName))

                Napier.i("serverIp: $serverIp")
                if (!Utility.isValidIp(serverIp)) {
                    throw Exception(getString(Res.string.invalid_ip_address_format))
                }
                if(password.isBlank()) {
                    throw Exception(getString(Res.string.invalid_password_format))
                }

                // loading is set only after all input checks have passed, just before the old
                // connection is dropped.
                state.value = state.value.copy(loading = true)

                try {
                    // The shared flag stays false from here until the finally block, covering the
                    // disconnect, the wait and every retry, whether the attempt succeeds, fails or
                    // is cancelled.
                    AppViewModel.ssAllowClientToReconnectToServer = false
                    multiRobotComsClient.disconnectFromServer()

                    // Waits 2 s between dropping the old connection and the first connect attempt.
                    delay(2000)

                    // Each attempt inside the retry wrapper is limited to 10 s by withTimeout; a
                    // timeout ends that attempt with TimeoutCancellationException.
                    Utility.retry(2, delayMillis = 2000) {
                        withTimeout(10000) {
                            multiRobotComsClient.connectToServer(robotServerConnectionConfig)
                        }
                    }

                    // In service-name mode the serviceName doubles as the organization name. The
                    // access-code branch takes both the name and the id from validateAccessCode
                    // instead.
                    val finalConfig = robotServerConnectionConfig.copy(name = serviceName)
                    // The config is saved only after a successful connect, so a failed attempt
                    // leaves the stored list unchanged.
                    utilityService.setRobotServerConnectionConfig(finalConfig)
                    refreshConnectionState()
                    FirebaseAnalyticsTracker.logEvent(
                        "settings_config_added",
                        "mode" to "service_name"
                    )
                    state.value = state.value.copy(loading = false, connectionSuccess = true)
                } catch (e: Exception) {
                    // withTimeout signals a timeout with TimeoutCancellationException, a subclass
                    // of CancellationException. A timeout that propagates out of the retry
                    // wrapper is therefore excluded here and reported with an errorMessage.
                    if (e is kotlin.coroutines.cancellation.CancellationException && e !is TimeoutCancellationException) {
                        Napier.i("Connection attempt cancelled")
                        state.value = state.value.copy(loading = false)
                    } else {
                        Napier.e("Failed to connect to robot server", e)
                        state.value =
                            state.value.copy(loading = false, errorMessage = e.exceptionMessage)
                    }
                } finally {
                    AppViewModel.ssAllowClientToReconnectToServer = true
                }
            } else if (!accessCode.isNullOrBlank()) {
                // This branch never disconnects or connects; it only validates the code and stores
                // the config with the organization name and id that the validation returns.
                state.value = state.value.copy(loading = true)
                try {
                    // Validate access code and get organization info
                    val organizationInfo = authService.validateAccessCode(accessCode)
                    Napier.i("organizationInfo: $organizationInfo")

                    val finalConfig = robotServerConnectionConfig.copy(
                        name = organizationInfo.name,
                        organizationId = organizationInfo.id
                    )
                    utilityService.setRobotServerConnectionConfig(finalConfig)
                    refreshConnectionState()
                    FirebaseAnalyticsTracker.logEvent(
                        "settings_config_added",
                        "mode" to "access_code"
                    )
                    state.value = state.value.copy(loading = false, connectionSuccess = true)
                } catch (e: Exception) {
                    // The return leaves the whole function, so the outer catch does not run for a
                    // cancelled validation.
                    if (e is kotlin.coroutines.cancellation.CancellationException) {
                        Napier.i("Access code validation cancelled")
                        state.value = state.value.copy(loading = false)
                        return
                    }
                    Napier.e("Failed to validate access code", e)
                    state.value =
                        state.value.copy(loading = false, errorMessage = e.exceptionMessage)
                }
            } else {
                // The raw qrData goes into the localized message, and the outer catch below then
                // turns that message into errorMessage.
                val exceptionMessage = getString(
                    Res.string.invalid_qr_data,
                    qrData
                )
                throw Exception(exceptionMessage)
            }
        } catch (e: Exception) {
            // Reached by decode errors, by the lookup and format checks of the service-name
            // branch, and by invalid QR data; the inner catch blocks already handle errors that
            // occur after loading was set.
            if (e is kotlin.coroutines.cancellation.CancellationException) {
                Napier.i("Connection flow cancelled")
                state.value = state.value.copy(loading = false)
            } else {
                Napier.e("Failed to connect to robot server 2", e)
                state.value =
                    state.value.copy(loading = false, errorMessage = e.exceptionMessage)
            }
        }
    }

    /**
     * Clears loading, the error and the success flag together, so any alert or progress display
     * that depends on them closes.
     */
    fun onDismissAlerts() {
        state.value = state.value.copy(
            loading = false,
            errorMessage = null,
            connectionSuccess = false
        )
    }

    /**
     * A retry starts again from the first permission step rather than rerunning the last
     * connection attempt.
     */
    fun onRetry() {
        onScanClientIp()
    }
    /**
     * The state changes at once and is saved in the background; a failed save is not reflected
     * back into the state.
     */
    fun onTimeFormatSelected(timeFormat: TimeFormat) {
        state.value = state.value.copy(timeFormat = timeFormat)
        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            persistTimeFormat(timeFormat, this@SettingsViewModel)
        }
    }

    /**
     * Unlike time format and full screen, the language is not stored in the state here;
     * persistAppLanguage saves it and applies the locale.
     */
    fun onAppLanguageSelected(language: Language?) {
        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            persistAppLanguage(language, this@SettingsViewModel)
        }
    }

    fun onFullScreen(fullScreen: Boolean) {
        state.value = state.value.copy(fullScreen = fullScreen)
        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            persistFullScreen(fullScreen, this@SettingsViewModel)
        }
    }

    fun onScanClientIp() {
        // Entry point of the add-connection flow, logged before any permission handling.
        FirebaseAnalyticsTracker.logEvent("settings_qr_tapped")
        
        // Add breadcrumb for Sentry
        try {
            val breadcrumb = Breadcrumb()
            breadcrumb.message = if (platform == Platform.Desktop) {
                "Access code flow initiated (Desktop: local network -> manual entry)"
            } else {
                "QR/access code flow initiated on $platform"
            }
            breadcrumb.category = "scanner"
            breadcrumb.type = "user-interaction"
            Sentry.addBreadcrumb(breadcrumb)
        } catch (e: Exception) {
            Napier.e("Failed to add Sentry breadcrumb", e)
        }
        
        when (platform) {
            Platform.Desktop -> {
                // Desktop: Skip local network permission, go straight to manual entry
                onLocalNetworkPermissionGranted()
            }
            // onLocalNetworkPermissionGranted is not called on this path; the flow continues only
            // when whoever handles the emitted request calls it.
            Platform.iOS -> {
                // iOS: Request local network permission
                viewModelScope.launch {
                    // Launched on viewModelScope's default dispatcher, not on the io dispatcher
                    // used for the other emissions.
                    requestedLocalNetworkPermission.emit(false)
                }
            }
            Platform.Android -> {
                // Android: Continue with the camera permission check
                onLocalNetworkPermissionGranted()
            }
        }
    }

    /**
     * Called when local network access has been granted (or skipped on desktop).
     * Next step: request camera permission (mobile) or show manual entry (desktop).
     */
    fun onLocalNetworkPermissionGranted() {
        // Desktop has no camera step: the AppState flag is set and manual code entry opens
        // directly.
        if (platform == Platform.Desktop) {
            // Desktop: Go straight to manual entry (no camera)
            AppState.localNetworkPermissionGrantedFromSettingsView.value = true
            state.value = state.value.copy(showManualEntry = true)
            return
        }

        // Mobile: Check camera permission
        if (!isCameraPermissionGranted()) {
            Napier.i("Requesting camera permission...")
            viewModelScope.launch(Utility.CoroutineContextProvider.io) {
                requestedCameraPermission.emit(true)
            }
            return
        }

        // Camera permission already granted, proceed to QR scanner
        AppState.localNetworkPermissionGrantedFromSettingsView.value = true
        onCameraPermissionGranted()
    }

    /**
     * Called when camera permission has been granted.
     * Shows the QR scanner.
     */
    fun onCameraPermissionGranted() {
        // Add breadcrumb for Sentry
        try {
            val breadcrumb = Breadcrumb()
            breadcrumb.message = "Camera permission granted, opening QR scanner (QRKit on $platform)"
            breadcrumb.category = "scanner"
            breadcrumb.type = "user-interaction"
            Sentry.addBreadcrumb(breadcrumb)
        } catch (e: Exception) {
            Napier.e("Failed to add Sentry breadcrumb", e)
        }
        
        // Show QR scanner
        state.value = state.value.copy(showQrScanner = true)
    }

    /** Called when user cancels/dismisses QR scanner */
    fun onQrScannerViewDismissed() {
        // Add breadcrumb for Sentry
        try {
            val breadcrumb = Breadcrumb()
            breadcrumb.message = "QR scanner dismissed by user"
            breadcrumb.category = "scanner"
            breadcrumb.type = "user-interaction"
            Sentry.addBreadcrumb(breadcrumb)
        } catch (e: Exception) {
            Napier.e("Failed to add Sentry breadcrumb", e)
        }
        
        // Closes the scanner without starting any connection.
        state.value = state.value.copy(showQrScanner = false)
    }

    /** Called when QR code is successfully scanned */
    fun onQrScannerViewFinished(qrText: String) {
        Napier.i("onQrScannerViewFinished")
        FirebaseAnalyticsTracker.logEvent("settings_qr_scanned")
        
        // Add breadcrumb for Sentry
        try {
            val breadcrumb = Breadcrumb()
            // Only the length of the scanned text is recorded, not its content, which can include
            // a password.
            breadcrumb.message = "QR code successfully scanned (${qrText.length} chars via QRKit)"
            breadcrumb.category = "scanner"
            breadcrumb.type = "user-interaction"
            Sentry.addBreadcrumb(breadcrumb)
        } catch (e: Exception) {
            Napier.e("Failed to add Sentry breadcrumb", e)
        }
        
        // Launched in the connect scope instead of viewModelScope, so onCancelConnect can cancel
        // this attempt.
        connectCoroutinesScope.launch {
            connectToRobotServer(qrText)
        }
    }

    /** Called when QR scanner encounters an error */
    fun onQrScannerViewFailure(error: String) {
        Napier.e("onQrScannerViewFailure: $error")
        
        // Capture scanner failures to Sentry with detailed context
        try {
            // The tags record where the error came from and its length; the same text is then also
            // shown to the user as a snackbar.
            Sentry.captureException(Exception("QR Scanner Error: $error")) { scope ->
                scope.setTag("scanner.error_source", "qrscanner_callback")
                scope.setTag("scanner.library", "qrkit")
                scope.setTag("error_length", error.length.toString())
            }
        } catch (e: Exception) {
            Napier.e("Failed to capture Sentry exception", e)
        }
        
        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            showSnackbarError(Exception(error))
        }
    }

    /** Called when user cancels manual code entry. */
    fun onManualCodeEntryDismissed() {
        state.value = state.value.copy(showManualEntry = false)
    }

    /** Called when an access code is submitted via manual code entry. */
    fun onManualCodeEntryFinished(accessCode: String) {
        Napier.i("onManualCodeEntryFinished")
        FirebaseAnalyticsTracker.logEvent("settings_manual_code_entered")

        try {
            val breadcrumb = Breadcrumb()
            breadcrumb.message = "Manual access code entered (${accessCode.length} chars)"
            breadcrumb.category = "scanner"
            breadcrumb.type = "user-interaction"
            Sentry.addBreadcrumb(breadcrumb)
        } catch (e: Exception) {
            Napier.e("Failed to add Sentry breadcrumb", e)
        }

        // Wrap the access code in the QR JSON shape so connectToRobotServer can handle it.
        val qrText = Utility.jsonConfig.encodeToString(
            RobotServerConnectionConfig(null, null, accessCode, null, null)
        )
        // The entry dialog is hidden before the attempt starts; progress is then shown through
        // loading in connectToRobotServer.
        state.value = state.value.copy(showManualEntry = false)
        connectCoroutinesScope.launch {
            connectToRobotServer(qrText)
        }
    }

    /**
     * There are three cases. Turning notifications on without the permission emits a request and
     * leaves notificationsEnabled unchanged until onNotificationPermissionGranted. Turning them on
     * with the permission sets the flag at once. Turning them off clears the flag and, except on
     * desktop, opens the system app settings.
     */
    fun onReceiveNotificationsChanged(enable: Boolean) {
        if (enable && !isNotificationPermissionGranted()) {
            Napier.i("Requesting notification permission...")
            // This emission uses the main dispatcher, unlike the io dispatcher used for the camera
            // request.
            viewModelScope.launch(Utility.CoroutineContextProvider.main) {
                requestedNotificationPermission.emit(true)
            }
        } else if (enable && isNotificationPermissionGranted()) {
            state.value = state.value.copy(notificationsEnabled = true)
        } else {
            state.value = state.value.copy(notificationsEnabled = false)
            if (platform != Platform.Desktop) {
                openAppSettings()
            }
        }
    }

    fun onNotificationPermissionGranted() {
        state.value = state.value.copy(notificationsEnabled = true)
    }

    /**
     * Cancelling the scope ends a running connectToRobotServer, whose catch and finally blocks
     * then clear loading and restore the flag. A new scope is created because a cancelled scope
     * cannot start new work. loading is cleared here as well so the UI does not wait for that
     * cleanup.
     */
    fun onCancelConnect() {
        try {
            connectCoroutinesScope.cancel()
        } catch (e: Exception) {
            Napier.w("Failed to cancel connect scope", e)
        }
        connectCoroutinesScope = Utility.getNewCoroutineScope()
        state.update { it.copy(loading = false) }

        // Disconnect from the server, then allow the client to reconnect again
        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            multiRobotComsClient.disconnectFromServer()
            AppViewModel.ssAllowClientToReconnectToServer = true
        }
    }

    /**
     * Hands the chosen config to utilityService and then reloads the list; a failure is logged and
     * shown as a snackbar, with no change to the state.
     */
    fun onConnectionConfigSelected(config: RobotServerConnectionConfig) {
        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            try {
                utilityService.setRobotServerConnectionConfig(config)
                refreshConnectionState()
            } catch (e: Exception) {
                Napier.e("Failed to select robot server connection config", e)
                showSnackbarError(e)
            }
        }
    }

    /**
     * Deletion takes two steps: this only records the config awaiting confirmation, and nothing is
     * removed until onConfirmDeleteConnectionConfig.
     */
    fun onRequestDeleteConnectionConfig(config: RobotServerConnectionConfig) {
        state.update { it.copy(pendingDeleteConfig = config) }
    }

    fun onDismissDeleteConnectionConfig() {
        state.update { it.copy(pendingDeleteConfig = null) }
    }

    fun onConfirmDeleteConnectionConfig() {
        // Does nothing if no deletion is pending.
        val config = state.value.pendingDeleteConfig ?: return
        viewModelScope.launch(Utility.CoroutineContextProvider.io) {
            deleteConnectionConfig(config, this@SettingsViewModel)
        }
    }

}

/**
 * Reads the current global settings, replaces the time format and saves the whole object.
 */
private suspend fun persistTimeFormat(timeFormat: TimeFormat, viewModel: SettingsViewModel) {
    val userSettings = AppState.userSettings.copy(timeFormat = timeFormat)
    viewModel.utilityService.saveUserSettings(userSettings)
}

/**
 * The first seven arguments come from the old settings' component functions and the eighth is
 * replaced with language?.shortCode, so this relies on the constructor order of UserSettings; a
 * null language stores null.
 */
private suspend fun persistAppLanguage(language: Language?, viewModel: SettingsViewModel) {
    val oldSettings: UserSettings = AppState.userSettings
    // Only the app language changes; every other setting is kept.
    val newSettings: UserSettings = oldSettings.copy(
        oldSettings.component1(),
        oldSettings.component2(),
        oldSettings.component3(),
        oldSettings.component4(),
        oldSettings.component5(),
        oldSettings.component6(),
        oldSettings.component7(),
        language?.shortCode
    )

    viewModel.utilityService.saveUserSettings(newSettings)
    // The locale is applied only after the settings have been saved, and the same code is passed,
    // null included.
    setAppLocale(language?.shortCode)
}

/**
 * Same positional copy as the language case, but here the sixth argument is replaced with
 * fullScreen; a change in UserSettings' parameter order would move the value to another field.
 */
private suspend fun persistFullScreen(fullScreen: Boolean, viewModel: SettingsViewModel) {
    val oldSettings: UserSettings = AppState.userSettings
    // Only the full screen flag changes; every other setting is kept.
    val newSettings: UserSettings = oldSettings.copy(
        oldSettings.component1(),
        oldSettings.component2(),
        oldSettings.component3(),
        oldSettings.component4(),
        oldSettings.component5(),
        fullScreen,
        oldSettings.component7(),
        oldSettings.component8()
    )

    viewModel.utilityService.saveUserSettings(newSettings)
}

/**
 * Removes every saved config equal to the given one. If that was the current config, the first
 * remaining one becomes current: deleting A from [A, B, C] with A current gives [B, C] with B
 * current, and deleting the only entry leaves an empty list with no current config. The client is
 * disconnected only when the current config was removed.
 */
private suspend fun deleteConnectionConfig(config: RobotServerConnectionConfig, viewModel: SettingsViewModel) {
    try {
        val oldSettings: UserSettings = AppState.userSettings
        val isCurrentDeleted: Boolean = oldSettings.currentRobotServerConnectionConfig == config
        val updatedConnections: List<RobotServerConnectionConfig> =
            oldSettings.robotServerConnectionConfigs.filterNot { it == config }

        val updatedCurrent: RobotServerConnectionConfig? =
            if (isCurrentDeleted) updatedConnections.firstOrNull() else oldSettings.currentRobotServerConnectionConfig

        val newSettings: UserSettings = oldSettings.copy(
            robotServerConnectionConfigs = updatedConnections,
            currentRobotServerConnectionConfig = updatedCurrent
        )
        viewModel.utilityService.saveUserSettings(newSettings)
        if (isCurrentDeleted) {
            viewModel.multiRobotComsClient.disconnectFromServer()
        }
        viewModel.refreshConnectionState()
    } catch (e: Exception) {
        Napier.e("Failed to delete robot server connection config", e)
        // A failure leaves the saved settings as they were and shows the error as a snackbar.
        viewModel.showSnackbarError(e)
    } finally {
        // Clears only the last state field; all others are kept.
        viewModel.state.update { it ->
            it.copy(
                it.component1(),
                it.component2(),
                it.component3(),
                it.component4(),
                it.component5(),
                it.component6(),
                it.component7(),
                it.component8(),
                it.component9(),
                it.component10(),
                it.component11(),
                it.component12(),
                null
            )
        }
    }
}
