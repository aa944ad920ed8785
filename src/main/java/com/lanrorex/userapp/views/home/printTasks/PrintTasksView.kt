/*
 * Renders the print-tasks screen from a state value and sends every user action back out as a
 * callback. PrintTasksView collects the view model's state and exposes its toast and
 * notification-permission flows read-only. It then passes these, along with method references, to
 * PrintTasksContent. PrintTasksContent draws the toasts, the permission prompt, the delete and
 * preview dialogs and the BaseView scaffold, and chooses pull-to-refresh or a refresh button by
 * platform. PrintTasksContentBody draws the connection badge, the mode selector, the list for the
 * selected mode and a refresh overlay. Because PrintTasksContent takes only plain values and
 * lambdas, PrintTasksPreview can drive it with fakes.
 */
package com.lanrorex.userapp.views.home.printTasks

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.lanrorex.userapp.shared.compose.ui.theme.containerPaddingNormal
import com.lanrorex.userapp.shared.compose.ui.theme.itemTopBottomSpacing
import com.lanrorex.userapp.shared.compose.views.main.BaseView
import com.lanrorex.userapp.shared.compose.views.main.OnLifecycleEvent
import com.lanrorex.userapp.shared.compose.views.permissions.NotificationPermission
import com.lanrorex.userapp.shared.compose.views.reusableComponents.BetterToast
import com.lanrorex.userapp.shared.compose.views.reusableComponents.BetterToastType
import com.lanrorex.userapp.shared.compose.views.reusableComponents.HomeMenu
import com.lanrorex.userapp.shared.compose.views.reusableComponents.SSConnectionStateBadge
import com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts.DeleteConfirmationAlert
import com.lanrorex.userapp.shared.constants.Platform
import com.lanrorex.userapp.shared.constants.platform
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.PrintTask
import com.lanrorex.userapp.shared.utility.extensions.humanReadable
import com.lanrorex.userapp.views.home.printTasks.components.PrintPreviewAlert
import com.lanrorex.userapp.views.home.printTasks.components.PrintTasksList
import com.lanrorex.userapp.views.home.printTasks.components.getFakePrintTasks
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.all_current_print_tasks
import belbevex.composeapp.generated.resources.current_print
import belbevex.composeapp.generated.resources.old_print_tasks
import belbevex.composeapp.generated.resources.remote_prints
import belbevex.composeapp.generated.resources.title_print_tasks_view
import com.lanrorex.userapp.shared.compose.views.reusableComponents.RefreshingIcon
import belbevex.composeapp.generated.resources.refresh_page
import kotlinx.serialization.Serializable

/**
 * A serializable object named like the composable below; Kotlin allows this because one is a class
 * and the other a function, and such objects are commonly used as type-safe navigation routes.
 */
@Serializable
object PrintTasksView

@Composable
fun PrintTasksView(
    viewModel: PrintTasksViewModel,
    navController: NavHostController
) {
    OnLifecycleEvent(viewModel)
    // The no-argument collectAsState exists only for StateFlow, so the first frame uses the flow's
    // current value, and every later emission recomposes the whole screen.
    val state = viewModel.state.collectAsState().value
    // asSharedFlow wraps the view model's MutableSharedFlow in a read-only view, so the UI can
    // collect messages but cannot emit them.
    val successToastMessages = viewModel.successToastMessages.asSharedFlow()
    val errorToastMessages = viewModel.errorToastMessages.asSharedFlow()
    val requestedNotificationPermission = viewModel.requestedNotificationPermission.asSharedFlow()

    // The arguments are positional and must follow PrintTasksContent's parameter order. The last
    // one, showDeleteAllAlert, becomes onDeleteAllCurrentPrints, so the list's delete-all action
    // only opens a confirmation; confirmDeleteAllAlert runs after the user confirms.
    PrintTasksContent(
        navController,
        state,
        successToastMessages,
        errorToastMessages,
        requestedNotificationPermission,
        viewModel::dismissAlerts,
        viewModel::showDeleteAlert,
        viewModel::confirmDeleteAlert,
        viewModel::confirmDeleteAllAlert,
        viewModel::onPrintTaskSelected,
        viewModel::onPrintTasksModeChanged,
        viewModel::onReprint,
        viewModel::onRefresh,
        viewModel::togglePrintingEnabled,
        viewModel::showDeleteAllAlert,
    )
}

/**
 * The opt-in is needed for the experimental PullToRefreshBox used below; this function holds no
 * data itself and shows only what state and the flows provide.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PrintTasksContent(
    navController: NavHostController,
    state: PrintTasksState,
    successToastMessages: SharedFlow<String>,
    errorToastMessages: SharedFlow<String>,
    requestedNotificationPermission: SharedFlow<Boolean>,
    onDismissAlerts: () -> Unit,
    showDeleteAlert: (PrintTask) -> Unit,
    confirmDeleteAlert: () -> Unit,
    confirmDeleteAllAlert: () -> Unit,
    onPrintTaskSelected: (PrintTask) -> Unit,
    onPrintTasksModeChanged: (PrintTasksMode) -> Unit,
    onReprint: (PrintTask) -> Unit,
    onRefresh: () -> Unit,
    onTogglePrintingEnabled: () -> Unit,
    onDeleteAllCurrentPrints: () -> Unit
) {
    BetterToast(messages = successToastMessages, BetterToastType.Success)
    BetterToast(messages = errorToastMessages, BetterToastType.Error)

    // The granted, cancelled and dismissed callbacks are empty, so the only input to this prompt
    // is requestedNotificationPermission.
    NotificationPermission(navController = navController, requestedPermission = requestedNotificationPermission, onPermissionGranted = {}, onCancelled = {}, onDismissed = {})

    // Handle Delete Alerts
    val printTask = state.printTaskToDelete
    // The single-task dialog is composed only while a task is marked for deletion, and
    // showDeleteAlert decides whether it is visible. For request number 42, itemName reads "42, "
    // followed by createdAt's humanReadable text.
    if (printTask != null) {
        DeleteConfirmationAlert(
            showAlert = state.showDeleteAlert,
            onDelete = confirmDeleteAlert,
            onDismiss = onDismissAlerts,
            itemName = "${printTask.requestNumber}, ${printTask.createdAt.humanReadable()}"
        )
    }
    // The delete-all dialog is always composed and is shown or hidden only by showDeleteAllAlert;
    // it shares the dismiss callback with the single-task dialog.
    DeleteConfirmationAlert(
        showAlert = state.showDeleteAllAlert,
        onDelete = confirmDeleteAllAlert,
        onDismiss = onDismissAlerts,
        itemName = stringResource(Res.string.all_current_print_tasks)
    )
    val customerRequest = state.printPreviewCustomerRequest
    // The preview dialog needs a customer request, so showPrintPreview has no effect while
    // printPreviewCustomerRequest is null.
    if (customerRequest != null) {
        PrintPreviewAlert(
            requestNumber = state.printPreviewRequestNumber,
            title = state.printPreviewTitle,
            configName = state.printPreviewConfigName,
            customerRequest = customerRequest,
            isLoading = state.isPrintPreviewLoading,
            showAlert = state.showPrintPreview,
            onDismiss = onDismissAlerts,
            recordingUrl = state.recordingUrl,
            recordingAuthHeaders = state.recordingAuth,
            isRecordingAuthLoaded = state.isRecordingAuthLoaded
        )
    }

    // View
    BaseView(
        navController = navController,
        title = stringResource(Res.string.title_print_tasks_view),
        disableBackBtn = true,
        actions = {
            if(platform == Platform.Desktop) {
                // On desktop, where the pull gesture below is not used, this button triggers a
                // refresh; it stays disabled while refreshingData is true, so a second refresh
                // cannot start on top of a running one.
                IconButton(
                    onClick = onRefresh,
                    enabled = !state.refreshingData
                ) { Icon(Icons.Default.Refresh, stringResource(Res.string.refresh_page)) }
            }
            HomeMenu(navController = navController)
        },
        content = {
            val currentPrintsListState = rememberLazyListState()
            val oldPrintsListState = rememberLazyListState()
            val remotePrintsListState = rememberLazyListState()
            val listState = when (state.printTasksMode) {
                // The mode selects one of three remembered scroll states, so each mode keeps its
                // own position when the user switches away and back. Because this when is an
                // expression, the compiler requires a branch for every mode; a new mode needs one
                // here and in the matching item choice in PrintTasksContentBody.
                PrintTasksMode.CurrentPrintTasks -> { currentPrintsListState }
                PrintTasksMode.OldPrintTasks -> { oldPrintsListState }
                PrintTasksMode.RemotePrints -> { remotePrintsListState }
            }
            if(platform == Platform.Desktop) {
                // Desktop shows the body directly, with no pull gesture.
                PrintTasksContentBody(
                    state = state,
                    onPrintTasksModeChanged = onPrintTasksModeChanged,
                    showDeleteAlert = showDeleteAlert,
                    onPrintTaskSelected = onPrintTaskSelected,
                    onReprint = onReprint,
                    onTogglePrintingEnabled = onTogglePrintingEnabled,
                    onDeleteAllCurrentPrints = onDeleteAllCurrentPrints,
                    listState = listState
                )
            }
            else {
                // Other platforms wrap the body so a pull calls onRefresh. The indicator follows
                // refreshingData alone, so it keeps spinning until the view model sets that flag
                // back to false.
                PullToRefreshBox(
                    isRefreshing = state.refreshingData,
                    onRefresh = { onRefresh() },
                    content = {
                        PrintTasksContentBody(
                            state = state,
                            onPrintTasksModeChanged = onPrintTasksModeChanged,
                            showDeleteAlert = showDeleteAlert,
                            onPrintTaskSelected = onPrintTaskSelected,
                            onReprint = onReprint,
                            onTogglePrintingEnabled = onTogglePrintingEnabled,
                            onDeleteAllCurrentPrints = onDeleteAllCurrentPrints,
                            listState = listState
                        )
                    }
                )
            }
        }
    )
}

/**
 * Previews the screen in remote-prints mode with fake tasks and no-op callbacks; the value named
 * viewModel is a PrintTasksState. Its flows never emit, so no toast or prompt appears.
 * segmentedButtonOptions keeps its empty default, so the mode row draws no buttons.
 */
@Preview
@Composable
fun PrintTasksPreview() {
    val navController = rememberNavController()
    val viewModel = PrintTasksState(numTasks = 1, printTasksMode = PrintTasksMode.RemotePrints, remotePrints = getFakePrintTasks())
    val successToastMessages = MutableSharedFlow<String>()
    val errorToastMessages = MutableSharedFlow<String>()
    val requestedNotificationPermission = MutableSharedFlow<Boolean>()
    val onDismissAlerts: () -> Unit = {}
    val showDeleteAlert: (PrintTask) -> Unit = {}
    val confirmDeleteAlert: () -> Unit = {}
    val confirmDeleteAllAlert: () -> Unit = {}
    val onPrintTaskSelected: (PrintTask) -> Unit = {}
    val onPrintTasksModeChanged: (PrintTasksMode) -> Unit = {}
    val onReprint: (PrintTask) -> Unit = {}
    val onRefresh: () -> Unit = {}
    val onTogglePrintingEnabled: () -> Unit = {}
    val onDeleteAllCurrentPrints: () -> Unit = {}
    PrintTasksContent(
        navController = navController,
        state = viewModel,
        successToastMessages = successToastMessages,
        errorToastMessages = errorToastMessages,
        requestedNotificationPermission = requestedNotificationPermission,
        onDismissAlerts = onDismissAlerts,
        showDeleteAlert = showDeleteAlert,
        confirmDeleteAlert = confirmDeleteAlert,
        confirmDeleteAllAlert = confirmDeleteAllAlert,
        onPrintTaskSelected = onPrintTaskSelected,
        onPrintTasksModeChanged = onPrintTasksModeChanged,
        onReprint = onReprint,
        onRefresh = onRefresh,
        onTogglePrintingEnabled = onTogglePrintingEnabled,
        onDeleteAllCurrentPrints = onDeleteAllCurrentPrints
    )
}

/**
 * Lays out the badge, the mode row and the list in a column, and places the refresh overlay on top
 * of them in the same Box.
 */
@Composable
private fun PrintTasksContentBody(
    state: PrintTasksState,
    onPrintTasksModeChanged: (PrintTasksMode) -> Unit,
    showDeleteAlert: (PrintTask) -> Unit,
    onPrintTaskSelected: (PrintTask) -> Unit,
    onReprint: (PrintTask) -> Unit,
    onTogglePrintingEnabled: () -> Unit,
    onDeleteAllCurrentPrints: () -> Unit,
    listState: LazyListState
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(0.dp),
        horizontalAlignment = Alignment.Start
    ) {
        val currentRobotServerConnectionConfig = AppState.userSettings.currentRobotServerConnectionConfig
        val serviceName = currentRobotServerConnectionConfig?.serviceName

        // The badge appears only when a connection config exists and its serviceName contains
        // non-whitespace text; a null config, a null name or a blank name hide it.
        if(!serviceName.isNullOrBlank()) {
            Box(modifier = Modifier.padding(horizontal = containerPaddingNormal)) {
                SSConnectionStateBadge()
            }
        }

        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val selectedPrintTasksMode = state.printTasksMode
                val options = state.segmentedButtonOptions
                // Buttons follow the order of segmentedButtonOptions, and a button counts as
                // selected when it equals the current mode; if the current mode is missing from
                // the options, no button is selected.
                SingleChoiceSegmentedButtonRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = containerPaddingNormal)
                ) {
                    // itemShape uses the index and the count to shape the row's ends. With three
                    // options, index 0 gets the start shape, index 2 the end shape and index 1 the
                    // middle shape.
                    options.forEachIndexed { index, option ->
                        SegmentedButton(
                            selected = option == selectedPrintTasksMode,
                            onClick = { onPrintTasksModeChanged(option) },
                            shape = SegmentedButtonDefaults.itemShape(index = index, count = options.size),
                            icon = {
                                SegmentedButtonDefaults.Icon(
                                    active = option == selectedPrintTasksMode,
                                    inactiveContent = {
                                        Icon(
                                            imageVector = option.icon,
                                            contentDescription = null,
                                            modifier = Modifier.size(SegmentedButtonDefaults.IconSize)
                                        )
                                    }
                                )
                            },
                            label = {
                                val modeLabel = remember { mutableStateOf("") }
                                LaunchedEffect(key1 = option) {
                                    // The label starts empty and is filled in by this coroutine;
                                    // keying on option reloads it whenever the option at this
                                    // position changes.
                                    updateModeLabel(option, modeLabel)
                                }
                                Text(modeLabel.value)
                            }
                        )
                    }
                }
                Column(
                    verticalArrangement = Arrangement.spacedBy(itemTopBottomSpacing),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The items here and the scroll state chosen above are both picked by
                    // printTasksMode, so the list always scrolls the state that belongs to the
                    // items it shows.
                    PrintTasksList(
                        numTasks = state.numTasks,
                        items = when(state.printTasksMode) {
                            PrintTasksMode.CurrentPrintTasks -> state.currentPrintTasks
                            PrintTasksMode.OldPrintTasks -> state.oldPrintTasks
                            PrintTasksMode.RemotePrints -> state.remotePrints
                        },
                        onSelectedTaskDelete = showDeleteAlert,
                        onItemSelected = onPrintTaskSelected,
                        printTasksMode = state.printTasksMode,
                        onReprint = onReprint,
                        printingEnabled = state.printingEnabled,
                        onTogglePrintingEnabled = onTogglePrintingEnabled,
                        onDeleteAllCurrentPrints = onDeleteAllCurrentPrints,
                        listState = listState
                    )
                }
            }
            // Inside Box, the layout scope DSL marker blocks implicit use of the outer Column
            // scope, so the ColumnScope overload is called through an explicit receiver.
            this@Column.AnimatedVisibility(
                visible = state.refreshingData,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // While refreshing, this full-size Box is drawn above the list, and its empty
                // click handler takes taps so they do not reach the tasks underneath; the icon
                // sits at the bottom centre.
                Box(modifier = Modifier.fillMaxSize().clickable(onClick = { }), contentAlignment = Alignment.BottomCenter) {
                    RefreshingIcon()
                }
            }
        }
    }
}
