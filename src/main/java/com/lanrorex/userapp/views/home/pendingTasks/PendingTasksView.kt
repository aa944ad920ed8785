/*
 * Draws the pending tasks home screen from the PendingTasksState that the view model publishes.
 * PendingTasksView collects the view model's state flow and passes the current value, the snackbar
 * and permission flows, and the handler references to PendingTasksViewContent.
 * PendingTasksViewContent takes no view model, so the previews at the end can drive it with fake
 * state and empty flows. The content shows the delete confirmation and error alerts, then a
 * pull-to-refresh list headed by a task count, with one PendingTaskComposable per task. Tapping a
 * task opens its detail screen, and its cancel button only asks the view model to show the delete
 * confirmation.
 */
package com.lanrorex.userapp.views.home.pendingTasks

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.PendingActions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.lanrorex.userapp.shared.compose.ui.theme.containerPaddingNormal
import com.lanrorex.userapp.shared.compose.ui.theme.gray
import com.lanrorex.userapp.shared.compose.ui.theme.itemTopBottomSpacing
import com.lanrorex.userapp.shared.compose.views.helpers.navigateToScreen
import com.lanrorex.userapp.shared.compose.views.main.BaseView
import com.lanrorex.userapp.shared.compose.views.main.OnLifecycleEvent
import com.lanrorex.userapp.shared.compose.views.permissions.NotificationPermission
import com.lanrorex.userapp.shared.compose.views.reusableComponents.BetterToast
import com.lanrorex.userapp.shared.compose.views.reusableComponents.HomeMenu
import com.lanrorex.userapp.shared.compose.views.reusableComponents.SSConnectionStateBadge
import com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts.DeleteConfirmationAlert
import com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts.ErrorAlert
import com.lanrorex.userapp.shared.models.PendingTask
import com.lanrorex.userapp.shared.utility.extensions.humanReadable
import com.lanrorex.userapp.views.home.pendingTasks.pendingTask.PendingTaskView
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.acknowledged
import belbevex.composeapp.generated.resources.no_pending_tasks_to_do
import belbevex.composeapp.generated.resources.title_pending_tasks_view
import belbevex.composeapp.generated.resources.total_pending_tasks_to_do
import androidx.compose.material.icons.filled.Cancel
import com.lanrorex.userapp.shared.compose.ui.theme.red
import com.lanrorex.userapp.shared.compose.views.reusableComponents.RefreshingIcon
import kotlinx.serialization.Serializable

/**
 * Serializable object with no arguments that shares its name with the screen composable below;
 * Kotlin keeps object and function names apart, so both declarations coexist.
 */
@Serializable
object PendingTasksView

@Composable
fun PendingTasksView(
        viewModel: PendingTasksViewModel,
        navController: NavHostController
) {
    // Hands the view model to OnLifecycleEvent; the view model's onResume and onPause overrides
    // start and stop task polling.
    OnLifecycleEvent(viewModel)
    // Reading .value here makes this function recompose on every state emission, and each
    // recomposition passes a fresh snapshot down to the content.
    val state = viewModel.state.collectAsState().value
    // Read-only views of the view model's shared flows, so the content can collect them but cannot
    // emit into them.
    val snackbarError = viewModel.snackbarError.asSharedFlow()
    val requestedNotificationPermission = viewModel.requestedNotificationPermission.asSharedFlow()
    // Method references turn the view model's handlers into plain lambdas, which is the only way
    // the content reaches the view model.
    PendingTasksViewContent(
            navController = navController,
            state = state,
            snackbarError = snackbarError,
            requestedNotificationPermission = requestedNotificationPermission,
            onDismissAlerts = viewModel::dismissAlerts,
            showDeleteAlert = viewModel::showDeleteAlert,
            confirmDeleteAlert = viewModel::confirmDeleteAlert,
            onRefresh = viewModel::onRefresh,
    )
}

/**
 * Stateless apart from the pull-to-refresh flag: everything it shows comes from state, and every
 * user action goes out through one of the callbacks.
 */
@Composable
fun PendingTasksViewContent(
        navController: NavHostController,
        state: PendingTasksState,
        snackbarError: SharedFlow<String>,
        requestedNotificationPermission: SharedFlow<Boolean>,
        onDismissAlerts: () -> Unit,
        showDeleteAlert: (PendingTask) -> Unit,
        confirmDeleteAlert: () -> Unit,
        onRefresh: (onComplete: () -> Unit) -> Unit,
) {
    // Remembered so the same host survives recompositions; BaseView receives it, while error
    // messages from the view model arrive through BetterToast and the snackbarError flow.
    val snackbarHostState = remember { SnackbarHostState() }
    BetterToast(snackbarError)
    // Collects the permission request flow, which the view model emits true into on resume when
    // notifications are not granted and can still be requested. All three callbacks are empty, so
    // this screen does not react to the outcome.
    NotificationPermission(
            navController,
            requestedNotificationPermission,
            {},
            {},
            {}
    )
    // The task is read once into a local so the null check below covers every use of it.
    val taskToDelete = state.taskToDelete
    // The alert is only composed once a task has been picked; after that, whether it is visible
    // follows showDeleteAlert, and dismissing does not clear taskToDelete.
    if (taskToDelete != null) {
        // Same naming rule as the list rows: staff text "A" with English text "B" gives "A (B)",
        // and identical texts give just "A".
        val alertText = buildString {
            append(taskToDelete.customerRequest.summary.translateForStaff)
            if (taskToDelete.customerRequest.summary.translateToEnglish != taskToDelete.customerRequest.summary.translateForStaff) {
                append(" (${taskToDelete.customerRequest.summary.translateToEnglish})")
            }
        }
        // Confirming calls confirmDeleteAlert, which deletes state.taskToDelete on a background
        // coroutine; dismissing resets all alert flags through onDismissAlerts.
        DeleteConfirmationAlert(
                showAlert = state.showDeleteAlert,
                onDelete = confirmDeleteAlert,
                onDismiss = onDismissAlerts,
                itemName = alertText
        )
    }
    // Receives the message or null; a message appears when a deletion throws, and dismissing it
    // goes through the same dismissAlerts, which also resets both delete flags.
    ErrorAlert(errorMsg = state.errorAlert, onDismiss = onDismissAlerts)
    // The back button is disabled on this home screen, and the top bar's only action is the home
    // menu.
    BaseView(
            navController = navController,
            title = stringResource(Res.string.title_pending_tasks_view),
            snackbarHostState = snackbarHostState,
            disableBackBtn = true,
            actions = {
                HomeMenu(navController = navController)
            }
    ) {
        // Local flag for the pull indicator, separate from state.refreshingData. It turns true
        // when the user pulls and false only when the view model calls back.
        var isRefreshing by remember { mutableStateOf(false) }

        // The completion lambda is passed into onRefresh, and the view model invokes it on the
        // main dispatcher after its fetch returns, which ends the spinner.
        PullToRefreshBox(
                isRefreshing = isRefreshing,
                onRefresh = {
                    isRefreshing = true
                    onRefresh {
                        isRefreshing = false
                    }
                }) {
            Column(verticalArrangement = Arrangement.spacedBy(0.dp)) {
                // The connection badge sits above the list and is not part of the scrolling
                // content.
                SSConnectionStateBadge()
                // The Box stacks the refreshing icon on top of the list instead of below it.
                Box {
                    Column(
                            modifier = Modifier
                                    .fillMaxSize()
                                    .padding(horizontal = containerPaddingNormal),
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Top
                    ) {
                        LazyColumn(
                                modifier = Modifier.fillMaxSize(),
                                verticalArrangement = Arrangement.spacedBy(itemTopBottomSpacing)
                        ) {
                            // The heading is the list's first item, so it scrolls away with the
                            // tasks.
                            item {
                                // Zero gives the no-tasks text; any other count is formatted into
                                // the total text, e.g. 5 tasks gives the total string with 5.
                                // numTasks is set from the same list in updateUI, so it matches
                                // the rows shown.
                                val heading = when (state.numTasks) {
                                    0 -> stringResource(Res.string.no_pending_tasks_to_do)
                                    else -> stringResource(
                                            Res.string.total_pending_tasks_to_do,
                                            state.numTasks
                                    )
                                }
                                Text(
                                        text = heading,
                                        modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(top = itemTopBottomSpacing),
                                        textAlign = TextAlign.Center,
                                )
                            }
                            // Rows are keyed by index. The first row gets extra top spacing and
                            // the last gets bottom padding: with 3 tasks, row 0 gets the top
                            // spacing, row 2 gets the bottom padding, and row 1 gets neither. A
                            // single task gets both.
                            items(state.pendingTasks.size) { index ->
                                PendingTaskComposable(
                                        navController = navController,
                                        modifier = Modifier
                                                .padding(
                                                        top = if (index == 0)
                                                                itemTopBottomSpacing
                                                        else 0.dp,
                                                        bottom = if (index == state.pendingTasks.size - 1)
                                                                containerPaddingNormal
                                                        else 0.dp
                                                ),
                                        pendingTask = state.pendingTasks[index],
                                        showDeleteAlert = showDeleteAlert
                                )
                            }
                        }
                    }
                    // Qualified with the outer Column's receiver so the ColumnScope overload of
                    // AnimatedVisibility resolves inside the Box. The icon is still laid out by
                    // the Box, so it overlays the list, fading in while refreshingData is true.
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

/**
 * One task as a full-width button card, with an icon, the summary, the creation time and an
 * optional acknowledged line on the left, and a red cancel button on the right.
 */
@Composable
fun PendingTaskComposable(
        navController: NavHostController,
        modifier: Modifier = Modifier,
        pendingTask: PendingTask,
        showDeleteAlert: (PendingTask) -> Unit,
) {
    val backgroundColor = gray
    val textColor = Color.Black

    // Formatted once per composition from the task's creation instant.
    val formattedDate = pendingTask.createdAt.humanReadable()

    // The tap opens PendingTaskView, the singular screen imported from the pendingTask package,
    // built with this task's id; it is not the PendingTasksView object above.
    Button(
            onClick = {
                navController.navigateToScreen(PendingTaskView(pendingTask.id))
            },
            modifier = modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 100.dp),
            shape = RoundedCornerShape(8.dp),
            colors =
                    ButtonDefaults.buttonColors(
                            containerColor = backgroundColor,
                            contentColor = textColor
                    ),
            contentPadding = PaddingValues(0.dp)
    ) {
        // SpaceBetween pins the cancel button to the far end, whatever length the text has.
        Row(
                modifier = Modifier
                        .fillMaxSize()
                        .padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the icon and text only the width left after the cancel button, so
            // long summaries wrap instead of pushing the button off the card.
            Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
            ) {
                Icon(
                        imageVector = Icons.Default.PendingActions,
                        contentDescription = null,
                        modifier = Modifier.size(35.dp),
                        tint = textColor
                )
                Spacer(Modifier.width(16.dp))
                Column(
                        verticalArrangement = Arrangement.spacedBy(itemTopBottomSpacing),
                        horizontalAlignment = Alignment.Start
                ) {
                    // The English text is appended in parentheses only when it differs from the
                    // staff text, e.g. "A (B)"; identical texts show once.
                    val summaryText = pendingTask.customerRequest.summary.translateForStaff
                        .let { translated ->
                            val hasDifferentEnglish = pendingTask.customerRequest.summary.translateToEnglish != translated
                            if (hasDifferentEnglish) {
                                "$translated (${pendingTask.customerRequest.summary.translateToEnglish})"
                            } else {
                                translated
                            }
                        }
                        Text(
                                text = summaryText,
                                color = textColor,
                                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold)
                        )
                    Text(
                            text = formattedDate,
                            color = textColor,
                            style = MaterialTheme.typography.bodySmall
                    )
                    // The check mark and label appear only for acknowledged tasks; otherwise the
                    // card ends with the date.
                    if (pendingTask.acknowledged) {
                        Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.spacedBy(5.dp)
                        ) {
                            Icon(
                                    imageVector = Icons.Filled.Check,
                                    contentDescription = null,
                                    modifier = Modifier.size(20.dp)
                            )
                            Text(
                                    text = stringResource(Res.string.acknowledged),
                                    style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                }
            }
            // Only records the task and opens the confirmation alert; nothing is deleted until the
            // user confirms.
            IconButton(
                    modifier = Modifier.size(40.dp),
                    onClick = {
                        showDeleteAlert(pendingTask)
                    }
            ) {
                Icon(
                    imageVector = Icons.Default.Cancel,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    tint = red,
                )
            }
        }
    }
}

//region - Previews
@Preview
@Composable
fun PendingTasksViewContentPreview () {
        // Preview with the eight fake tasks. numTasks keeps its default 0, so the heading uses the
        // no-tasks text.
        val navController = rememberNavController()
        val state = PendingTasksState(
                pendingTasks = getFakePendingTasks()
        )
        // New flows that never emit, so the preview shows no toast and makes no permission
        // request.
        val snackbarError = MutableSharedFlow<String>()
        val requestedNotificationPermission = MutableSharedFlow<Boolean>()
        PendingTasksViewContent(
                navController = navController,
                state = state,
                snackbarError = snackbarError,
                requestedNotificationPermission = requestedNotificationPermission,
                onDismissAlerts = {},
                showDeleteAlert = {},
                confirmDeleteAlert = {},
                onRefresh = {}
        )
}

@Preview
@Composable
fun PendingTasksViewContentPreview2 () {
        // Preview of the empty state: only the heading item is shown.
        val navController = rememberNavController()
        val state = PendingTasksState(
                pendingTasks = listOf()
        )
        val snackbarError = MutableSharedFlow<String>()
        val requestedNotificationPermission = MutableSharedFlow<Boolean>()
        PendingTasksViewContent(
                navController = navController,
                state = state,
                snackbarError = snackbarError,
                requestedNotificationPermission = requestedNotificationPermission,
                onDismissAlerts = {},
                showDeleteAlert = {},
                confirmDeleteAlert = {},
                onRefresh = {}
        )
}

//endregion
