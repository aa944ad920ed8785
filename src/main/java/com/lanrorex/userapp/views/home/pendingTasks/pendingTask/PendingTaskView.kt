/*
 * Shows one pending task and the actions on it. The stateful PendingTaskView collects the view
 * model's state and passes it, with the view model's methods as callbacks, to the stateless
 * PendingTaskViewContent. That composable draws the task's texts in the chosen translation mode,
 * drives each alert from state flags, and launches the suspend actions in its own coroutine scope.
 * Leaving the screen happens in two ways: the action helpers receive the NavHostController, and an
 * effect pops the back stack once shouldGoBack is set and no success message is showing.
 */
package com.lanrorex.userapp.views.home.pendingTasks.pendingTask

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Repeat
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import com.lanrorex.uesrapp.shared.compose.views.alerts.LocationAlert
import com.lanrorex.userapp.shared.compose.ui.theme.IconSize
import com.lanrorex.userapp.shared.compose.ui.theme.containerPaddingNormal
import com.lanrorex.userapp.shared.compose.ui.theme.itemTopBottomSpacing
import com.lanrorex.userapp.shared.compose.ui.theme.red
import com.lanrorex.userapp.shared.compose.views.helpers.tryPopBackStack
import com.lanrorex.userapp.shared.compose.views.main.BaseView
import com.lanrorex.userapp.shared.compose.views.main.OnLifecycleEvent
import com.lanrorex.userapp.shared.compose.views.reusableComponents.BetterToast
import com.lanrorex.userapp.shared.compose.views.reusableComponents.ButtonWithIcon
import com.lanrorex.userapp.shared.compose.views.reusableComponents.LoadingIcon
import com.lanrorex.userapp.shared.compose.views.reusableComponents.SSConnectionStateBadge
import com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts.DeleteConfirmationAlert
import com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts.ErrorAlert
import com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts.InfoAlert
import com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts.LoadingAlert
import com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts.SuccessAlert
import com.lanrorex.userapp.shared.models.Location
import com.lanrorex.userapp.shared.utility.extensions.humanReadable

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable

import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.acknowledged
import belbevex.composeapp.generated.resources.bill_split
import belbevex.composeapp.generated.resources.confirmation
import belbevex.composeapp.generated.resources.customer_info
import belbevex.composeapp.generated.resources.delete
import belbevex.composeapp.generated.resources.loading
import belbevex.composeapp.generated.resources.non_orderable_items
import belbevex.composeapp.generated.resources.orderable_items
import belbevex.composeapp.generated.resources.repeat
import belbevex.composeapp.generated.resources.robot
import belbevex.composeapp.generated.resources.seat_at

/**
 * Serializable route-style holder of the task id, so kotlinx.serialization can encode and decode
 * it; it shares its name with the composable below.
 */
@Serializable
data class PendingTaskView(val pendingTaskId: String)

@Composable
fun PendingTaskView(
    viewModel: PendingTaskViewModel,
    navController: NavHostController
) {
    /**
     * Hands the view model to OnLifecycleEvent, so it is tied to this screen's lifecycle for as
     * long as the screen is composed.
     */
    OnLifecycleEvent(viewModel)
    val scope = rememberCoroutineScope()

    /**
     * Each viewModel::method reference is wrapped in remember, so the same function instance is
     * passed on every recomposition instead of a fresh one.
     */
    PendingTaskViewContent(
        navController = navController,
        state = viewModel.state.collectAsState().value,
        snackbarError = viewModel.snackbarError.asSharedFlow(),
        onDismissAlerts = remember { viewModel::dismissAlerts },
        showDeleteAlert = remember { viewModel::showDeleteAlert },
        confirmDeleteAlert = remember { viewModel::confirmDeleteAlert },
        onRepeatAction = remember { viewModel::onRepeatAction },
        acknowledgePendingTask = remember { viewModel::acknowledgePendingTask },
        onSpecialAction = {
            try {
                // Only exceptions thrown synchronously by onSpecialAction reach this catch. Work
                // it starts in its own coroutines fails outside this block.
                viewModel.onSpecialAction()
            } catch (e: Exception) {
                // The error is reported inside a coroutine launched in this screen's scope, so the
                // handler itself stays a plain non-suspend callback.
                scope.launch { viewModel.reportSpecialActionError(e) }
            }
        },
        onLocationSelected = remember { viewModel::onLocationSelected },
        onConfirmSendRequest = remember { viewModel::onConfirmSpecialAction },
        onTranslationMode = remember { viewModel::onTranslationMode },
    )
}

/**
 * Stateless counterpart of PendingTaskView. The suspend callbacks run in this screen's coroutine
 * scope, and the screen is left once acknowledging, deleting or repeating returns.
 */
@Composable
fun PendingTaskViewContent(
    navController: NavHostController,
    state: PendingTaskState,
    snackbarError: SharedFlow<String>,
    onDismissAlerts: () -> Unit,
    showDeleteAlert: () -> Unit,
    confirmDeleteAlert: suspend () -> Unit,
    onRepeatAction: suspend () -> Unit,
    acknowledgePendingTask: suspend () -> Unit,
    onSpecialAction: () -> Unit,
    onLocationSelected: (Location) -> Unit,
    onConfirmSendRequest: suspend () -> Unit,
    onTranslationMode: (TranslationMode) -> Unit,
) {
    // Every suspend callback and helper that pops the back stack is launched here, so that work is
    // tied to this composable's scope.
    val scope = rememberCoroutineScope()

    BetterToast(snackbarError)

    // The task left AppState (deleted here or on the server): the screen closes, after any
    // success message has been dismissed.
    LaunchedEffect(state.shouldGoBack, state.successAlertMsg) {
        // Example: after a delete with successAlertMsg set, shouldGoBack is true but nothing
        // happens. When the message turns null, the key changes, the effect restarts and the
        // screen pops.
        if (state.shouldGoBack && state.successAlertMsg == null) {
            navController.tryPopBackStack()
        }
    }

    // Pressing the delete button only raises this alert through showDeleteAlert. The delete itself
    // runs when the alert confirms, through confirmDeleteAndPopBackStack with the navController.
    DeleteConfirmationAlert(
        showAlert = state.showDeleteAlert,
        onDelete = { scope.launch { confirmDeleteAndPopBackStack(confirmDeleteAlert, navController) } },
        onDismiss = onDismissAlerts,
        itemName = state.staffTranslatedSummary
    )
    // Every alert shares onDismissAlerts, and each is shown or hidden only by its own field in
    // state.
    LoadingAlert(title = stringResource(Res.string.loading), showAlert = state.showLoadingAlert, onDismiss = onDismissAlerts)
    ErrorAlert(errorMsg = state.errorAlert, onDismiss = onDismissAlerts)
    // The location picker calls onLocationSelected with the chosen Location and lists
    // state.locations as its choices.
    LocationAlert(
        showAlert = state.showLocationAlert,
        onDismiss = onDismissAlerts,
        onLocationSelected = onLocationSelected,
        locations = state.locations,
        title = stringResource(Res.string.seat_at)
    )
    // The confirmation shows the special action's title as its message, or an empty string when
    // there is none. Confirming launches confirmSendRequest with onConfirmSendRequest.
    InfoAlert(
        showAlert = state.showConfirmSendRequestAlert,
        onDismiss = onDismissAlerts,
        onConfirm = { scope.launch { confirmSendRequest(onConfirmSendRequest) } },
        title = stringResource(Res.string.confirmation),
        message = state.specialActionTitle ?: ""
    )
    // Visibility follows successAlertMsg alone: any non-null message shows the alert. That same
    // null check also holds back the pop effect above.
    SuccessAlert(
        message = state.successAlertMsg ?: "",
        showAlert = state.successAlertMsg != null,
        onDismiss = onDismissAlerts
    )

    // The title starts empty. updateTypeLabel is given this holder inside an effect that reruns
    // only when the task type changes, not on every state update.
    val typeLabel = remember { mutableStateOf("") }
    LaunchedEffect(state.pendingTask.type) {
        updateTypeLabel(state, typeLabel)
    }

    BaseView(
        navController = navController,
        title = typeLabel.value
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(itemTopBottomSpacing),
        ) {
            // The connection badge and platform warning sit above the padded column, so they span
            // the full width of the scroll area.
            SSConnectionStateBadge()
            PlatformSpecificWarnBox()

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = containerPaddingNormal),
                verticalArrangement = Arrangement.spacedBy(itemTopBottomSpacing),
                horizontalAlignment = Alignment.Start
            ) {
                // Translation mode: the texts below show the staff, English or translated form.
                SingleChoiceSegmentedButtonRow(modifier = Modifier.fillMaxWidth()) {
                    // itemShape uses index and count to round only the outer corners. For the
                    // three modes, index 0 gets the left edge, index 2 the right, and index 1
                    // square corners.
                    TranslationMode.entries.forEachIndexed { index, mode ->
                        SegmentedButton(
                            selected = mode == state.translationMode,
                            onClick = { onTranslationMode(mode) },
                            shape = SegmentedButtonDefaults.itemShape(index = index, count = TranslationMode.entries.size),
                            label = {
                                val modeLabel = remember { mutableStateOf("") }
                                LaunchedEffect(mode) {
                                    // Each segment keeps its own remembered label, which starts
                                    // empty and is handed to updateModeLabel when the segment
                                    // first composes.
                                    updateModeLabel(mode, modeLabel)
                                }
                                Text(modeLabel.value)
                            }
                        )
                    }
                }

                // The when below is exhaustive over TranslationMode, which lets each val be
                // assigned exactly once per branch.
                val pendingTask = state.pendingTask
                val splitBill = pendingTask.customerRequest.requestItems.splitBill
                val summary: String
                val nonOrderableItemsText: String?
                val orderableItemsText: String?
                val splitBillText: String?
                when (state.translationMode) {
                    // STAFF and ENGLISH take the split-bill text from the task's own request data.
                    // TRANSLATED takes it from state.
                    TranslationMode.STAFF -> {
                        summary = state.staffTranslatedSummary
                        nonOrderableItemsText = state.staffTranslatedNonOrderableItemsText
                        orderableItemsText = state.staffTranslatedOrderableItemsText
                        splitBillText = splitBill?.translateForStaff
                    }
                    TranslationMode.ENGLISH -> {
                        summary = state.englishTranslatedSummary
                        nonOrderableItemsText = state.englishTranslatedNonOrderableItemsText
                        orderableItemsText = state.englishTranslatedOrderableItemsText
                        splitBillText = splitBill?.translateToEnglish
                    }
                    TranslationMode.TRANSLATED -> {
                        summary = state.localTranslatedSummary
                        nonOrderableItemsText = state.localTranslatedNonOrderableItemsText
                        orderableItemsText = state.localTranslatedOrderableItemsText
                        splitBillText = state.localTranslatedSplitBill
                    }
                }

                // The translated texts arrive later than the staff and English ones.
                if (state.translationMode == TranslationMode.TRANSLATED && state.loadingTranslation) {
                    // Only the small icon marks the pending load. The translated fields are still
                    // rendered as they currently stand in state.
                    LoadingIcon(IconSize.SMALL)
                }

                Text(
                    text = summary,
                    style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
                )
                // Creation time, formatted by humanReadable.
                Text(
                    text = pendingTask.createdAt.humanReadable(),
                    style = MaterialTheme.typography.bodySmall
                )
                Text(text = "${stringResource(Res.string.robot)}: ${pendingTask.robot.name}")

                // The customer section appears only when the request carries customerInfo. Its
                // description starts empty and is filled by updateCustomerInfoDescription whenever
                // customerInfo changes.
                pendingTask.customerRequest.customerInfo?.let { customerInfo ->
                    val customerInfoDescription = remember { mutableStateOf("") }
                    LaunchedEffect(customerInfo) {
                        updateCustomerInfoDescription(customerInfo, customerInfoDescription)
                    }
                    Text(
                        text = stringResource(Res.string.customer_info),
                        style = MaterialTheme.typography.titleSmall
                    )
                    Text(text = customerInfoDescription.value)
                }

                // Each item section, heading included, is left out when its text for the current
                // mode is null.
                nonOrderableItemsText?.let {
                    Text(
                        text = stringResource(Res.string.non_orderable_items),
                        style = MaterialTheme.typography.titleSmall
                    )
                    Text(text = it)
                }
                orderableItemsText?.let {
                    Text(
                        text = stringResource(Res.string.orderable_items),
                        style = MaterialTheme.typography.titleSmall
                    )
                    Text(text = it)
                }
                splitBillText?.let {
                    // The bill-split line shows the localised label followed by the text for the
                    // current mode.
                    Text(text = "${stringResource(Res.string.bill_split)}: $it")
                }

                // An acknowledged task shows a static label in the primary colour instead of the
                // button, so it cannot be acknowledged twice from here.
                if (pendingTask.acknowledged) {
                    Text(
                        text = stringResource(Res.string.acknowledged),
                        color = MaterialTheme.colorScheme.primary
                    )
                } else {
                    // Launched in the screen scope together with navController, and disabled while
                    // state.processingAcknowledge is true.
                    ButtonWithIcon(
                        onClick = { scope.launch { acknowledgePendingTaskAndPop(acknowledgePendingTask, navController) } },
                        icon = Icons.Default.Check,
                        buttonText = "Acknowledge",
                        disabled = state.processingAcknowledge
                    )
                }

                // Only the action types the view model allows can be repeated.
                if (state.canRepeatAction) {
                    // Disabled while processingRepeatAction is true, so repeated taps during the
                    // request are ignored.
                    ButtonWithIcon(
                        onClick = { scope.launch { repeatActionAndPop(onRepeatAction, navController) } },
                        icon = Icons.Default.Repeat,
                        buttonText = stringResource(Res.string.repeat),
                        disabled = state.processingRepeatAction
                    )
                }

                // The special-action button exists only when specialActionTitle is non-null. That
                // same title labels the button and is the message of the confirmation alert above.
                state.specialActionTitle?.let { specialActionTitle ->
                    ButtonWithIcon(
                        onClick = onSpecialAction,
                        icon = Icons.Default.PlayArrow,
                        buttonText = specialActionTitle,
                        disabled = state.processingSpecialAction
                    )
                }

                // Drawn in red and never disabled. It only opens the confirmation alert.
                ButtonWithIcon(
                    onClick = showDeleteAlert,
                    icon = Icons.Default.Delete,
                    buttonText = stringResource(Res.string.delete),
                    containerColor = red
                )
            }
        }
    }
}

@Preview
@Composable
fun PendingTaskViewContentPreview() {
    // Most state fields keep their defaults. The three values set here make the spinner hidden and
    // both the repeat and special-action buttons visible, while every callback does nothing and
    // the snackbar flow never emits.
    PendingTaskViewContent(
        navController = rememberNavController(),
        state = PendingTaskState(loadingTranslation = false, specialActionTitle = "Deliver to entrance", canRepeatAction = true),
        snackbarError = MutableSharedFlow(),
        onDismissAlerts = {},
        showDeleteAlert = {},
        confirmDeleteAlert = {},
        onRepeatAction = {},
        acknowledgePendingTask = {},
        onSpecialAction = {},
        onLocationSelected = {},
        onConfirmSendRequest = {},
        onTranslationMode = {},
    )
}
