package com.lanrorex.userapp.views.home.quickActions.views.createPickup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.compose.rememberNavController
import com.lanrorex.userapp.shared.models.robot.Delivery
import com.lanrorex.userapp.shared.models.robot.PickupDeliverArgs
import com.lanrorex.userapp.shared.utility.extensions.getExceptionMessage
import io.github.aakira.napier.Napier
import kotlinx.coroutines.flow.MutableSharedFlow
import org.jetbrains.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun CreatePickupViewContentPreview() {
    // Preview with empty state and no-op callbacks; the one predicate callback always returns
    // true.
    CreatePickupViewContent(
        rememberNavController(),
        CreatePickupState(),
        MutableSharedFlow(),
        { mode: CreatePickupViewLocationAlertMode, index: Int ->
            /* Show location Alert */
        },
        { },
        { },
        { },
        { },
        { },
        { },
        { },
        { },
        { true },
        { },
        { }
    )
}

// Suspend adapter so the view model's sendRequest can be passed where a suspend callback is expected.
private suspend fun sendRequest(viewModel: CreatePickupViewModel) {
    viewModel.sendRequest()
}

private fun createPickupViewState(stateDelegate: State<CreatePickupState>): CreatePickupState {
    return stateDelegate.value
}

private fun createPickupViewContentDeliveryLocation(
showLocationAlert: (CreatePickupViewLocationAlertMode, Int) -> Unit,
index: Int,
) {
// Delivery rows always open the alert in delivery-location mode, tagged with their row index.
showLocationAlert(CreatePickupViewLocationAlertMode.DELIVERY_LOCATION, index)
}

// Replaces the delivery at the given index and reports the updated pickup/deliver arguments.
private fun createPickupViewContentUpdateDelivery(
state: CreatePickupState, onPickupDeliverItemArgs: (PickupDeliverArgs) -> Unit, index: Int, delivery: Delivery) {
    try {
        // Copy first so the list held by the current state is never mutated in place; only the new
        // copy reaches the callback.
        val deliveries = state.pickupDeliverArgs.deliveries.toMutableList()
        // An index outside the list throws IndexOutOfBoundsException; the catch below logs it and
        // skips the callback, so the state stays unchanged.
        deliveries[index] = delivery
        onPickupDeliverItemArgs(state.pickupDeliverArgs.copy(deliveries = deliveries))
    } catch (e: Exception) {
        Napier.e(e.getExceptionMessage(), e)
    }
}
