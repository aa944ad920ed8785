/*
 * Builds the pickup-and-deliver request screen in Compose. CreatePickupView collects the view
 * model's state and binds its methods as remembered callbacks, then hands both to the stateless
 * CreatePickupViewContent. CreatePickupViewContent shows the alerts, reacts to navigation flags
 * and lays out CreatePickupViewContentBody inside BaseView. The body renders the pickup selector,
 * one DeliveryComposable card per delivery and the confirm button. Edits flow upward as copied
 * Delivery values that createPickupViewContentUpdateDelivery puts into a new PickupDeliverArgs for
 * the view model, while confirming runs the view model's sendRequest on the io context through
 * OnConfirmRunner.
 */
package com.lanrorex.userapp.views.home.quickActions.views.createPickup

import kotlinx.serialization.Serializable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.lanrorex.userapp.shared.compose.views.main.OnLifecycleEvent
import kotlinx.coroutines.flow.asSharedFlow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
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
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircleOutline
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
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
import belbevex.composeapp.generated.resources.confirm
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.OutlinedTextField
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import com.lanrorex.userapp.shared.compose.ui.theme.darkBlue
import com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts.ManualInputContent
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.LocationType
import belbevex.composeapp.generated.resources.tray_prefix
import androidx.compose.runtime.State
import androidx.navigation.compose.rememberNavController
import com.lanrorex.userapp.shared.utility.extensions.exceptionMessage
import io.github.aakira.napier.Napier
import kotlinx.coroutines.flow.MutableSharedFlow
import org.jetbrains.compose.ui.tooling.preview.Preview
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.filled.DeleteForever
import androidx.compose.foundation.layout.fillMaxSize
import com.lanrorex.userapp.shared.compose.ui.theme.red
import belbevex.composeapp.generated.resources.add
import belbevex.composeapp.generated.resources.customer_name_optional
import kotlinx.coroutines.CoroutineScope

/**
 * Serializable holder of an optional pendingTaskId, null by default; it shares its name with the
 * composable function below, which Kotlin allows because classes and functions are resolved
 * separately.
 */
@Serializable
data class CreatePickupView(val pendingTaskId: String? = null)

// Wires the view model's state and callbacks into CreatePickupViewContent.
@Composable
fun CreatePickupView(
    viewModel: CreatePickupViewModel,
    navController: NavHostController
) {
    OnLifecycleEvent(viewModel)

    /**
     * collectAsState subscribes to the view model's state, and reading its value here makes this
     * composable recompose with a fresh snapshot whenever the view model emits a new state.
     */
    val state = createPickupViewState(viewModel.state.collectAsState())
    /**
     * asSharedFlow gives the content a read-only view of the view model's MutableSharedFlow, so
     * the UI can collect error messages but cannot emit them.
     */
    val showSnackbarError = viewModel.showSnackbarError.asSharedFlow()

    // Remember with key = viewModel ensures stable references that only change when viewModel changes
    val showLocationAlert: (CreatePickupViewLocationAlertMode, Int?) -> Unit = remember(viewModel) {
        // The explicit function type pins the bound reference to the (mode, nullable index)
        // signature the content expects, so pickup calls can pass null.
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
    /**
     * sendRequest is suspending, so a suspend lambda wraps it; the content launches it from a
     * coroutine rather than calling it directly.
     */
    val onSendRequest: suspend () -> Unit = remember(viewModel) {
        { sendRequest(viewModel) }
    }
    /**
     * Passed as a function, not a Boolean, so the body evaluates it during its own composition.
     */
    val isConfirmEnabled: () -> Boolean = remember(viewModel) {
        viewModel::isConfirmEnabled
    }
    val onRetry = remember(viewModel) {
        viewModel::onRetry
    }
    val onSuccessDismiss = remember(viewModel) {
        viewModel::onSuccessDismiss
    }

    /**
     * Every callback handed down here is one of the remembered values above, so a recomposition
     * with the same view model passes the same lambda instances.
     */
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
        onConfirm = onSendRequest,
        isConfirmEnabled = isConfirmEnabled,
        onRetry = onRetry,
        onSuccessDismiss = onSuccessDismiss
    )
}

/**
 * Stateless screen layer: it takes a state snapshot plus callbacks, which lets the preview at the
 * end of the file render it with a default state and no-op lambdas.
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
    // remember keeps one SnackbarHostState across recompositions; it is handed to BaseView, while
    // error messages from the flow go to BetterToast instead.
    val snackbarHostState = remember { SnackbarHostState() }
    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()

    // Keyed on the flag, so the effect reruns only when shouldGoBack changes; a flag that stays
    // true pops the back stack once, not on every recomposition.
    LaunchedEffect(state.shouldGoBack) {
        if (state.shouldGoBack) {
            navController.tryPopBackStack()
        }
    }

    // Navigates to PendingTasksView and, through popUpTo with inclusive false, removes entries
    // above an existing PendingTasksView entry while keeping that entry.
    LaunchedEffect(state.goToPendingTasksView) {
        if (state.goToPendingTasksView) {
            navController.navigateToScreen(PendingTasksView) {
                popUpTo(PendingTasksView) { inclusive = false }
            }
        }
    }

    BetterToast(showSnackbarError)

    LocationAlert(
        showAlert = state.showLocationAlert,
        onDismiss = onDismissAlerts,
        onLocationSelected = onLocationSelected,
        locations = state.locations,
        highlightLocations = state.highlightLocations
    )

    // The selected index is zero-based, so index 0 is named as tray "1"; with no selection the
    // elvis fallback yields "-1".
    DeleteConfirmationAlert(
        showAlert = state.showDeleteAlert,
        itemName = stringResource(Res.string.tray, (state.selectedDeliveryIndex?.plus(1) ?: -1).toString()),
        onDelete = onConfirmDelete,
        onDismiss = onDismissAlerts
    )

    // ErrorAlert receives the message from state; its retry action and dismissal go back to the
    // view model.
    ErrorAlert(
        errorMsg = state.errorAlert,
        onDismiss = onDismissAlerts,
        onRetry = onRetry
    )

    // The alert is visible exactly while successAlertMsg is non-null, so the empty-string fallback
    // is only passed while it is hidden.
    SuccessAlert(
        showAlert = state.successAlertMsg != null,
        message = state.successAlertMsg ?: "",
        onDismiss = onSuccessDismiss
    )

    BaseView(
        navController = navController,
        title = stringResource(Res.string.pickup_and_deliver),
        snackbarHostState = snackbarHostState
    ) {
        // Arguments are positional and must follow the body's parameter order;
        // onClearPickupLocation and onAddDelivery share the type () -> Unit, so swapping them
        // would still compile.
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

// Composable content of the pickup screen: the location picker, the list of deliveries
// with their add button, and the confirm action.
@Composable
fun CreatePickupViewContentBody(
    scrollState: ScrollState,
    showLocationAlert: (
        mode: CreatePickupViewLocationAlertMode,
        deliveryIndex: Int?
    ) -> Unit,
    state: CreatePickupState,
    onClearPickupLocation: () -> Unit,
    isConfirmEnabled: () -> Boolean,
    coroutineScope: CoroutineScope,
    onConfirm: suspend () -> Unit,
    navController: NavHostController,
    onPickupDeliverItemArgs: (
        args: PickupDeliverArgs
    ) -> Unit,
    onDelete: (
        deliveryIndex: Int
    ) -> Unit,
    onAddDelivery: () -> Unit,
) {
    // Keyed on the delivery count, so the list scrolls to its end after the first composition and
    // after each add or delete; DelayedScrollToEnd waits 100 ms first so the new layout height is
    // reflected in maxValue.
    LaunchedEffect(key1 = state.pickupDeliverArgs.deliveries.size) {
        DelayedScrollToEnd(scrollState)()
    }

    Column(verticalArrangement = Arrangement.spacedBy(0.dp)) {
        // The connection badge sits outside the scrolling column, so it stays visible while the
        // form scrolls.
        SSConnectionStateBadge()

        // The same scrollState drives this column and both DelayedScrollToEnd calls, which read
        // its maxValue.
        Column(
            verticalArrangement = Arrangement.spacedBy(largeItemTopBottomSpacing),
            modifier = Modifier
                .padding(horizontal = containerPaddingNormal)
                .verticalScroll(scrollState)
        ) {
            // With spacedBy, this zero-size spacer adds one largeItemTopBottomSpacing gap above
            // the first item; the matching spacer at the end does the same below the confirm
            // button.
            Spacer(modifier = Modifier.size(0.dp))


            // The pickup selector opens the location alert in PICKUP_LOCATION mode with a null
            // index, since no delivery is involved.
            SelectValueButton(onClick = {
                showLocationAlert(CreatePickupViewLocationAlertMode.PICKUP_LOCATION, null)
            }, text = state.pickupLocation?.name, defaultText = "Select pickup location", onClearValue = onClearPickupLocation)

            // Deliveries
            Column(
                verticalArrangement = Arrangement.spacedBy(itemTopBottomSpacing),
            ) {
                Text("Deliveries", style = MaterialTheme.typography.titleLarge)
                // Each card gets its list position as deliveryIndex, and its callbacks return that
                // index so the update replaces the matching entry.
                state.pickupDeliverArgs.deliveries.forEachIndexed { index, delivery ->
                    DeliveryComposable(navController = navController, deliveryIndex = index,
                        delivery = delivery, showLocationAlert = {_deliveryIndex ->
                            createPickupViewContentDeliveryLocation(showLocationAlert, _deliveryIndex)
                        },
                        onDeliveryChanged = {_index, _delivery ->
                            createPickupViewContentUpdateDelivery(state, onPickupDeliverItemArgs, _index, _delivery)
                        },
                        onDelete = onDelete
                    )
                }

                // At most three deliveries can be added
                if (state.pickupDeliverArgs.deliveries.size < 3) {
                    // With two deliveries the add row is shown; once a third is added the count
                    // reaches 3 and the row disappears until one is deleted.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The click adds the delivery and launches a scroll on the io context;
                        // DelayedScrollToEnd switches to the main context itself before animating.
                        IconButton(
                            onClick = {
                                onAddDelivery()
                                coroutineScope.launch(Utility.CoroutineContextProvider.io) {
                                    DelayedScrollToEnd(scrollState)()
                                }
                            },
                            modifier = Modifier.size(50.dp)
                        ) {
                            Icon(
                                imageVector = Icons.Filled.AddCircle,
                                contentDescription = stringResource(Res.string.add),
                                modifier = Modifier.fillMaxSize(),
                                tint = darkBlue
                            )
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
                        // Runs on the io context; a failure of onConfirm is logged, not thrown.
                        OnConfirmRunner(onConfirm)()
                    }
                },
                isInProgress = state.confirmationLoading,
                isEnabled = isConfirmEnabled()
            )


            Spacer(modifier = Modifier.size(0.dp))
        }
    }
}

// Card for one delivery: its location button, staff translation and customer name fields,
// delete button and tray label.
@Composable
fun DeliveryComposable(
    navController: NavHostController,
    deliveryIndex: Int,
    delivery: Delivery,
    showLocationAlert: (Int) -> Unit,
    onDeliveryChanged: (Int, Delivery) -> Unit,
    onDelete: (Int) -> Unit
) {
    // The outer Box lets the tray badge overlap the card: the card is pushed down 20 dp, so the
    // badge sits across its top border.
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        val borderColor = Color.DarkGray
        Box(modifier = Modifier
            .padding(top = 20.dp)
            .fillMaxWidth()
            .border(width = 1.dp,
                color = borderColor,
                shape =
                    RoundedCornerShape(12.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // The extra 20 dp top padding keeps the first field below the overlapping tray badge.
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .padding(top = 20.dp),
                verticalArrangement = Arrangement.spacedBy(itemTopBottomSpacing),
                horizontalAlignment = Alignment.Start) {

                // Clearing does not set the location to null; it writes a Location of type OTHER
                // with an empty name through onDeliveryChanged.
                SelectValueButton(
                    onClick = {
                        showLocationAlert(deliveryIndex)
                    },
                    text = delivery.deliveryLocation.name,
                    defaultText = "Select delivery location",
                    onClearValue = {
                        onDeliveryChanged(deliveryIndex, delivery.copy(deliveryLocation = Location("", LocationType.OTHER)))
                    }
                )

                // The staff text starts from the delivery's items.translateForStaff, and each
                // change is sent back as a copied Delivery; the quick-insert list comes from the
                // global AppState.userSettings.
                ManualInputContent(
                    navController = navController,
                    initialText = delivery.items.translateForStaff,
                    onTextChanged = { newText ->
                       onStaffTranslationChanged(onDeliveryChanged, deliveryIndex, delivery, newText)
                    },
                    quickInsertItems = AppState.userSettings.pickupDeliverQuickItems,
                    showReturnKey = true
                )

                // Customer name field, limited to its first 100 characters
                val customerName = delivery.customerName?.take(100) ?: ""
                // Both the shown value and onValueChange are truncated, so pasting 120 characters
                // stores and displays only the first 100, and further typing at 100 leaves the
                // value unchanged.
                OutlinedTextField(
                    value = customerName,
                    modifier = Modifier.fillMaxWidth(),
                    onValueChange = { newValue ->
                        onCustomerNameChanged(onDeliveryChanged, deliveryIndex, delivery, newValue)
                    },
                    label = {
                        Text(
                            text = stringResource(Res.string.customer_name_optional),
                        )
                    },
                    supportingText = { customerNameSupportingText(customerName) },
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Words,
                        autoCorrect = true,
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    ),
                    singleLine = true,
                    textStyle = MaterialTheme.typography.titleLarge
                )
            }
            // Trash icon to delete this delivery
            IconButton(
                onClick = {onDelete(deliveryIndex)},
                modifier = Modifier.align(Alignment.TopEnd)
            ) {
                Icon(
                    imageVector = Icons.Default.DeleteForever,
                    contentDescription = null,
                    tint = red
                )
            }

        }
        // Tray identifier on top of circle
        Box(modifier = Modifier
            .align(Alignment.TopStart)
            .offset(x = (-5).dp)
            .height(45.dp)
            .background(color = darkBlue, shape = CircleShape)
            .padding(horizontal = 15.dp),
            contentAlignment = Alignment.Center) {
            // The label shows delivery.trayIndex, not the card's list position, so it follows
            // whatever tray number the delivery carries.
            Text(text = stringResource(Res.string.tray_prefix) + " "+delivery.trayIndex,
                color = Color.White,
                style = MaterialTheme.typography.titleMedium)
        }
    }
}

/**
 * Counter under the name field, for example "42/100"; it never exceeds 100 because the value is
 * truncated before display.
 */
@Composable
private fun customerNameSupportingText(customerName: String) {
    Text("${customerName.length}/100")
}

/**
 * Builds a new Delivery with a copied items object holding the new text; the current delivery is
 * left untouched and the parent decides what to store.
 */
private fun onStaffTranslationChanged(
    onDeliveryChanged: (Int, Delivery) -> Unit,
    deliveryIndex: Int,
    delivery: Delivery,
    newText: String
) {

    onDeliveryChanged(
        deliveryIndex,
        delivery.copy(
            items = delivery.items.copy(
                translateForStaff = newText
            )
        )
    )

}

/**
 * Same pattern as the staff text: the card never mutates its delivery, it reports a copy through
 * onDeliveryChanged.
 */
private fun onCustomerNameChanged(
    onDeliveryChanged: (Int, Delivery) -> Unit,
    deliveryIndex: Int,
    delivery: Delivery,
    newValue: String
) {


    // Passes the value to the parent, limited to its first 100 characters.
    onDeliveryChanged(
        deliveryIndex,
        delivery.copy(customerName = newValue.take(100))
    )

}

/**
 * Arguments follow CreatePickupViewContent's parameter order; isConfirmEnabled returns true so the
 * confirm button renders enabled.
 */
@Preview
@Composable
fun CreatePickupViewContentPreview() {
    CreatePickupViewContent(
        rememberNavController(),
        CreatePickupState(),
        MutableSharedFlow(),
        { mode: CreatePickupViewLocationAlertMode, index: Int? ->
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
    // Exceptions thrown by sendRequest propagate to the caller, where OnConfirmRunner logs them.
    viewModel.sendRequest()
}

/**
 * Reading value inside the calling composable is what registers the state read that triggers
 * recomposition.
 */
private fun createPickupViewState(stateDelegate: State<CreatePickupState>): CreatePickupState {
    return stateDelegate.value
}

/**
 * A function typed (mode, Int?) -> Unit is accepted for this (mode, Int) parameter because Kotlin
 * function types take wider parameter types, so the card's non-null index passes straight through
 * with DELIVERY_LOCATION mode.
 */
private fun createPickupViewContentDeliveryLocation(
showLocationAlert: (CreatePickupViewLocationAlertMode, Int) -> Unit,
index: Int,
) {
showLocationAlert(CreatePickupViewLocationAlertMode.DELIVERY_LOCATION, index)
}

// Replaces the delivery at the given index and reports the updated pickup/deliver arguments.
private fun createPickupViewContentUpdateDelivery(
state: CreatePickupState, onPickupDeliverItemArgs: (PickupDeliverArgs) -> Unit, index: Int, delivery: Delivery) {
    // toMutableList copies the list, so the state's own list is not modified; an index that is not
    // below the current size makes the assignment throw, which is logged and no update is
    // reported.
    try {
        val deliveries = state.pickupDeliverArgs.deliveries.toMutableList()
        deliveries[index] = delivery
        onPickupDeliverItemArgs(state.pickupDeliverArgs.copy(deliveries = deliveries))
    } catch (e: Exception) {
        Napier.e(e.exceptionMessage, e)
    }
}
