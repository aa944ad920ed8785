/*
 * Builds a screen for editing the pickup and deliver quick items: adding a new item at the top,
 * editing each item's text, dragging items into a new order and deleting them. The view-model
 * wrapper collects the state flow and hands its values and callbacks to a stateless content
 * composable. Every edit builds a new list from the current state list and passes all of it to
 * onListChanged, so the change comes back as a new state. Saving runs onSave on the io context and
 * only pops the back stack on the main context after onSave returns without throwing.
 */
package com.lanrorex.userapp.views.home.quickActions.views.editPickupDeliverQuickItems

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.lanrorex.userapp.shared.compose.views.helpers.tryPopBackStack
import com.lanrorex.userapp.shared.compose.views.main.BaseView
import com.lanrorex.userapp.shared.compose.views.main.OnLifecycleEvent
import com.lanrorex.userapp.shared.compose.views.reusableComponents.BetterToast
import com.lanrorex.userapp.shared.compose.views.reusableComponents.ReorderHapticFeedbackType
import com.lanrorex.userapp.shared.compose.views.reusableComponents.SSConnectionStateBadge
import com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts.DeleteConfirmationAlert
import com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts.ErrorAlert
import com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts.ExitWithoutSavingAlert
import com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts.LoadingAlert
import com.lanrorex.userapp.shared.compose.views.reusableComponents.rememberReorderHapticFeedback
import com.lanrorex.userapp.shared.utility.Utility
import io.github.aakira.napier.Napier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.characters_limit_100
import belbevex.composeapp.generated.resources.edit_quick_items
import belbevex.composeapp.generated.resources.items
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyListState
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DeleteForever
import androidx.compose.material.icons.rounded.DragHandle
import androidx.compose.material3.Icon
import belbevex.composeapp.generated.resources.add
import belbevex.composeapp.generated.resources.delete
import belbevex.composeapp.generated.resources.enter_new_item
import belbevex.composeapp.generated.resources.reorder
import belbevex.composeapp.generated.resources.save
import kotlinx.serialization.Serializable
import androidx.compose.runtime.getValue

// Serializable route for this screen in compose navigation
@Serializable
object EditPickupDeliverQuickItemsView

/**
 * Connects the view model to the content composable by passing its state and its methods as
 * function references, after registering the view model with OnLifecycleEvent.
 */
@Composable
fun EditPickupDeliverQuickItemsView(
    viewModel: EditPickupDeliverQuickItemsViewModel,
    navController: NavHostController,
) {
    OnLifecycleEvent(viewModel)

    // collectAsState recomposes this function on each new state value, and the `by` delegate reads
    // the current value.
    val state by viewModel.state.collectAsState()
    // Exposes the view model's snackbarError flow read-only for BetterToast.
    val showToastError = viewModel.snackbarError.asSharedFlow()

    EditPickupDeliverQuickItemsContent(
        navController = navController,
        state = state,
        showToastError = showToastError,
        onSave = viewModel::onSave,
        shouldShowLeaveConfirmation = viewModel::shouldShowLeaveConfirmation,
        onDismissAlerts = viewModel::onDismissAlerts,
        onListChanged = viewModel::onListChanged,
        delete = viewModel::delete,
        confirmDeleteAlert = viewModel::confirmDeleteAlert,
    )
}

/**
 * Holds no view-model reference, only state and callbacks, so the preview at the end of the file
 * can drive it with a default state and empty lambdas.
 */
@Composable
fun EditPickupDeliverQuickItemsContent(
    navController: NavHostController,
    state: EditPickupDeliverQuickItemsState,
    showToastError: SharedFlow<String>,
    onSave: suspend () -> Unit,
    shouldShowLeaveConfirmation: () -> Boolean,
    onDismissAlerts: () -> Unit,
    onListChanged: (List<QuickItemField>) -> Unit,
    delete: (Int) -> Unit,
    confirmDeleteAlert: () -> Unit,
) {
    // Scope tied to this composable's time in the composition; both save actions launch into it.
    val coroutineScope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    BetterToast(showToastError)
    LoadingAlert(showAlert = state.showSavingAlert, onDismiss = onDismissAlerts)
    ErrorAlert(errorMsg = state.errorAlert, onDismiss = onDismissAlerts)
    // getOrNull keeps the lookup from throwing when itemToDelete is out of range; with the default
    // itemToDelete of -1, itemName is null.
    DeleteConfirmationAlert(
        showAlert = state.showDeleteAlert,
        onDelete = confirmDeleteAlert,
        onDismiss = onDismissAlerts,
        itemName = state.pickupDeliverQuickItems.getOrNull(state.itemToDelete)?.value,
    )
    // Plain remember, so this flag lives only in this composition and is not part of the
    // view-model state.
    val showLeaveConfirmationAlert = remember { mutableStateOf(false) }
    // Gets a save action built from the same scope, onSave and navController as the toolbar Save
    // button.
    ExitWithoutSavingAlert(
        navController = navController,
        showAlert = showLeaveConfirmationAlert.value,
        onDismiss = { showLeaveConfirmationAlert.value = false },
        onSave = SaveAction(coroutineScope, onSave, navController)
    )
    BaseView(
        navController = navController,
        title = stringResource(Res.string.edit_quick_items),
        snackbarHostState = snackbarHostState,
        onBackPressed = {
            if (shouldShowLeaveConfirmation()) {
                showLeaveConfirmationAlert.value = true
            } else {
                navController.tryPopBackStack()
            }
        },
        actions = {
            Button(
                onClick = SaveAction(coroutineScope, onSave, navController),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                    contentColor = Color.Black
                )
            ) {
                // saveButtonLabel has a RowScope receiver, which matches the Button content slot
                // it is called from.
                saveButtonLabel()
            }
        },
        content = {
            Column(verticalArrangement = Arrangement.spacedBy(0.dp)) {
                SSConnectionStateBadge()
                Column(modifier = Modifier.background(Color.White)) {
                    // Snapshot of the state list for this composition; it is never changed in
                    // place, and every handler below builds a new list from it.
                    val quickItems = state.pickupDeliverQuickItems
                    // Input text and its error message are kept locally, apart from the view-model
                    // state, until Add puts the item into the list.
                    val newItemText = remember { mutableStateOf("") }
                    val newItemError = remember { mutableStateOf<String?>(null) }

                    val haptic = rememberReorderHapticFeedback()
                    val lazyListState = rememberLazyListState()
                    // The LazyColumn puts a header item first, so a lazy-list index is one higher
                    // than the matching quickItems position: quickItems[0] sits at list index 1.
                    val reorderableLazyColumnState =
                        rememberReorderableLazyListState(
                            lazyListState = lazyListState,
                            onMove = { from, to -> moveItem(quickItems, onListChanged, haptic, from, to) }
                        )

                    // Keyed on the item count, this effect restarts when an item is added or
                    // deleted, but not on a reorder or a text edit, because those keep the size
                    // the same.
                    LaunchedEffect(quickItems.size) {
                        scrollToTopIfNotEmpty(
                            items = quickItems,
                            lazyListState = lazyListState,
                        )
                    }
                    Row(
                        modifier = Modifier.padding(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // onValueChange keeps at most 100 characters, so pasting 120 characters
                        // stores only the first 100. Typing any non-blank text clears a shown
                        // error.
                        TextField(
                            value = newItemText.value,
                            onValueChange = {
                                newItemText.value = it.take(100)
                                if (it.isNotBlank()) newItemError.value = null
                            },
                            modifier = Modifier.weight(1f),
                            placeholder = enterNewItemLabel,
                            isError = newItemError.value != null,
                            supportingText = {
                                if (newItemError.value != null) {
                                    // Either the error or the length counter is shown, never both,
                                    // so the same slot switches from the gray count to the red
                                    // message.
                                    Text(
                                        text = newItemError.value.orEmpty(),
                                        modifier = Modifier.fillMaxWidth().padding(end = 2.dp),
                                        color = Color.Red,
                                        textAlign = TextAlign.End,
                                        style = MaterialTheme.typography.bodySmall
                                    )
                                } else {
                                    Text(
                                        text = stringResource(
                                            Res.string.characters_limit_100,
                                            newItemText.value.length
                                        ),
                                        modifier = Modifier.fillMaxWidth().padding(end = 2.dp),
                                        color = Color.Gray,
                                        textAlign = TextAlign.End,
                                        style = MaterialTheme.typography.bodySmall
                                    )
                                }
                            },
                        )
                        // Holds the message the Add handler shows for blank input.
                        // LaunchedEffect(Unit) runs showBlankError once each time this enters the
                        // composition, not on every recomposition.
                        val blankErrorTxt = remember { mutableStateOf("") }
                        LaunchedEffect(Unit) {
                            showBlankError(blankErrorTxt)
                        }
                        // Enabled only for non-blank text while the list has fewer than 20 items.
                        // With 19 items one more add is allowed, which makes 20 and then disables
                        // the button.
                        Button(
                            onClick = {
                                val trimmedValue = newItemText.value.trim()

                                if (trimmedValue.isBlank()) {
                                    newItemError.value = blankErrorTxt.value
                                } else {
                                    val newField = QuickItemField(
                                        value = trimmedValue
                                    )
                                    // The new item goes first in the list. The size change then
                                    // restarts the LaunchedEffect keyed on quickItems.size above.
                                    onListChanged(listOf(newField) + quickItems)
                                    // Clearing the text also disables the button until something
                                    // new is typed.
                                    newItemText.value = ""
                                    newItemError.value = null
                                }
                            },
                            modifier = Modifier.padding(start = 8.dp, bottom = 15.dp),
                            enabled = newItemText.value.isNotBlank() && quickItems.size < 20,
                        ) {
                            addButtonLabel()
                        }
                    }
                    // Shares lazyListState with the reorderable state, so drag positions and
                    // scrolling refer to the same list.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = lazyListState,
                        contentPadding = PaddingValues(start = 1.dp, top = 1.dp, end = 1.dp, bottom = 32.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // The header shows state.itemCount, not quickItems.size, against the fixed
                        // cap of 20 that the Add button checks, for example "Items: 5/20".
                        item {
                            Text(
                                text = stringResource(Res.string.items) + ": " + state.itemCount + "/20",
                                modifier = Modifier.padding(horizontal = 8.dp),
                            )
                        }
                        // Each item's key is its id, so Compose and the reorder library can follow
                        // an item as it moves. LazyColumn throws if two items share a key.
                        items(count = quickItems.size, key = { index -> quickItems[index].id }) { index ->
                            val item = quickItems[index]
                            // Uses the same key as the lazy item, so the reorder state can match
                            // this row to its item.
                            ReorderableItem(reorderableLazyColumnState, key = item.id) { _ ->
                                val interactionSource = remember { MutableInteractionSource() }
                                // remember has no keys, so this text is set from item.value only
                                // the first time the row is composed. Later state changes to that
                                // item's value do not reset it. Because the row is keyed by id,
                                // the text moves with the item when it is dragged.
                                val text = remember { mutableStateOf(item.value) }
                                Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
                                    Row(
                                        modifier = Modifier.padding(8.dp),
                                        verticalAlignment = Alignment.CenterVertically,
                                    ) {
                                        // Haptic pulses mark the start and the end of a drag.
                                        val onDragStarted = { haptic.performHapticFeedback(ReorderHapticFeedbackType.START) }
                                        val onDragStopped = { haptic.performHapticFeedback(ReorderHapticFeedbackType.END) }
                                        // The button does nothing on click and serves only as the
                                        // drag handle. clearAndSetSemantics removes its semantics
                                        // and those of its children, so the reorder icon's content
                                        // description is hidden as well.
                                        IconButton(
                                            onClick = { },
                                            modifier = Modifier
                                                .draggableHandle(
                                                    interactionSource = interactionSource,
                                                    onDragStarted = { onDragStarted() },
                                                    onDragStopped = { onDragStopped() },
                                                )
                                                .clearAndSetSemantics {}
                                        ) {
                                            reorderIcon()
                                        }
                                        Column(modifier = Modifier.weight(1f)) {
                                            // The error comes from the item in state, unlike the
                                            // new-item error, which is local.
                                            val error = item.error
                                            // Each keystroke replaces only the item at this index
                                            // with a copy that has the truncated value. Typing in
                                            // the third row therefore sends a list in which only
                                            // quickItems[2] has changed, with its id and position
                                            // kept.
                                            TextField(
                                                value = text.value,
                                                onValueChange = {
                                                    text.value = it.take(100)
                                                    val newList = quickItems.toMutableList()
                                                    newList[index] = item.copy(value = it.take(100))
                                                    onListChanged(newList)
                                                },
                                                modifier = Modifier.fillMaxWidth(),
                                                isError = error != null,
                                                supportingText = {
                                                    if (error != null) {
                                                        Text(
                                                            text = error,
                                                            modifier = Modifier.fillMaxWidth().padding(end = 2.dp),
                                                            color = Color.Red,
                                                            textAlign = TextAlign.End,
                                                            style = MaterialTheme.typography.bodySmall
                                                        )
                                                    } else {
                                                        Text(
                                                            text = stringResource(
                                                                Res.string.characters_limit_100,
                                                                text.value.length
                                                            ),
                                                            modifier = Modifier.fillMaxWidth().padding(end = 2.dp),
                                                            color = Color.Gray,
                                                            textAlign = TextAlign.End,
                                                            style = MaterialTheme.typography.bodySmall
                                                        )
                                                    }
                                                },
                                            )
                                        }
                                        // Passes the quickItems position, not the lazy-list index.
                                        // The delete alert above looks up the name by
                                        // state.itemToDelete in this same list.
                                        IconButton(onClick = { delete(index) }) {
                                            deleteIcon()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        },
    )
}

/**
 * Runs a save as a coroutine in the receiver scope, so the work stops if that scope is cancelled.
 */
internal fun CoroutineScope.save(
    onSave: suspend () -> Unit,
    navController: NavHostController,
) {
    // onSave runs on the io context so that it does not block the UI thread.
    launch(Utility.CoroutineContextProvider.io) {
        try {
            // Navigation happens only if this call returns normally; if it throws, control jumps
            // to the catch and the screen stays open.
            onSave.invoke()
            // Navigation is switched back to the main context, where NavHostController must be
            // used.
            withContext(Utility.CoroutineContextProvider.main) { popBackStackOnSave(navController) }
        } catch (e: Exception) {
            // Any exception from onSave or from the pop is only logged as a warning and is not
            // rethrown, so the caller is not told about a failed save.
            Napier.w("onSave / popBackStack failed", e)
        }
    }
}

/**
 * Uses the default state constructor, which fills its list from AppState.userSettings.
 */
@Preview
@Composable
fun EditPickupDeliverQuickItemsContentPreview() {
    Column(modifier = Modifier.background(Color.White)) {
        val navController = rememberNavController()
        val state = EditPickupDeliverQuickItemsState()
        // This flow never emits, so the preview's toast never shows.
        val showToastError: SharedFlow<String> = MutableSharedFlow<String>()

        EditPickupDeliverQuickItemsContent(
            navController = navController,
            state = state,
            showToastError = showToastError,
            onSave = {},
            shouldShowLeaveConfirmation = { false },
            onDismissAlerts = {},
            onListChanged = {},
            delete = {},
            confirmDeleteAlert = {},
        )
    }
}

/**
 * Top-level composable lambdas for labels and icons. The RowScope receivers match Button's content
 * slot.
 */
val saveButtonLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.save))
}

/**
 * Used as the new-item TextField placeholder.
 */
val enterNewItemLabel: @Composable () -> Unit = {
    Text(text = stringResource(Res.string.enter_new_item))
}

/**
 * Label for the Add button, called inside its RowScope content.
 */
val addButtonLabel: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(Res.string.add))
}

/**
 * Its content description is hidden by clearAndSetSemantics on the drag-handle button.
 */
val reorderIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Rounded.DragHandle,
        contentDescription = stringResource(Res.string.reorder),
        tint = Color.Black
    )
}

/**
 * Red delete icon with a localized content description, shown inside each row's delete IconButton.
 */
val deleteIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Rounded.DeleteForever,
        contentDescription = stringResource(Res.string.delete),
        tint = Color.Red
    )
}
