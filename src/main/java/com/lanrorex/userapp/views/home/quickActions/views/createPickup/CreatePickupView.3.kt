package com.lanrorex.userapp.views.home.quickActions.views.createPickup

import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavHostController
import com.lanrorex.uesrapp.shared.compose.views.alerts.LocationAlert
import com.lanrorex.userapp.shared.compose.views.helpers.navigateToScreen
import com.lanrorex.userapp.shared.compose.views.helpers.tryPopBackStack
import com.lanrorex.userapp.shared.compose.views.main.BaseView
import com.lanrorex.userapp.shared.compose.views.reusableComponents.BetterToast
import com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts.DeleteConfirmationAlert
import com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts.ErrorAlert
import com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts.SuccessAlert
import com.lanrorex.userapp.shared.models.Location
import com.lanrorex.userapp.shared.models.robot.PickupDeliverArgs
import com.lanrorex.userapp.views.home.pendingTasks.PendingTasksView
import kotlinx.coroutines.flow.SharedFlow
import org.jetbrains.compose.resources.stringResource
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.pickup_and_deliver
import belbevex.composeapp.generated.resources.tray

/**
 * All screen state comes in through CreatePickupState, and every user action goes out through the
 * callbacks.
 */
@Composable
fun CreatePickupViewContent(
    navController: NavHostController,
    state: CreatePickupState,
    showSnackbarError: SharedFlow<String>,
    showLocationAlert: (CreatePickupViewLocationAlertMode, Int?) -> Unit,
    onPickupDeliverItemArgs: (PickupDeliverArgs) -> Unit,
    onDelete: (Int) -> Unit,
    onConfirmDelete: () -> Unit,
    onDismissAlerts: () -> Unit,
    onLocationSelected: (Location) -> Unit,
    onClearPickupLocation: () -> Unit,
    onAddDelivery: () -> Unit,
    onConfirm: suspend () -> Unit,
    isConfirmEnabled: () -> Boolean,
    onRetry: () -> Unit,
    onSuccessDismiss: () -> Unit
) {
    val snackbarHostState = remember { SnackbarHostState() }
    val scrollState = rememberScrollState()
    // This scope is tied to the composition and lets the body launch the suspending onConfirm from
    // a click.
    val coroutineScope = rememberCoroutineScope()

    // Keyed on the flag, so the effect runs again only when shouldGoBack changes, and pops only on
    // a change to true.
    LaunchedEffect(state.shouldGoBack) {
        if (state.shouldGoBack) {
            navController.tryPopBackStack()
        }
    }

    LaunchedEffect(state.goToPendingTasksView) {
        if (state.goToPendingTasksView) {
            navController.navigateToScreen(PendingTasksView) {
                // With inclusive = false, PendingTasksView stays on the back stack and only the
                // entries above it are removed.
                popUpTo(PendingTasksView) { inclusive = false }
            }
        }
    }

    BetterToast(showSnackbarError)

    LocationAlert(
        showAlert = state.showLocationAlert,
        onDismiss = onDismissAlerts,
        onSelectLocation = onLocationSelected,
        locations = state.locations
    )

    DeleteConfirmationAlert(
        show = state.showDeleteAlert,
        title = stringResource(Res.string.tray, (state.selectedDeliveryIndex?.plus(1) ?: -1).toString()),
        onConfirm = onConfirmDelete,
        onCancel = onDismissAlerts
    )

    ErrorAlert(
        isShow = state.errorAlert,
        onDismiss = onDismissAlerts,
        onRetry = onRetry
    )

    // The empty string is passed only while the alert is hidden, because the alert shows only when
    // a message exists.
    SuccessAlert(
        show = state.successAlertMsg != null,
        msg = state.successAlertMsg ?: "",
        onClick = onSuccessDismiss
    )

    BaseView(
        navController = navController,
        title = stringResource(Res.string.pickup_and_deliver),
        snackbarHostState = snackbarHostState
    ) {
        CreatePickupViewContentBody(
            scrollState,
            showLocationAlert,
            state,
            onClearPickupLocation,
            isConfirmEnabled,
            coroutineScope,
            onConfirm,
            navController,
            onPickupDeliverItemArgs,
            onDelete,
            onAddDelivery
        )
    }
}
