/*
 * Renders the quick actions screen from QuickActionsViewModel. It collects the view model's state
 * flow, shows each alert when that alert's flag in the state is set, and passes user choices back
 * to view model methods. Navigation side effects run in LaunchedEffect blocks keyed on state flags
 * or on the view model, so they fire when the key changes rather than on every recomposition. The
 * body wraps the reorderable grid in pull-to-refresh, and the grid's edit mode and hidden-item
 * visibility also come from state.
 */
package com.lanrorex.userapp.views.home.quickActions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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
import com.lanrorex.uesrapp.shared.compose.views.alerts.LocationAlert
import com.lanrorex.userapp.shared.compose.views.helpers.navigateToScreen
import com.lanrorex.userapp.shared.compose.views.main.BaseView
import com.lanrorex.userapp.shared.compose.views.main.OnLifecycleEvent
import com.lanrorex.userapp.shared.compose.views.reusableComponents.BetterToast
import com.lanrorex.userapp.shared.compose.views.reusableComponents.HomeMenu
import com.lanrorex.userapp.shared.compose.views.reusableComponents.SSConnectionStateBadge
import com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts.ConfirmItemAlert
import com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts.ErrorAlert
import com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts.LoadingAlert
import com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts.ManualInputAlert
import com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts.SuccessAlert
import com.lanrorex.userapp.shared.models.ActionIntent
import com.lanrorex.userapp.views.home.pendingTasks.PendingTasksView
import com.lanrorex.userapp.views.home.quickActions.components.CustomerInfoAlert
import com.lanrorex.userapp.views.home.quickActions.components.RouteExtrasAlert
import com.lanrorex.userapp.views.home.quickActions.components.SelectRouteAlert
import com.lanrorex.userapp.views.home.quickActions.components.SimpleReorderableLazyVerticalGridScreen
import com.lanrorex.userapp.views.home.quickActions.components.StandbyTimeAlert
import kotlinx.serialization.Serializable
import org.jetbrains.compose.resources.stringResource
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.quick_actions

/**
 * Serializable holder for an optional pendingTaskId. The id defaults to null, so the holder can be
 * built with no arguments.
 */
@Serializable
data class QuickActionsView(val pendingTaskId: String? = null){

}

/**
 * The opt-in is needed for the experimental PullToRefreshBox.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QuickActionsView(
    viewModel: QuickActionsViewModel,
    navController: NavHostController
) {
    OnLifecycleEvent(viewModel)

    // Delegated read of the state flow: each new state value recomposes this function and
    // re-evaluates every alert flag below.
    val state by viewModel.state.collectAsState()
    // Remembered so the same snackbar host survives recomposition; it is handed to BaseView.
    val snackbarHostState = remember { SnackbarHostState() }

    // Pickup and deliver opens Create pickup, for the same pending task if there is one
    LaunchedEffect(viewModel) {
        // Because this effect is keyed on viewModel, the collector starts once and restarts only
        // if a different view model is passed in.
        viewModel.goToCreatePickup.collect {
            // For each emitted event, a new collector is built with the state value current at
            // that moment.
            QuickActionsCreatePickupCollector(navController, viewModel.state.value).emit(it)
        }
    }

    // Keyed on the flag, so the effect runs whenever shouldGoBack changes. The if skips the run
    // when the flag changes back to false.
    LaunchedEffect(state.shouldGoBack) {
        if (state.shouldGoBack) {
            // Builds the pop-back action and invokes it immediately.
            QuickActionsPopBackAction(navController)()
        }
    }

    // Same pattern as above: navigation happens only when the flag turns true.
    LaunchedEffect(state.goToPendingTasksView) {
        if (state.goToPendingTasksView) {
            navController.navigateToScreen(PendingTasksView)
        }
    }

    // Snackbar errors come straight from a view model property, not from the collected state.
    BetterToast(viewModel.snackbarError)

    // Every alert is declared on each composition, and each one decides from its own flag whether
    // to display. Most alerts share onDismissAlerts as their dismiss handler.
    LocationAlert(
        showAlert = state.showLocationAlert,
        onDismiss = viewModel::onDismissAlerts,
        onLocationSelected = viewModel::onLocationSelected,
        locations = state.locations,
        title = state.locationAlertTitle,
        highlightLocations = state.highlightLocations
    )

    // When the task intent is DELIVER, the customer alert asks only for a name.
    CustomerInfoAlert(
        showAlert = state.showCustomerInfoAlert,
        onDismiss = viewModel::onDismissAlerts,
        onSubmit = viewModel::onCustomerInfoSubmitted,
        initialCustomerInfo = state.initialCustomerInfo,
        customerNameOnly = state.taskActionIntent == ActionIntent.DELIVER,
        onSelectExistingCustomer = viewModel::onSelectExistingCustomer,
        pendingTask = state.pendingTask
    )

    // Passes a new mutable copy of the routes, so changes the alert makes do not affect the list
    // held in state.
    SelectRouteAlert(
        showAlert = state.showSelectRouteAlert,
        onDismiss = viewModel::onDismissAlerts,
        onItemSelected = viewModel::onRouteSelected,
        items = state.routes.toMutableList()
    )

    RouteExtrasAlert(
        showAlert = state.showRouteExtrasAlert,
        onDismiss = viewModel::onDismissAlerts,
        onSubmit = viewModel::onRouteExtrasSubmitted
    )

    StandbyTimeAlert(
        showAlert = state.showStandbyTimeAlert,
        onDismiss = viewModel::onDismissAlerts,
        onConfirm = viewModel::onStandbyTimeSelected
    )

    // Opens the keyboard as soon as the alert appears. Intermediate text changes are ignored, and
    // only the submitted text reaches the view model.
    ManualInputAlert(
        navController = navController,
        showAlert = state.showKeyboardInputAlert,
        onDismiss = viewModel::onDismissAlerts,
        onTextSubmitted = viewModel::onManualInputSubmitted,
        title = state.manualInputAlertTitle,
        isRequired = state.isManualInputRequired,
        initialText = state.initialManualInputAlertText,
        shouldOpenKeyboardAtStart = true,
        onTextChanged = {}
    )

    // A null item name is shown as empty text.
    ConfirmItemAlert(
        showAlert = state.showConfirmSendRequestAlert,
        onConfirm = viewModel::sendRequest,
        onDismiss = viewModel::onDismissAlerts,
        itemName = state.confirmItemName ?: ""
    )

    LoadingAlert(showAlert = state.showSavingAlert, onDismiss = viewModel::onDismissAlerts)

    ErrorAlert(errorMsg = state.errorAlert, onDismiss = viewModel::onDismissAlerts)

    // Visibility depends on the message: any non-null success message shows the alert. Dismissing
    // it calls onSuccessDismiss instead of the shared dismiss handler.
    SuccessAlert(
        showAlert = state.successAlertMsg != null,
        message = state.successAlertMsg ?: "",
        onDismiss = viewModel::onSuccessDismiss
    )

    BaseView(
        navController = navController,
        title = stringResource(Res.string.quick_actions),
        snackbarHostState = snackbarHostState,
        // As a tab it has no back button; opened for a pending task it has one
        disableBackBtn = state.pendingTask == null,
        actions = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Starts editing; pressed again it saves the order and visibility
                IconButton(onClick = viewModel::onEdit) {
                    // Shows a check icon while editing and a pencil icon otherwise.
                    Icon(if (state.editing) Icons.Rounded.Check else Icons.Rounded.Edit, contentDescription = null)
                }
                HomeMenu(navController = navController)
            }
        }
    ) {
        // This refresh flag is remembered inside the content so it survives recomposition. It is
        // set true on pull, and onRefresh receives a callback that clears it.
        var isRefreshing by remember { mutableStateOf(false) }

        PullToRefreshBox(
            isRefreshing = isRefreshing,
            onRefresh = {
                isRefreshing = true
                viewModel.onRefresh { isRefreshing = false }
            },
        ) {
            // Zero spacing keeps the connection badge flush against the grid.
            Column(verticalArrangement = Arrangement.spacedBy(0.dp)) {
                SSConnectionStateBadge()

                // The grid receives the items, the edit mode and the hidden-items setting from
                // state. Reorders and visibility changes come back through onListUpdated, and the
                // show-hidden toggle comes back through onShowHiddenItems.
                SimpleReorderableLazyVerticalGridScreen(
                    items = state.quickActionItems,
                    onListUpdated = viewModel::onListUpdated,
                    editing = state.editing,
                    showHidden = state.showHidden,
                    showHiddenItems = viewModel::onShowHiddenItems,
                    initialSelectedFilter = state.initialSelectedFilter
                )
            }
        }
    }
}
