/*
 * Builds the Compose screen for creating a pickup with one or more delivery stops.
 * CreatePickupViewContent wraps the screen in a Scaffold and CommonView, which take snackbar
 * errors, retry and success dismissal, and then shows either the editable form or a permission
 * handler, depending on state.shouldOpenAppSettings. CreatePickupContent draws the pickup map, one
 * DeliveryComposable card per delivery, an add-delivery row and a confirm button. It keeps no
 * state of its own: each edit goes back through callbacks as a new PickupDeliverArgs built from
 * the current state. DeliveryComposable edits one delivery and reports a changed copy together
 * with its index.
 */
package com.lanrorex.userapp.views.home.quickActions.views.createPickup

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.lanrorex.userapp.shared.models.Location
import com.lanrorex.userapp.shared.models.openai.Translation
import com.lanrorex.userapp.shared.models.robot.Delivery
import com.lanrorex.userapp.shared.models.robot.PickupDeliverArgs
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Passes the state and callbacks down to the form. In the shown code, only the permission branch
 * calls onDismissAlerts.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun CreatePickupViewContent(
    navController: NavHostController,
    state: CreatePickupState,
    showSnackbarError: SharedFlow<Throwable?>,
    showLocationAlert: (CreatePickupViewLocationAlertMode, Int) -> Unit,
    onPickupDeliverItemArgs: (PickupDeliverArgs) -> Unit,
    onDelete: (Int) -> Unit,
    onConfirmDelete: () -> Unit,
    onDismissAlerts: () -> Unit,
    onLocationSelected: (Location) -> Unit,
    onClearPickupLocation: () -> Unit,
    onAddDelivery: () -> Unit,
    onConfirm: (PickupDeliverArgs?) -> Unit,
    isConfirmEnabled: () -> Boolean,
    onRetry: () -> Unit,
    onSuccessDismiss: () -> Unit
) {

    Scaffold(
            content = { padding ->
            CommonView (
                showSnackbarError = showSnackbarError,
                state = state,
                onRetry = onRetry,
                onSuccessDismiss = onSuccessDismiss,
                navController = navController
            ) {
                // When the state asks for app settings, the whole form is replaced by the
                // permission handler rather than shown under it.
                if (!state.shouldOpenAppSettings) {
                    CreatePickupContent(
                        state,
                        showLocationAlert,
                        onLocationSelected,
                        onPickupDeliverItemArgs,
                        onDelete,
                        onClearPickupLocation,
                        onAddDelivery,
                        onConfirm,
                        isConfirmEnabled,
                        padding,
                        navController
                    )
                } else {

                    // The handler's trailing lambda ignores its request argument and looks up the
                    // first permission that is still missing. It then clears the alerts and opens
                    // the system app settings for that permission.
                    MultiplePermissionsHandler(
                        navController,
                        state.selectedPermissions,
                        state.selectedPermissionsTitle,
                        state.selectedPermissionsMessage,
                        onDismissAlerts
                    ) { request ->
                        val permission = (state.selectedPermissions ?: mutableListOf()).firstOrNull {
                            // The predicate checks the status of each list element, so the first
                            // ungranted permission in the list is selected.
                            !it.status.isGranted
                        }
                        onDismissAlerts()
                        // permission is null when selectedPermissions is null or every entry is
                        // granted, and openAppSettings receives that null unchanged.
                        openAppSettings(preferencesService = PreferencesService.init(LocalContext.current), permission = permission)
                    }
                }
            }
        }
    )
}

/**
 * Stateless form body that renders state and reports every user action through a callback. The
 * Scaffold padding is applied to the outer Box so content stays clear of the scaffold bars, and
 * navController is only handed on to the delivery cards.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalPermissionsApi::class)
@Suppress("UnusedParameter")
@Composable
fun CreatePickupContent(
    state: CreatePickupState,
    showLocationAlert: (CreatePickupViewLocationAlertMode, Int) -> Unit,
    onLocationSelected: (Location) -> Unit,
    onPickupDeliverItemArgs: (PickupDeliverArgs) -> Unit,
    onDelete: (Int) -> Unit,
    onClearPickupLocation: () -> Unit,
    onAddDelivery: () -> Unit,
    onConfirm: (PickupDeliverArgs?) -> Unit,
    isConfirmEnabled: () -> Boolean,
    padding: PaddingValues,
    navController: NavHostController
) {

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding),
        contentAlignment = Alignment.TopCenter
    ) {
        // Vertical scrolling lets a long list of delivery cards fit on small screens.
        Column(
            verticalArrangement = Arrangement.SpaceEvenly,
            modifier = Modifier
                .padding(16.dp)
                .verticalScroll(rememberScrollState())
        ) {
            // The asterisk marks the pickup location as required. Its delete button appears only
            // once a pickup location exists.
            AdaptiveRow(horizontalArrangement = Arrangement.SpaceBetween) {
                Text("*${stringResource(Res.string.pickup_location)}")
                if (state.pickupArgs?.pickupLocation != null) {
                    RAFilledButton(
                        onPress = { onClearPickupLocation() },
                        text = stringResource(Res.string.delete)
                    )
                }
            }
            // The map gets a copy of the pickup location whose floors are replaced by
            // state.pickupFloors, or null if no pickup location is set. A location picked on the
            // map is forwarded to onLocationSelected.
            RAGoogleMapView(
                state.pickupArgs?.pickupLocation?.copy(floors = state.pickupFloors),
                modifier = Modifier.padding(top = 4.dp)
            ) {
                onLocationSelected(it)
            }
            Column(modifier = Modifier.padding(top = 16.dp)) {
                // Cards are keyed by their position in the list. The change callback rebuilds the
                // arguments with a copied pickup location and a copied delivery list in which only
                // the entry at the given index is replaced. For example, editing index 1 of [d0,
                // d1, d2] sends [d0, new, d2].
                state.pickupArgs?.deliveries?.forEachIndexed { deliveryIndex, delivery ->
                    key(deliveryIndex) {
                        DeliveryComposable(
                            navController = navController,
                            deliveryIndex = deliveryIndex,
                            delivery = delivery,
                            showLocationAlert = { showLocationAlert(CreatePickupViewLocationAlertMode.RemoveMap, it) },
                            onDeliveryChanged = { index, new ->
                                val newArgs = PickupDeliverArgs(
                                    pickupLocation = state.pickupArgs?.pickupLocation?.copy(),
                                    deliveries = state.pickupArgs?.deliveries.orEmpty().toMutableList().apply {
                                        set(index, new)
                                    }
                                )
                                onPickupDeliverItemArgs(newArgs)
                            },
                            onDelete = { onDelete(it) }
                        )
                    }
                }
            }
            // Because clickable comes before padding in the modifier chain, the tap area covers
            // the vertical padding as well as the text.
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onAddDelivery() }
                    .padding(vertical = 16.dp)
            ) {
                Text(stringResource(Res.string.add_delivery_location), color = primary)
            }
            // The weighted spacers push the confirm button toward the bottom when the content is
            // shorter than the screen.
            RASpacerByWeight()
            AdaptiveVerticalSpacer(weight = .1f)
            // The confirm button sends the current pickupArgs, which may be null. isConfirmEnabled
            // is re-evaluated on each recomposition.
            RAFilledButton(
                onPress = { onConfirm(state.pickupArgs) },
                text = stringResource(Res.string.confirm),
                isEnabled = isConfirmEnabled()
            )
            AdaptiveVerticalSpacer()
            AdaptiveVerticalSpacer()
        }
    }
}

/**
 * One card for a single delivery. Edits are never stored locally: each change is sent up as a
 * modified copy of the delivery, and the card shows new values only after the parent stores them.
 */
@Composable
fun DeliveryComposable(
    navController: NavHostController,
    deliveryIndex: Int,
    delivery: Delivery,
    showLocationAlert: (Int) -> Unit,
    onDeliveryChanged: (Int, Delivery) -> Unit,
    onDelete: (Int) -> Unit
) {
    // Both field values are read straight from the passed-in delivery, so the text fields are
    // fully controlled by the parent state.
    val deliveryDescription: String = delivery.description.toString()
    val customerName: String = delivery.customerName.toString()

    Card(
        elevation = 8.dp,
        backgroundColor = Gray30,
        modifier = Modifier
            .padding(bottom = 16.dp)
            .fillMaxWidth()
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Row(horizontalArrangement = Arrangement.SpaceBetween, modifier = Modifier.weight(1f)) {
                    // The visible number starts at 1, so index 0 is shown with the label followed
                    // by 1.
                    SectionHeader(text = "${stringResource(Res.string.delivery_location)} ${deliveryIndex + 1}")
                    RAFilledButton(
                        onPress = { onDelete(deliveryIndex) },
                        text = stringResource(Res.string.delete)
                    )
                }
            }
            AdaptiveVerticalSpacer()
            SectionHeader(text = stringResource(Res.string.description))
            // Each keystroke replaces the whole description with a new Translation built from the
            // typed text.
            TextField(
                modifier = Modifier.fillMaxWidth(),
                value = deliveryDescription,
                onValueChange = { newText ->
                    // The same text is stored for every language of the translation
                    onDeliveryChanged(
                        deliveryIndex,
                        delivery.copy(description = Translation(newText, newText, newText))
                    )
                },
            )
            AdaptiveVerticalSpacer()
            SectionHeader(text = stringResource(Res.string.customer))
            // The take(100) cut also applies to pasted text. For example, a 120-character paste
            // keeps only the first 100 characters.
            TextField(
                modifier = Modifier.fillMaxWidth(),
                value = customerName,
                onValueChange = { newValue ->
                    // Customer name is limited to 100 characters
                    onDeliveryChanged(
                        deliveryIndex,
                        delivery.copy(customerName = newValue.take(100))
                    )
                },
                supportingText = {
                    Box(modifier = Modifier.fillMaxWidth()) {
                        // The counter uses the stored customerName rather than the typed input, so
                        // it shows the length the parent accepted, such as 37/100.
                        Text("${customerName.length}/100", modifier = Modifier.align(Alignment.CenterEnd))
                    }
                },
            )
            AdaptiveVerticalSpacer()
        }
    }
}

/**
 * Preview with a default state, an empty error flow, no-op callbacks and the confirm button
 * enabled.
 */
@Preview
@Composable
fun CreatePickupViewContentPreview() {
    CreatePickupViewContent(
        navController = rememberNavController(),
        state = CreatePickupState(),
        showSnackbarError = MutableSharedFlow(),
        showLocationAlert = { _, _ -> },
        onPickupDeliverItemArgs = {},
        onDelete = {},
        onConfirmDelete = {},
        onDismissAlerts = {},
        onLocationSelected = {},
        onClearPickupLocation = {},
        onAddDelivery = {},
        onConfirm = {},
        isConfirmEnabled = { true },
        onRetry = {},
        onSuccessDismiss = {}
    )
}
