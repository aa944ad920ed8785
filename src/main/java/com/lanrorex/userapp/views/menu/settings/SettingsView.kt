/*
 * Renders the Settings screen from a view model's state and routes every user action back to that
 * view model. SettingsView collects the state flow and the saved app language, then passes the
 * state and the view model's handlers into SettingsViewContent. SettingsViewContent holds only its
 * menu-open flags and a read of the saved settings. It draws the alerts and permission requests
 * first, then exactly one body: manual code entry, the QR scanner, or the scrolling list of
 * settings. The private composable values at the end supply the icons and labels those bodies
 * reuse, and the preview feeds the content a sample state with no-op callbacks.
 */
package com.lanrorex.userapp.views.menu.settings

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Print
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.access_code
import belbevex.composeapp.generated.resources.cancel
import belbevex.composeapp.generated.resources.connecting
import belbevex.composeapp.generated.resources.delete
import belbevex.composeapp.generated.resources.language_settings
import belbevex.composeapp.generated.resources.language_system_default
import belbevex.composeapp.generated.resources.manage_account
import belbevex.composeapp.generated.resources.more_options
import belbevex.composeapp.generated.resources.open_notification_settings
import belbevex.composeapp.generated.resources.open_vpn_settings
import belbevex.composeapp.generated.resources.printer_settings
import belbevex.composeapp.generated.resources.settings
import belbevex.composeapp.generated.resources.title_about_view
import belbevex.composeapp.generated.resources.vpn_detected_please_disable
import com.lanrorex.userapp.shared.compose.ui.theme.darkGray
import com.lanrorex.userapp.shared.compose.ui.theme.darkGreen
import com.lanrorex.userapp.shared.compose.ui.theme.itemStartEndSpacing
import com.lanrorex.userapp.shared.compose.ui.theme.itemTopBottomSpacing
import com.lanrorex.userapp.shared.compose.ui.theme.skyBlue
import com.lanrorex.userapp.shared.compose.views.helpers.navigateToScreen
import com.lanrorex.userapp.shared.compose.views.main.BaseView
import com.lanrorex.userapp.shared.compose.views.main.OnLifecycleEvent
import com.lanrorex.userapp.shared.compose.views.permissions.CameraPermission
import com.lanrorex.userapp.shared.compose.views.permissions.LocalNetworkPermission
import com.lanrorex.userapp.shared.compose.views.permissions.NotificationPermission
import com.lanrorex.userapp.shared.compose.views.reusableComponents.BetterToast
import com.lanrorex.userapp.shared.compose.views.reusableComponents.ManualCodeEntryView
import com.lanrorex.userapp.shared.compose.views.reusableComponents.QrScannerView
import com.lanrorex.userapp.shared.compose.views.reusableComponents.ScrollView
import com.lanrorex.userapp.shared.compose.views.reusableComponents.Status
import com.lanrorex.userapp.shared.compose.views.reusableComponents.WarnBox
import com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts.DeleteConfirmationAlert
import com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts.ErrorAlert
import com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts.LoadingAlert
import com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts.SuccessAlert
import com.lanrorex.userapp.shared.constants.AI_PHONE_LINK
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.Language
import com.lanrorex.userapp.shared.models.RobotServerConnectionConfig
import com.lanrorex.userapp.shared.models.TimeFormat
import com.lanrorex.userapp.shared.models.ss.SSClientConnectionStatusEnum
import com.lanrorex.userapp.shared.utility.openLink
import com.lanrorex.userapp.shared.utility.openVPNSettings
import com.lanrorex.userapp.views.menu.about.AboutView
import com.lanrorex.userapp.views.menu.printerSettings.PrinterSettingsView
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.serialization.Serializable
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * Serializable object identifying the Settings screen.
 */
@Serializable
object SettingsView

/**
 * Connects the view model to the content. Each new value of the state flow recomposes the content,
 * and a change of the saved app language rebuilds it from scratch.
 */
@Composable
fun SettingsView(viewModel: SettingsViewModel, navController: NavHostController) {
    // The view model is passed to the lifecycle helper on each composition, before any state is
    // read.
    OnLifecycleEvent(viewModel)

    // The delegated read unwraps the flow's current value, so the content always receives a
    // complete SettingsState snapshot rather than the flow.
    val state by viewModel.state.collectAsState()
    // This value is only the key for the block below. The content collects the saved settings
    // again itself to draw the language picker.
    val appLanguage = AppState.userSettingsState.collectAsState().value.appLanguage

    // A newly chosen language draws the whole screen anew, so every text on it follows at once.
    key(appLanguage) {
        // asSharedFlow hands over a read-only view of the error flow, so the content can collect
        // errors but cannot emit them.
        SettingsViewContent(
            navController = navController,
            state = state,
            snackbarError = viewModel.snackbarError.asSharedFlow(),
            onDismissAlerts = viewModel::onDismissAlerts,
            onRetry = viewModel::onRetry,
            onTimeFormatSelected = viewModel::onTimeFormatSelected,
            requestedNotificationPermission = viewModel.requestedNotificationPermission,
            onNotificationPermissionGranted = viewModel::onNotificationPermissionGranted,
            onReceiveNotificationsChanged = viewModel::onReceiveNotificationsChanged,
            onScanClientIp = viewModel::onScanClientIp,
            requestedCameraPermission = viewModel.requestedCameraPermission,
            onCameraPermissionGranted = viewModel::onCameraPermissionGranted,
            requestedLocalNetworkPermission = viewModel.requestedLocalNetworkPermission,
            onLocalNetworkPermissionGranted = viewModel::onLocalNetworkPermissionGranted,
            onQrScannerViewDismissed = viewModel::onQrScannerViewDismissed,
            onQrScannerViewFinished = viewModel::onQrScannerViewFinished,
            onQrScannerViewFailure = viewModel::onQrScannerViewFailure,
            onManualCodeEntryDismissed = viewModel::onManualCodeEntryDismissed,
            onManualCodeEntryFinished = viewModel::onManualCodeEntryFinished,
            onCancelConnect = viewModel::onCancelConnect,
            onFullScreen = viewModel::onFullScreen,
            onConnectionConfigSelected = viewModel::onConnectionConfigSelected,
            onRequestDeleteConnectionConfig = viewModel::onRequestDeleteConnectionConfig,
            onDismissDeleteConnectionConfig = viewModel::onDismissDeleteConnectionConfig,
            onConfirmDeleteConnectionConfig = viewModel::onConfirmDeleteConnectionConfig,
            onAppLanguageSelected = viewModel::onAppLanguageSelected,
        )
    }
}

/**
 * Takes all data as parameters and reports every change through callbacks, so the preview can
 * drive it without a view model. Alerts and permission requests are composed before BaseView and
 * outside the body branches, so they stay active whichever body is shown.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsViewContent(
    navController: NavHostController,
    state: SettingsState,
    snackbarError: SharedFlow<String>,
    onDismissAlerts: () -> Unit,
    onRetry: () -> Unit,
    onTimeFormatSelected: (TimeFormat) -> Unit,
    requestedNotificationPermission: SharedFlow<Boolean>,
    onNotificationPermissionGranted: () -> Unit,
    onReceiveNotificationsChanged: (Boolean) -> Unit,
    onScanClientIp: () -> Unit,
    requestedCameraPermission: SharedFlow<Boolean>,
    onCameraPermissionGranted: () -> Unit,
    requestedLocalNetworkPermission: SharedFlow<Boolean>,
    onLocalNetworkPermissionGranted: () -> Unit,
    onQrScannerViewDismissed: () -> Unit,
    onQrScannerViewFinished: (String) -> Unit,
    onQrScannerViewFailure: (String) -> Unit,
    onManualCodeEntryDismissed: () -> Unit,
    onManualCodeEntryFinished: (String) -> Unit,
    onCancelConnect: () -> Unit,
    onFullScreen: (Boolean) -> Unit,
    onConnectionConfigSelected: (RobotServerConnectionConfig) -> Unit,
    onRequestDeleteConnectionConfig: (RobotServerConnectionConfig) -> Unit,
    onDismissDeleteConnectionConfig: () -> Unit,
    onConfirmDeleteConnectionConfig: () -> Unit,
    onAppLanguageSelected: (Language?) -> Unit,
) {
    // The app language is not part of the screen state; it is read from the saved settings.
    val userSettings by AppState.userSettingsState.collectAsState()
    // Null when no language short code is saved. The picker then shows the system-default label
    // instead of a language title.
    val appLanguage = userSettings.appLanguage?.let { Language.getLanguageByShortCode(it) }

    // Prefers the config name, then the service name, then the access code
    fun configLabel(config: RobotServerConnectionConfig): String =
        listOf(config.name, config.serviceName, config.accessCode)
            .firstOrNull { !it.isNullOrBlank() }.orEmpty()

    // Sits outside the body branches, so errors emitted while the scanner or manual entry is open
    // are still collected.
    BetterToast(snackbarError)

    // The permission requests of the scan flow and the notifications switch.
    NotificationPermission(navController, requestedNotificationPermission, {}, {}, onNotificationPermissionGranted)
    // Only the last callback of each request is wired to the view model. The two lambdas before it
    // are no-ops, so those outcomes change no state.
    CameraPermission(navController, requestedCameraPermission, {}, {}, onCameraPermissionGranted)
    LocalNetworkPermission(navController, requestedLocalNetworkPermission, {}, {}, onLocalNetworkPermissionGranted)

    // Shown while errorMessage is non-null. Both dismiss and retry go to the view model, and the
    // view model is what clears the message.
    ErrorAlert(errorMsg = state.errorMessage, onDismiss = onDismissAlerts, onRetry = onRetry)
    // Shares onDismissAlerts with the error alert, so one handler closes whichever of the two is
    // showing.
    SuccessAlert(showAlert = state.connectionSuccess, onDismiss = onDismissAlerts)
    // Hiding the loading alert cancels the check under way.
    LoadingAlert(
        title = stringResource(Res.string.connecting),
        dismissButtonText = stringResource(Res.string.cancel),
        showAlert = state.loading,
        onDismiss = onCancelConnect
    )

    // Visible exactly while a config is pending deletion. The name comes from configLabel: for
    // example, a null name, a blank service name and access code "12345" give "12345", and if all
    // three are blank the name is empty.
    DeleteConfirmationAlert(
        showAlert = state.pendingDeleteConfig != null,
        onDelete = onConfirmDeleteConnectionConfig,
        onDismiss = onDismissDeleteConnectionConfig,
        itemName = state.pendingDeleteConfig?.let { configLabel(it) }
    )

    // Remembered across recompositions, but the key(appLanguage) block in SettingsView discards
    // it, so a language change closes the menu.
    var menuExpanded by remember { mutableStateOf(false) }

    BaseView(
        navController = navController,
        title = stringResource(Res.string.settings),
        actions = {
            Box {
                // Opening only sets the flag. The dropdown next to the button reads it on the
                // following recomposition.
                IconButton(onClick = { menuExpanded = true }, content = moreOptionsIcon)
                // Tapping outside the menu or pressing back sends a dismiss request, which clears
                // the flag.
                DropdownMenu(
                    expanded = menuExpanded,
                    onDismissRequest = { menuExpanded = false }
                ) {
                    // Each item clears menuExpanded before acting, so the menu is already closed
                    // when the user returns from the opened screen.
                    DropdownMenuItem(
                        text = printerSettingsEntry,
                        onClick = {
                            menuExpanded = false
                            navController.navigateToScreen(PrinterSettingsView)
                        }
                    )
                    // Leaves the navigation stack unchanged and opens the fixed AI_PHONE_LINK
                    // through openLink.
                    DropdownMenuItem(
                        text = manageAccountEntry,
                        onClick = {
                            menuExpanded = false
                            openLink(AI_PHONE_LINK)
                        }
                    )
                    // Navigates by the serializable AboutView object, the same way
                    // PrinterSettingsView is reached above.
                    DropdownMenuItem(
                        text = aboutEntry,
                        onClick = {
                            menuExpanded = false
                            navController.navigateToScreen(AboutView)
                        }
                    )
                }
            }
        }
    ) {
        // Picks the body by precedence. Manual entry wins over the scanner, which wins over the
        // list, so if both flags are true only the manual entry view is drawn.
        if (state.showManualEntry) {
            ManualCodeEntryView(
                onCancel = onManualCodeEntryDismissed,
                onSubmit = onManualCodeEntryFinished,
                onDismiss = onManualCodeEntryDismissed
            )
        } else if (state.showQrScanner) {
            QrScannerView(
                onDismissed = onQrScannerViewDismissed,
                onFinished = onQrScannerViewFinished,
                onFailure = onQrScannerViewFailure
            )
        } else {
            // The default body, shown only while neither the scanner nor manual entry is open.
            ScrollView {
                // The warning is placed first, so it appears above every other setting whenever
                // vpnEnabled is true.
                if (state.vpnEnabled) {
                    WarnBox(content = vpnWarning)
                }

                // Scan (on desktop: access code entry) and the saved configs
                Column(verticalArrangement = Arrangement.spacedBy(itemTopBottomSpacing)) {
                    // Read here because the scan button below uses the label twice, as the
                    // crossfade target and as the button text.
                    val scanLabel = stringResource(Res.string.access_code)
                    // Tapping the button only notifies the view model. Whether the scanner or the
                    // manual entry opens depends on the flags it sets in the state.
                    Button(onClick = onScanClientIp) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(itemStartEndSpacing),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // scanIcon ignores the label it receives, so each crossfade target
                            // draws the same QR icon.
                            Crossfade(targetState = scanLabel, content = scanIcon)
                            Text(text = scanLabel)
                        }
                    }

                    // One row per stored config, in list order. A row's radio button is selected
                    // when its config equals the current one, so a null current config leaves
                    // every button unselected.
                    state.connectionConfigs.forEach { config ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            RadioButton(
                                selected = config == state.currentConnectionConfig,
                                onClick = { onConnectionConfigSelected(config) }
                            )
                            // The weight makes the label take all remaining width, which pushes
                            // the delete button to the end of the row.
                            Text(text = configLabel(config), modifier = Modifier.weight(1f))
                            // Deleting only marks the config as pending. The actual removal waits
                            // for confirmation in DeleteConfirmationAlert.
                            IconButton(onClick = { onRequestDeleteConnectionConfig(config) }, content = deleteIcon)
                        }
                    }

                    // The robot-server connection of the current config
                    if (!state.currentConnectionConfig?.serviceName.isNullOrBlank()) {
                        // The status block is composed only when the current config has a
                        // non-blank service name, so a null config or a blank name hides it. The
                        // label starts empty because it is filled asynchronously.
                        var statusLabel by remember { mutableStateOf("") }
                        // The effect restarts for each new status, and the label stays on its
                        // previous text until getLabel returns.
                        LaunchedEffect(state.clientConnectionStatus) {
                            statusLabel = state.clientConnectionStatus.getLabel()
                        }
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(itemStartEndSpacing),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // A fixed 30 dp black icon, unaffected by the theme colors.
                            largeQrIcon()
                            // The when covers all three statuses: gray while disconnected, sky
                            // blue while connecting, dark green once connected.
                            Status(
                                text = statusLabel,
                                color = when (state.clientConnectionStatus) {
                                    SSClientConnectionStatusEnum.DISCONNECTED -> darkGray
                                    SSClientConnectionStatusEnum.CONNECTING -> skyBlue
                                    SSClientConnectionStatusEnum.CONNECTED -> darkGreen
                                }
                            )
                        }
                    }
                }

                // App language: the system default or one of the app's languages
                Row(
                    horizontalArrangement = Arrangement.spacedBy(itemStartEndSpacing),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Decorative only, so no content description is given.
                    Icon(imageVector = Icons.Default.Language, contentDescription = null)
                    // A separate flag from menuExpanded, so the language menu and the top-bar menu
                    // open and close independently.
                    var languageMenuExpanded by remember { mutableStateOf(false) }
                    Box {
                        TextButton(onClick = { languageMenuExpanded = true }) {
                            // The button shows the currently saved choice, either the
                            // system-default text or the language's title.
                            if (appLanguage == null) systemDefaultLanguageLabel() else Text(text = appLanguage.title)
                        }
                        DropdownMenu(
                            expanded = languageMenuExpanded,
                            onDismissRequest = { languageMenuExpanded = false }
                        ) {
                            // Choosing the system default passes null, which is also how a missing
                            // saved language is represented.
                            DropdownMenuItem(
                                text = systemDefaultLanguageLabel,
                                onClick = {
                                    languageMenuExpanded = false
                                    onAppLanguageSelected(null)
                                }
                            )
                            // One item per Language entry, in declaration order, listed after the
                            // system-default item.
                            Language.entries.forEach { language ->
                                DropdownMenuItem(
                                    text = { Text(text = language.title) },
                                    onClick = {
                                        languageMenuExpanded = false
                                        onAppLanguageSelected(language)
                                    }
                                )
                            }
                        }
                    }
                    // The action object is itself a () -> Unit, so it is passed directly as the
                    // click handler.
                    TextButton(onClick = OpenAppLanguageSettingsAction, content = languageSettingsLabel)
                }

                // Each button's shape comes from its index and the entry count. With two formats,
                // index 0 gets the rounded start shape and index 1 the rounded end shape.
                // Selection follows state.timeFormat, and a tap only reports the chosen format.
                // Each label is loaded in its own effect keyed on the format, so it starts empty.
                SingleChoiceSegmentedButtonRow {
                    TimeFormat.entries.forEachIndexed { index, timeFormat ->
                        SegmentedButton(
                            selected = timeFormat == state.timeFormat,
                            onClick = { onTimeFormatSelected(timeFormat) },
                            shape = SegmentedButtonDefaults.itemShape(index = index, count = TimeFormat.entries.size),
                            label = {
                                val modeLabel = remember { mutableStateOf("") }
                                LaunchedEffect(timeFormat) { loadModeLabel(timeFormat, modeLabel) }
                                Text(text = modeLabel.value)
                            }
                        )
                    }
                }

                // The notifications row: an icon, a switch, and a button that opens the system
                // settings.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(itemStartEndSpacing),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(imageVector = Icons.Default.Notifications, contentDescription = null)
                    // The switch moves only when the view model publishes a new
                    // notificationsEnabled value. A tap just reports the requested value.
                    Switch(checked = state.notificationsEnabled, onCheckedChange = onReceiveNotificationsChanged)
                    // Opens the app's system settings page through OpenAppSettingsAction instead
                    // of changing anything inside the app.
                    TextButton(onClick = OpenAppSettingsAction, content = notificationSettingsLabel)
                }

                Row(
                    horizontalArrangement = Arrangement.spacedBy(itemStartEndSpacing),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Decorative icon for the full-screen switch, without a content description.
                    Icon(imageVector = Icons.Default.Fullscreen, contentDescription = null)
                    // Like the notifications switch, this reflects state.fullScreen and only
                    // reports the requested value.
                    Switch(checked = state.fullScreen, onCheckedChange = onFullScreen)
                }
            }
        }
    }
}

/**
 * Loads the display label for [mode] asynchronously and writes the
 * result to [modeLabel].
 *
 * @param mode     The [TimeFormat] whose label is needed.
 * @param modeLabel Mutable state holder updated with the fetched label.
 */
internal suspend fun loadModeLabel(mode: TimeFormat, modeLabel: MutableState<String>) {
    // Suspends until the label is ready. Writing to the state holder then recomposes the Text that
    // reads modeLabel.value.
    modeLabel.value = mode.getLabel()
}

/**
 * Typed to take a String so it fits Crossfade's content parameter; the value itself is unused.
 */
private val scanIcon: @Composable (String) -> Unit =
    { _ ->
        Icon(imageVector = Icons.Default.QrCodeScanner, contentDescription = null)
    }

/**
 * Tinted with the theme's error color, and described with the delete text for accessibility.
 */
private val deleteIcon: @Composable () -> Unit =
    {
        Icon(
            imageVector = Icons.Default.Delete,
            contentDescription = stringResource(Res.string.delete),
            tint = MaterialTheme.colorScheme.error,
        )
    }

/**
 * Used both as the language button's content and as the system-default menu item's text.
 */
private val systemDefaultLanguageLabel: @Composable () -> Unit =
    @Composable { Text(text = stringResource(Res.string.language_system_default)) }

/**
 * Drawn in front of the connection status at a fixed size and color.
 */
private val largeQrIcon: @Composable () -> Unit =
    {
        Icon(
            imageVector = Icons.Default.QrCodeScanner,
            contentDescription = null,
            modifier = Modifier.size(30.dp),
            tint = Color.Black,
        )
    }

/**
 * The RowScope receiver matches TextButton's content slot, so this can be passed as that content
 * directly.
 */
private val notificationSettingsLabel: @Composable RowScope.() -> Unit =
    {
        Text(
            text = stringResource(Res.string.open_notification_settings),
        )
    }

/**
 * Same RowScope shape as the other button labels, used for the language-settings button.
 */
private val languageSettingsLabel: @Composable RowScope.() -> Unit =
    {
        Text(text = stringResource(Res.string.language_settings))
    }

/**
 * Same RowScope shape, used inside the VPN warning's button.
 */
private val vpnSettingsLabel: @Composable RowScope.() -> Unit =
    {
        Text(text = stringResource(Res.string.open_vpn_settings))
    }

/**
 * The warning text sits above a zero-padding button of fixed 30 dp height, so the button lines up
 * with the text. Tapping it opens the device's VPN settings.
 */
private val vpnWarning: @Composable () -> Unit =
    {
        Column {
            // The warning text that appears while vpnEnabled is true.
            Text(text = stringResource(Res.string.vpn_detected_please_disable))

            // A compact button for opening the device's VPN settings.
            TextButton(
                onClick = { openVPNSettings() },
                contentPadding = PaddingValues(all = 0.dp),
                modifier =
                    Modifier
                        .padding(all = 0.dp)
                        .height(30.dp),
                content = vpnSettingsLabel,
            )
        }
    }

/**
 * Drawn inside the top-bar icon button that opens the overflow menu.
 */
private val moreOptionsIcon: @Composable () -> Unit =
    {
        Icon(
            imageVector = Icons.Default.MoreVert,
            contentDescription = stringResource(Res.string.more_options),
        )
    }

/**
 * The three overflow entries share this layout: a decorative icon padded at its end, followed by
 * the entry text.
 */
private val printerSettingsEntry: @Composable () -> Unit =
    {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Icon(
                imageVector = Icons.Default.Print,
                contentDescription = null,
                modifier = Modifier.padding(end = itemStartEndSpacing),
            )
            // Label of the printer settings entry.
            Text(text = stringResource(Res.string.printer_settings))
        }
    }

/**
 * The account entry's icon, followed by its text.
 */
private val manageAccountEntry: @Composable () -> Unit =
    {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Icon(
                imageVector = Icons.Default.Phone,
                contentDescription = null,
                modifier = Modifier.padding(end = itemStartEndSpacing),
            )
            // Label of the account entry.
            Text(text = stringResource(Res.string.manage_account))
        }
    }

/**
 * The about entry's icon, followed by its text.
 */
private val aboutEntry: @Composable () -> Unit =
    {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Icon(
                imageVector = Icons.Default.Info,
                contentDescription = null,
                modifier = Modifier.padding(end = itemStartEndSpacing),
            )
            // Reuses the about screen's title as this entry's label.
            Text(text = stringResource(Res.string.title_about_view))
        }
    }

// Preview of the settings screen with one sample server configuration and no-op callbacks.
@Preview
@Composable
fun SettingsViewContentPreview() {
    // Built from positional arguments, so their order must match the RobotServerConnectionConfig
    // constructor.
    val fakeConfig =
        RobotServerConnectionConfig(
            "robot-server-1",
            "pass",
            "12345",
            "My Company",
            "org-1",
        )

    // Other fields keep their defaults, some of which are read from AppState.userSettings when the
    // preview is composed.
    val fakeState =
        SettingsState(
            clientConnectionStatus = SSClientConnectionStatusEnum.CONNECTED,
            loading = false,
            connectionConfigs = listOf(fakeConfig),
            currentConnectionConfig = fakeConfig,
        )

    // Arguments are positional and must follow the parameter order of SettingsViewContent. Each
    // flow is a fresh MutableSharedFlow that never emits, and every callback does nothing.
    SettingsViewContent(
        rememberNavController(),
        fakeState,
        MutableSharedFlow(),
        {},
        {},
        { _: TimeFormat -> },
        MutableSharedFlow(),
        {},
        { _: Boolean -> },
        {},
        MutableSharedFlow(),
        {},
        MutableSharedFlow(),
        {},
        {},
        { _: String -> },
        { _: String -> },
        {},
        { _: String -> },
        {},
        { _: Boolean -> },
        { _: RobotServerConnectionConfig -> },
        { _: RobotServerConnectionConfig -> },
        {},
        {},
        { _ -> },
    )
}
