package com.lanrorex.userapp.views.menu.settings

import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.RobotServerConnectionConfig
import com.lanrorex.userapp.shared.models.TimeFormat
import com.lanrorex.userapp.shared.models.ss.SSClientConnectionStatusEnum

/** Immutable snapshot of all state required to render the Settings screen. */
data class SettingsState(
    /** Currently selected UI time format. */
    val timeFormat: TimeFormat = AppState.userSettings.timeFormat,
    /** True while a connection attempt is in progress. */
    val loading: Boolean = false,
    /** Non-null description of the most recent connection error. */
    val errorMessage: String? = null,
    /** True when the QR code scanner is visible. */
    val showQrScanner: Boolean = false,
    /** True when the manual code entry panel is visible. */
    val showManualEntry: Boolean = false,
    /** Connection status of the robot-server client. */
    val clientConnectionStatus: SSClientConnectionStatusEnum = SSClientConnectionStatusEnum.DISCONNECTED,
    /** Whether receiving notifications is enabled. */
    val notificationsEnabled: Boolean = false,
    /** True while the VPN warning is shown. */
    val vpnEnabled: Boolean = false,
    /** True while the connection-successful alert is shown. */
    val connectionSuccess: Boolean = false,
    /** Whether the app runs in full-screen mode. */
    val fullScreen: Boolean = AppState.userSettings.fullScreen,
    /** All stored connection configurations. */
    val connectionConfigs: List<RobotServerConnectionConfig> =
        AppState.userSettings.robotServerConnectionConfigs,
    /** Config currently selected. */
    val currentConnectionConfig: RobotServerConnectionConfig? =
        AppState.userSettings.currentRobotServerConnectionConfig,
    /** Config awaiting deletion confirmation; null when none is pending. */
    val pendingDeleteConfig: RobotServerConnectionConfig? = null
)
