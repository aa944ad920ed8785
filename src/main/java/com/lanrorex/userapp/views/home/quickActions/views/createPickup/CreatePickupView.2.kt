package com.lanrorex.userapp.views.home.quickActions.views.createPickup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.lanrorex.userapp.shared.compose.views.main.OnLifecycleEvent
import kotlinx.coroutines.flow.asSharedFlow

// Wires the view model's state and callbacks into CreatePickupViewContent.
@Composable
fun CreatePickupView(
    viewModel: CreatePickupViewModel,
    navController: NavHostController
) {
    OnLifecycleEvent(viewModel)

    // Each new state value recomposes this view and the content below.
    val state by viewModel.state.collectAsState()
    // The content gets a read-only view of the flow, so it can collect errors but cannot emit
    // them.
    val showSnackbarError = viewModel.showSnackbarError.asSharedFlow()

    // Remember with key = viewModel ensures stable references that only change when viewModel changes
    val showLocationAlert: (CreatePickupViewLocationAlertMode, Int?) -> Unit = remember(viewModel) {
        viewModel::showLocationAlert
    }
    val onPickupDeliverItemArgs = remember(viewModel) {
        viewModel::onPickupDeliverItemArgs
    }
    val onDelete = remember(viewModel) {
        viewModel::onDelete
    }
    val onConfirmDelete = remember(viewModel) {
        viewModel::onConfirmDelete
    }
    val onDismissAlerts = remember(viewModel) {
        viewModel::onDismissAlerts
    }
    val onLocationSelected = remember(viewModel) {
        viewModel::onLocationSelected
    }
    val onClearPickupLocation = remember(viewModel) {
        viewModel::onClearPickupLocation
    }
    val onAddDelivery = remember(viewModel) {
        viewModel::onAddDelivery
    }
    // The explicit suspend type matches sendRequest, so the content has to call it from a
    // coroutine.
    val onSendRequest: suspend () -> Unit = remember(viewModel) {
        viewModel::sendRequest
    }
    // Passed as a function rather than a Boolean, so the content reads the current answer each
    // time it calls it instead of a value fixed at this composition.
    val isConfirmEnabled: () -> Boolean = remember(viewModel) {
        viewModel::isConfirmEnabled
    }
    val onRetry = remember(viewModel) {
        viewModel::onRetry
    }
    val onSuccessDismiss = remember(viewModel) {
        viewModel::onSuccessDismiss
    }

    CreatePickupViewContent(
        navController = navController,
        state = state,
        showSnackbarError = showSnackbarError,
        showLocationAlert = showLocationAlert,
        onPickupDeliverItemArgs = onPickupDeliverItemArgs,
        onDelete = onDelete,
        onConfirmDelete = onConfirmDelete,
        onDismissAlerts = onDismissAlerts,
        onLocationSelected = onLocationSelected,
        onClearPickupLocation = onClearPickupLocation,
        onAddDelivery = onAddDelivery,
        onSendRequest = onSendRequest,
        isConfirmEnabled = isConfirmEnabled,
        onRetry = onRetry,
        onSuccessDismiss = onSuccessDismiss
    )
}
