package com.lanrorex.userapp.views.home.quickActions.views.createPickup

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircleOutline
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.lanrorex.userapp.shared.compose.ui.theme.containerPaddingNormal
import com.lanrorex.userapp.shared.compose.ui.theme.itemTopBottomSpacing
import com.lanrorex.userapp.shared.compose.ui.theme.largeItemTopBottomSpacing
import com.lanrorex.userapp.shared.compose.views.reusableComponents.ActionButton
import com.lanrorex.userapp.shared.compose.views.reusableComponents.SSConnectionStateBadge
import com.lanrorex.userapp.shared.compose.views.reusableComponents.SelectValueButton
import com.lanrorex.userapp.shared.models.robot.Delivery
import com.lanrorex.userapp.shared.utility.Utility
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.confirm

// Composable content of the pickup screen: the location picker, the list of deliveries
// with their add button, and the confirm action.
@Composable
fun CreatePickupViewContent(
    state: CreatePickupState,
    showLocationAlert: (
        mode: CreatePickupViewLocationAlertMode,
        deliveryIndex: Int?
    ) -> Unit,
    onPickupDeliverItemArgs: (
        args: PickupDeliverItemArgs?
    ) -> Unit,
    onConfirm: suspend () -> Unit,
    onAddDelivery: () -> Unit,
    onDelete: (
        delivery: Delivery
    ) -> Unit,
    isConfirmEnabled: () -> Boolean,
    onClearPickupLocation: () -> Unit,
    navController: NavHostController,
) {
    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()

    // Keyed on the delivery count, so the list scrolls to the bottom again each time a delivery is
    // added or removed.
    LaunchedEffect(key1 = state.pickupDeliverArgs.deliveries.size) {
        createPickupViewScroll(scrollState)
    }

    Column(verticalArrangement = Arrangement.spacedBy(0.dp)) {
        SSConnectionStateBadge()

        Column(
            verticalArrangement = Arrangement.spacedBy(largeItemTopBottomSpacing),
            modifier = Modifier
                .padding(horizontal = containerPaddingNormal)
                .verticalScroll(scrollState)
        ) {
            // An empty spacer makes spacedBy add one largeItemTopBottomSpacing gap above the first
            // real item; the one at the end does the same below the last.
            Spacer(modifier = Modifier.size(0.dp))


            // The pickup location is not a delivery, so no delivery index is passed.
            SelectValueButton(action = {
                showLocationAlert(CreatePickupViewLocationAlertMode.PICKUP_LOCATION, null)
            }, text = state.pickupLocation?.name, label = "Select pickup location", onDelete = onClearPickupLocation)

            // Deliveries
            Column(
                verticalArrangement = Arrangement.spacedBy(itemTopBottomSpacing),
            ) {
                Text("Deliveries", style = MaterialTheme.typography.titleLarge)
                // The list position is used as the delivery's sequence index, and it is also
                // passed back when its location or item args are edited.
                state.pickupDeliverArgs.deliveries.forEachIndexed { index, delivery ->
                    DeliveryComposable(navController = navController, sequenceIndex = index,
                        delivery = delivery, showLocationAlert = {_deliveryIndex ->
                            showLocationAlert(
                                CreatePickupViewLocationAlertMode.DELIVERY_LOCATION,
                                _deliveryIndex
                            )
                        },
                        setItemArgs = {_index, _delivery ->
                            onPickupDeliverItemArgs(
                                PickupDeliverItemArgs(_index, _delivery, state.pickupLocation)
                            )
                        },
                        onDelete = onDelete
                    )
                }

                // At most three deliveries can be added
                if (state.pickupDeliverArgs.deliveries.size < 3) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        IconButton(
                            onClick = {
                                onAddDelivery()
                                coroutineScope.launch(Utility.CoroutineContextProvider.io) {
                                    // Scrolls to the bottom right after adding, in addition to the
                                    // count-keyed effect above.
                                    createPickupViewScroll(scrollState)
                                }
                            },
                            modifier = Modifier.size(50.dp)
                        ) {
                            Icon(Icons.Default.AddCircleOutline, contentDescription = null)
                        }
                    }
                }
            }

            // Confirm
            ActionButton(
                icon = Icons.Default.Check,
                text = stringResource(Res.string.confirm),
                action = {
                    coroutineScope.launch(Utility.CoroutineContextProvider.io) {
                        // Runs on the io context, so the possible 10 second wait in
                        // createPickupViewConfirm does not block the UI thread.
                        createPickupViewConfirm(onConfirm)
                    }
                },
                isInProgress = state.confirmationLoading,
                isEnabled = isConfirmEnabled()
            )


            Spacer(modifier = Modifier.size(0.dp))
        }
    }
}

/**
 * Called from the confirm button on the io context. With no connection, it checks BLE without
 * prompting (confirm = false). If that check passes, it starts a connect and waits a fixed 10
 * seconds before calling onConfirm. If the check fails, it returns and onConfirm is never called.
 */
private suspend fun createPickupViewConfirm(
    onConfirm: suspend () -> Unit,
) {
    if (!Utility.isConnected()) {
        if (Utility.checkBLE(confirm = false)) {
            Utility.connect(confirm = false)
            // This wait is not tied to the connect result, so onConfirm still runs after 10000 ms
            // even if the connection is not up by then.
            delay(10000)
        } else {
            return
        }
    }

    // Reached right away when already connected, so there is no delay in that case.
    onConfirm()
}


private fun createPickupViewScroll(
    scrollState: ScrollState
) {
    // Pushes a delta equal to the full scroll range, which jumps to the bottom with no animation.
    // The scroll position never goes past maxValue, so this works from any starting offset.
    scrollState.dispatchRawDelta(scrollState.maxValue.toFloat())
}
