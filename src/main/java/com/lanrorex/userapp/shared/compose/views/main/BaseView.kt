/*
 * Builds the shared screen frame: a Scaffold whose top bar holds the title, a back button,
 * printer, battery and clock status items, and the caller's actions, and whose body stacks network
 * alert banners above the caller's content. BaseView reads printer, network and display settings
 * straight from AppState, so every screen that uses it shows the same status without passing that
 * status in. The caller controls the body through baseViewState: Content shows only the content,
 * Loading covers it with a spinner, and Error covers it with the Error panel. The printer icon
 * either opens PrinterSettingsView or passes a Bluetooth permission request to BluetoothPermission
 * through a shared flow.
 */
package com.lanrorex.userapp.shared.compose.views.main

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Print
import androidx.compose.material.icons.outlined.PrintDisabled
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.lanrorex.userapp.shared.compose.ui.theme.IconSize
import com.lanrorex.userapp.shared.compose.ui.theme.containerPaddingNormal
import com.lanrorex.userapp.shared.compose.ui.theme.containerPaddingSmall
import com.lanrorex.userapp.shared.compose.ui.theme.darkGray
import com.lanrorex.userapp.shared.compose.ui.theme.itemStartEndSpacing
import com.lanrorex.userapp.shared.compose.ui.theme.itemTopBottomSpacing
import com.lanrorex.userapp.shared.compose.ui.theme.largeItemTopBottomSpacing
import com.lanrorex.userapp.shared.compose.ui.theme.red
import com.lanrorex.userapp.shared.compose.views.helpers.navigateToScreen
import com.lanrorex.userapp.shared.compose.views.helpers.tryPopBackStack
import com.lanrorex.userapp.shared.compose.views.permissions.BluetoothPermission
import com.lanrorex.userapp.shared.compose.views.reusableComponents.BackButton
import com.lanrorex.userapp.shared.compose.views.reusableComponents.DeviceBattery
import com.lanrorex.userapp.shared.compose.views.reusableComponents.LoadingIcon
import com.lanrorex.userapp.shared.connectivity.NetworkConnectionType
import com.lanrorex.userapp.shared.constants.Platform
import com.lanrorex.userapp.shared.constants.platform
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.PrinterConnectionStatus
import com.lanrorex.userapp.shared.models.PrinterConnectionType
import com.lanrorex.userapp.shared.utility.extensions.valueOrEmptyString
import com.lanrorex.userapp.views.menu.printerSettings.PrinterSettingsView
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.an_unknown_error_occurred
import belbevex.composeapp.generated.resources.baseline_cancel_24

/**
 * snackbarHostState defaults to a state remembered inside this call, which the caller cannot
 * reach, so a screen that wants to show its own snackbars must create the state and pass it in.
 * onBackPressed replaces the default back-stack pop for the toolbar button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("ktlint:compose:vm-forwarding-check")
@Composable
fun BaseView(
    navController: NavHostController,
    title: String? = null,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    baseViewState: BaseViewState = BaseViewState.Content,
    baseViewError: String? = null,
    onRefresh: (() -> Unit)? = null,
    canClearFocusOnTapOutside: Boolean = false,
    onBackPressed: (() -> Unit)? = null,
    disableBackBtn: Boolean = false,
    actions: (@Composable (RowScope.() -> Unit))? = null,
    content: @Composable (() -> Unit)
) {
    // Captured here so the tap handler below can clear focus, for example to close the keyboard
    // after editing a text field.
    val focusManager = LocalFocusManager.current

    // Receives the same navController and onBackPressed as the toolbar back button below.
    PlatformSpecificBackHandler(navController, onBackPressed)

    // Remembered so the same source is kept across recompositions. Together with indication =
    // null, it stops a tap on empty screen space from drawing a ripple.
    val interactionSource = remember { MutableInteractionSource() }

    Surface(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = interactionSource,
                indication = null
            ) {
                // The clickable is always attached, but it only clears focus when the caller opts
                // in. Taps that children do not consume reach this handler.
                if (canClearFocusOnTapOutside) {
                    focusManager.clearFocus()
                }
            }
    ) {
        // No replay and no buffer, so a request emitted while nothing collects the flow is
        // dropped. Remembering the flow keeps the same instance for BluetoothPermission across
        // recompositions.
        val bluetoothPermissionRequests = remember { MutableSharedFlow<Boolean>() }
        // Tied to this composition, so a pending permission emit is cancelled if the view leaves
        // the screen.
        val coroutineScope = rememberCoroutineScope()

        // requests Bluetooth permissions whenever a request is emitted
        BluetoothPermission(
            navController,
            bluetoothPermissionRequests,
            {},
            {},
            {}
        )

        Scaffold(
            topBar = {
                TopAppBar(
                    title = {
                        Text(
                            text = title.valueOrEmptyString
                        )
                    },
                    modifier = Modifier.displayCutoutPadding(),
                    navigationIcon = {
                        if (!disableBackBtn) {
                            // A custom onBackPressed replaces the pop completely. If the screen
                            // still needs to leave, the callback has to navigate on its own.
                            BackButton(navController) {
                                if (onBackPressed != null) {
                                    onBackPressed()
                                } else {
                                    navController.tryPopBackStack()
                                }
                            }
                        }
                    },
                    actions = {
                        Row(
                            modifier = Modifier.padding(end = if (actions != null) 0.dp else containerPaddingNormal),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // set when a status item is shown before the actions
                            var showVDivider = false

                            // This Row is composed inline before the actions block below, so
                            // showVDivider is already set when the divider check reads it. If the
                            // status items moved after the actions, the divider would never
                            // appear.
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(itemStartEndSpacing),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // hide printer icon in printer settings view
                                val currentEntry by navController.currentBackStackEntryAsState()
                                // Matches by substring of the route, so any route containing that
                                // text counts. A null entry, destination or route gives false
                                // through the == true comparison.
                                val isPrinterSettingsView =
                                    currentEntry?.destination?.route?.contains("PrinterSettingsView") == true

                                // Collected as state, so a change in connection status recomposes
                                // the icon choice and its visibility.
                                val printerConnectionStatus = AppState.printerConnectionStatus.collectAsState()
                                val printerSettings = AppState.userSettings.printerSettings
                                val mobilePrinterConfig = printerSettings.mobilePrinterConfig
                                val printerConnectionType = mobilePrinterConfig.connectionType
                                // Null, empty and whitespace-only addresses all count as no
                                // device. For example, " " gives false.
                                val bluetoothDeviceSet = !mobilePrinterConfig.bluetoothDeviceAddress.isNullOrBlank()

                                // The state object, not its value, is handed to the monitor
                                // function so that function can write to it. The delegate below
                                // reads it and recomposes the tint and the click behaviour.
                                val bluetoothNeedsAttentionState = remember { mutableStateOf(false) }
                                val bluetoothNeedsAttention by bluetoothNeedsAttentionState

                                // Derived in a loop, so it starts false and is re-read every second.
                                // The red tint and the permission request only apply when the type
                                // is Bluetooth, a device address is stored, and the permission is
                                // missing or Bluetooth is off. Changing either key restarts the loop.
                                LaunchedEffect(printerConnectionType, bluetoothDeviceSet) {
                                    monitorBluetoothNeedsAttention(
                                        printerConnectionType,
                                        bluetoothDeviceSet,
                                        bluetoothNeedsAttentionState
                                    )
                                }

                                // show printer icon only if a printer is configured or connected
                                val showPrinterIcon = if (platform == Platform.Desktop) {
                                    // On desktop, the connection type and status are ignored. An
                                    // empty config list, or configs whose names are all blank,
                                    // gives false and hides the icon.
                                    printerSettings.desktopPrinterConfigs.any { config -> !config.printerName.isNullOrBlank() }
                                } else if (printerConnectionType == PrinterConnectionType.BLUETOOTH) {
                                    // For Bluetooth, a stored address is enough to show the icon
                                    // even while disconnected. In that case it draws as
                                    // PrintDisabled.
                                    bluetoothDeviceSet
                                } else {
                                    // For any other connection type on a non-desktop platform, the
                                    // icon only appears while connected, so a disconnect makes it
                                    // disappear.
                                    printerConnectionStatus.value == PrinterConnectionStatus.CONNECTED
                                }

                                // The icon is hidden inside the printer settings screen itself,
                                // where it would only link back to the same place.
                                if (showPrinterIcon && !isPrinterSettingsView) {
                                    showVDivider = true

                                    // Color.Unspecified lets Icon fall back to its default content
                                    // colour. Red only applies while Bluetooth needs attention.
                                    val printerStatusColor = if (bluetoothNeedsAttention) red else Color.Unspecified
                                    IconButton(
                                        onClick = {
                                            // ask for Bluetooth permission if needed, otherwise open the printer settings
                                            if (bluetoothNeedsAttention) {
                                                // Emitting suspends, so it runs in the composition
                                                // scope instead of inside the click callback.
                                                coroutineScope.launch {
                                                    emitBluetoothPermissionRequest(bluetoothPermissionRequests)
                                                }
                                            } else {
                                                navController.navigateToScreen(PrinterSettingsView)
                                            }
                                        }
                                    ) {
                                        // The glyph depends only on the live status, not on the
                                        // branch that made the icon visible. For example, a stored
                                        // Bluetooth device that is not connected shows
                                        // PrintDisabled.
                                        Icon(
                                            contentDescription = null,
                                            imageVector = if (printerConnectionStatus.value == PrinterConnectionStatus.CONNECTED) Icons.Outlined.Print else Icons.Outlined.PrintDisabled,
                                            tint = printerStatusColor
                                        )
                                    }
                                }

                                // show battery and time
                                if (AppState.userSettings.fullScreen) {
                                    // Set before the battery is composed, so the divider also
                                    // appears when the printer icon is hidden but full-screen
                                    // status is shown.
                                    showVDivider = true
                                    DeviceBattery()

                                    // Starts empty, so the Text renders blank until
                                    // updateCurrentTime writes the first value.
                                    val time = remember { mutableStateOf("") }
                                    val timeFormat = AppState.userSettings.timeFormat

                                    // Keyed on timeFormat, so a format change cancels and restarts
                                    // the loop with an immediate update. The time is refreshed
                                    // every second, so it lags the clock by at most a second.
                                    LaunchedEffect(timeFormat) {
                                        updateCurrentTime(time)
                                    }

                                    // Reads time.value directly, so each update from the loop
                                    // recomposes only this status text.
                                    Text(time.value)
                                }
                            }

                            // separate the status items from the actions
                            actions?.let {
                                // The divider only appears when the caller supplies actions and at
                                // least one status item was shown. Without actions, nothing
                                // follows the status items that needs separating.
                                if (showVDivider) {
                                    VerticalDivider(Modifier.height(30.dp))
                                }

                                // Runs in the outer Row's RowScope, so the actions sit to the
                                // right of the status items and the divider.
                                it()
                            }
                        }
                    }
                )
            },
            snackbarHost = { SnackbarHost(snackbarHostState) }
        ) { innerPadding ->
            Box(
                modifier = Modifier
                    .displayCutoutPadding()
                    .padding(innerPadding)
                    .fillMaxSize()
                    .background(Color.White)
            ) {
                // The alert banners come first in this Column, so a visible banner pushes the
                // content down instead of covering it.
                Column(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    BadgeAlerts(navController)

                    Box(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // The content is always composed, even while loading or in error, so its
                        // state survives and the overlay below only hides it.
                        content()

                        // Drawn after content in the same Box, so it sits on top. The white
                        // background and fillMaxSize hide the content underneath. If the state is
                        // neither Loading nor Error, the overlay is an empty white box.
                        if (baseViewState != BaseViewState.Content) {
                            Box(
                                modifier = Modifier
                                    .background(Color.White)
                                    .fillMaxSize(),
                                contentAlignment = Alignment.Center
                            ) {
                                if (baseViewState == BaseViewState.Loading) {
                                    LoadingIcon(IconSize.LARGE)
                                } else if (baseViewState == BaseViewState.Error) {
                                    // A null baseViewError makes Error show its localized fallback
                                    // text. A null onRefresh hides the retry button.
                                    Error(baseViewError, onRefresh)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows at most one banner, because the two visibility conditions depend on opposite values of
 * isRobotConnection. For example, a robot config on cellular shows only the Wi-Fi banner, and no
 * robot config with no network shows only the internet banner.
 */
@Composable
fun BadgeAlerts(navController: NavHostController) {
    // True while rendering a preview, where both banners are forced hidden so preview images do
    // not depend on the host's network state.
    val previewMode = LocalInspectionMode.current

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val networkConnection by AppState.networkConnection.collectAsState()
        val hasWifi = networkConnection == NetworkConnectionType.WIFI
        val hasCellular = networkConnection == NetworkConnectionType.CELLULAR

        // a robot connection needs both a service name and a password
        val currentConfig = AppState.userSettings.currentRobotServerConnectionConfig
        // Both fields must be non-blank. For example, serviceName "a" with password "" gives
        // false, so that configuration is treated like having no robot at all.
        val isRobotConnection = currentConfig?.serviceName?.isNotBlank() == true
            && currentConfig?.password?.isNotBlank() == true

        // robot connection without Wi-Fi alert
        AnimatedVisibility(
            visible = isRobotConnection && !hasWifi && !previewMode,
            modifier = Modifier
                .zIndex(5f),
            enter = slideInVertically(initialOffsetY = { -it }) + fadeIn(),
            exit = slideOutVertically(targetOffsetY = { -it }) + fadeOut()
        ) {
            // A robot connection needs Wi-Fi, so cellular data alone still shows this banner.
            Snackbar {
                Text("Connect to Wi-Fi to reach the robot.")
            }
        }

        // no internet connection alert
        AnimatedVisibility(
            visible = !isRobotConnection && !hasWifi && !hasCellular && !previewMode,
            modifier = Modifier
                .zIndex(5f),
            enter = slideInVertically(initialOffsetY = { -it }) + fadeIn(),
            exit = slideOutVertically(targetOffsetY = { -it }) + fadeOut()
        ) {
            // Only shown without a robot configuration. With one, the Wi-Fi banner above covers
            // the missing-network case instead.
            Snackbar {
                Text("No internet connection.")
            }
        }
    }
}

@Composable
fun Error(error: String?, onRefresh: (() -> Unit)?) {
    // Fills the space the BaseView overlay gives it and centres the icon, message and button as
    // one group.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(containerPaddingNormal),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(largeItemTopBottomSpacing),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(Res.drawable.baseline_cancel_24),
                contentDescription = null,
                modifier = Modifier.size(80.dp),
                tint = red
            )

            val scrollState = rememberScrollState()

            // wrapContentHeight(unbounded = true) lets the box measure to its text, and heightIn
            // then caps it at 200.dp. Longer messages scroll inside the bordered box instead of
            // pushing the button off screen.
            Column(
                modifier = Modifier
                    .wrapContentHeight(unbounded = true)
                    .heightIn(max = 200.dp)
                    .border(1.dp, Color.Black, RoundedCornerShape(4.dp))
                    .padding(horizontal = containerPaddingSmall)
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.spacedBy(itemTopBottomSpacing)
            ) {
                // These zero-height spacers, combined with spacedBy, add one itemTopBottomSpacing
                // gap above and below the text inside the border, acting as vertical padding that
                // scrolls with the text.
                Spacer(modifier = Modifier.height(0.dp))

                // A null error falls back to the localized unknown-error string.
                Text(
                    text = error ?: stringResource(Res.string.an_unknown_error_occurred),
                    color = Color.Black,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(0.dp))
            }

            // With no refresh callback there is nothing to retry, so the button is left out. When
            // present, the button carries only an icon.
            if (onRefresh != null) {
                Button(
                    onClick = onRefresh,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = darkGray,
                        contentColor = Color.White
                    )
                ) {
                    Icon(
                        imageVector = Icons.Outlined.Refresh,
                        contentDescription = null
                    )
                }
            }
        }
    }
}

/**
 * Shows the spinner overlay over empty content.
 */
@Preview
@Composable
fun BaseViewPreviewLoading() {
    MaterialTheme {
        BaseView(
            navController = rememberNavController(),
            title = "Loading...",
            baseViewState = BaseViewState.Loading,
            content = {
            }
        )
    }
}

/**
 * Passes no baseViewError or onRefresh, so it shows the fallback message and no retry button.
 */
@Preview
@Composable
fun BaseViewPreviewError() {
    MaterialTheme {
        BaseView(
            navController = rememberNavController(),
            title = "Error...",
            baseViewState = BaseViewState.Error,
            content = {
            }
        )
    }
}

/**
 * Same as the error preview, but with a null title passed to the top bar.
 */
@Preview
@Composable
fun BaseViewPreviewError2() {
    MaterialTheme {
        BaseView(
            navController = rememberNavController(),
            title = null,
            baseViewState = BaseViewState.Error,
            content = {
            }
        )
    }
}

/**
 * Content state adds no overlay, so only the top bar and the white body appear.
 */
@Preview
@Composable
fun BaseViewPreviewContent() {
    MaterialTheme {
        BaseView(
            navController = rememberNavController(),
            title = "Title",
            baseViewState = BaseViewState.Content,
            content = {
            }
        )
    }
}
