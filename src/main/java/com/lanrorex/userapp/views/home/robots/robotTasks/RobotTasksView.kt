/*
 * Renders the task screen for one robot from RobotTasksState snapshots. RobotTasksView collects
 * the view model's state flow and passes it, with the error flow and the view model's action
 * functions, to the stateless RobotTasksViewContent. That content draws the alerts from state
 * flags and puts the reorderable task list inside a pull-to-refresh container. User actions go
 * back only through the callbacks, so every change reaches the screen as a new state value.
 */
package com.lanrorex.userapp.views.home.robots.robotTasks

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHostState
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
import com.lanrorex.userapp.shared.compose.views.reusableComponents.BetterToast
import com.lanrorex.userapp.shared.compose.views.reusableComponents.RefreshingIcon
import com.lanrorex.userapp.shared.compose.views.reusableComponents.SSConnectionStateBadge
import com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts.DeleteConfirmationAlert
import com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts.ErrorAlert
import com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts.LoadingAlert
import com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts.WarnAlert
import com.lanrorex.userapp.shared.models.robot.RobotTask
import com.lanrorex.userapp.shared.models.robot.getDescription
import com.lanrorex.userapp.views.home.robots.robotTasks.components.RobotTasksReorderableList

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.serialization.Serializable

import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.are_you_sure_you_want_to_reset_wait_location
import belbevex.composeapp.generated.resources.confirmation
import belbevex.composeapp.generated.resources.loading
import belbevex.composeapp.generated.resources.robot
import belbevex.composeapp.generated.resources.tasks

/**
 * Serializable holder for the robot id. It shares its name with the composable below, which Kotlin
 * allows because one is a class and the other a function.
 */
@Serializable
data class RobotTasksView(
	val robotId: String
)

/**
 * Connects the view model to the stateless content, so the content can also run in a preview with
 * fake state and no-op callbacks.
 */
@Composable
fun RobotTasksView(
    viewModel: RobotTasksViewModel,
    navController: NavHostController
) {
    // Forward lifecycle events to the view model
    OnLifecycleEvent(viewModel)

    /**
     * Reading collectAsState().value here makes this composable recompose on each new state. Each
     * remember wraps a bound function reference once, so the same instance is passed on every
     * recomposition instead of a new one.
     */
    RobotTasksViewContent(
        navController = navController,
        state = viewModel.state.collectAsState().value,
        snackbarError = viewModel.snackbarError.asSharedFlow(),
        onDismissAlerts = remember { viewModel::dismissAlerts },
        showDeleteAlert = remember { viewModel::showDeleteAlert },
        confirmDeleteAlert = remember { viewModel::confirmDeleteAlert },
        onRefresh = remember { viewModel::onRefresh },
        startNextTask = remember { viewModel::startNextTask },
        resetDefaultLocation = remember { viewModel::resetDefaultLocation },
        confirmResetDefaultLocation = remember { viewModel::confirmResetDefaultLocation }
    )
}


/**
 * Everything shown comes from state, and every user action leaves through a callback. onRefresh
 * receives a completion callback that must be invoked to stop the pull indicator.
 */
@Composable
fun RobotTasksViewContent(
    navController: NavHostController,
    state: RobotTasksState,
    snackbarError: SharedFlow<String>,
    onDismissAlerts: () -> Unit,
    showDeleteAlert: (RobotTask) -> Unit,
    confirmDeleteAlert: () -> Unit,
    onRefresh: (() -> Unit) -> Unit,
    startNextTask: () -> Unit,
    resetDefaultLocation: () -> Unit,
    confirmResetDefaultLocation: () -> Unit
) {
    // snackbar state
    val snackbarState = remember { SnackbarHostState() }

    BetterToast(snackbarError)

    // Delete confirmation alert
    state.taskToDelete?.let { taskToDelete ->
        var itemType by remember { mutableStateOf("") }

        // The alert and itemType exist only while a task is marked for deletion. itemType starts
        // empty, is filled once this effect runs, and is recomputed whenever a different task is
        // chosen.
        LaunchedEffect(taskToDelete) {
            itemType = taskToDelete.getDescription()
        }

        // Visibility follows showDeleteAlert, so taskToDelete alone does not open the alert.
        DeleteConfirmationAlert(
            showAlert = state.showDeleteAlert,
            onDelete = confirmDeleteAlert,
            onDismiss = onDismissAlerts,
            itemName = itemType,
        )
    }

    ErrorAlert(
        state.errorAlert,
        onDismissAlerts
    )

    // This confirmation step shows while showWarnAlert is true. Its confirm action calls
    // confirmResetDefaultLocation, which is separate from the list button's resetDefaultLocation.
    WarnAlert(
        rememberNavController(),
        state.showWarnAlert,
        onDismissAlerts,
        confirmResetDefaultLocation,
        stringResource(Res.string.confirmation),
        stringResource(Res.string.are_you_sure_you_want_to_reset_wait_location)
    )

    // All alerts share onDismissAlerts, so the view model decides which flags a dismissal clears.
    LoadingAlert(stringResource(Res.string.loading), showAlert = state.showLoadingAlert, onDismiss = onDismissAlerts)

    // For example, a robot named "R2" gives "R2", a space, then the tasks string. With no robot
    // loaded, the generic robot string is used instead.
    BaseView(
        navController = navController,
        title = (state.robot?.name ?: stringResource(Res.string.robot)) + " " + stringResource(Res.string.tasks),
        snackbarHostState = snackbarState
    ) {
        // isRefreshing is local UI state. It is set true on the pull and reset only when the view
        // model calls the completion callback passed to onRefresh; if that callback never runs,
        // the indicator keeps spinning.
        var isRefreshing by remember { mutableStateOf(false) }
        PullToRefreshBox(
            isRefreshing = isRefreshing,
            onRefresh = {
                isRefreshing = true
                onRefresh { isRefreshing = false }
            }
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(0.dp)) {
                SSConnectionStateBadge()

                Box {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = containerPaddingNormal),
                        verticalArrangement = Arrangement.spacedBy(itemTopBottomSpacing),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Deleting a task only calls showDeleteAlert, which opens the confirmation
                        // alert above. The start-next-task and reset controls are shown or hidden
                        // purely from state flags.
                        RobotTasksReorderableList(
                            numTasks = state.numTasks,
                            items = state.robotTasks,
                            onListUpdated = {},
                            onSelectedTaskDelete = showDeleteAlert,
                            startNextTask = startNextTask,
                            loadingStartNextTask = state.loadingStartNextTask,
                            showStartNextTaskButton = state.showStartNextTaskButton,
                            infoTxt = state.infoTxt,
                            showResetDefaultLocationBtn = state.showResetDefaultLocationBtn,
                            resetDefaultLocation = resetDefaultLocation
                        )
                    }

                    // The explicit Column receiver is needed because the ColumnScope overload of
                    // AnimatedVisibility cannot be reached implicitly from inside Box. As the
                    // second Box child, the icon draws over the list while refreshingData is true,
                    // independent of the pull indicator.
                    this@Column.AnimatedVisibility(
                        visible = state.refreshingData,
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {
                        RefreshingIcon()
                    }
                }
            }
        }
    }
}


@Preview
@Composable
fun RobotTasksViewContentPreview() {
    // This preview uses fake tasks and no-op callbacks. The onRefresh stub never calls its
    // completion callback, and the empty flow never emits an error.
    RobotTasksViewContent(
        navController = rememberNavController(),
        state = RobotTasksState(
            numTasks = fakeRobotTasks.size,
            robotTasks = fakeRobotTasks
        ),
        snackbarError = MutableSharedFlow(),
        onDismissAlerts = {},
        showDeleteAlert = {},
        confirmDeleteAlert = {},
        onRefresh = {},
        startNextTask = {},
        resetDefaultLocation = {},
        confirmResetDefaultLocation = {}
    )
}
