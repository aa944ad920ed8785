package com.lanrorex.userapp.views.home.quickActions.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DragHandle
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lanrorex.userapp.shared.compose.views.reusableComponents.ReorderHapticFeedback
import com.lanrorex.userapp.views.home.quickActions.QuickActionItem
import org.jetbrains.compose.resources.stringResource
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.move_after
import belbevex.composeapp.generated.resources.move_before
import sh.calvin.reorderable.ReorderableCollectionItemScope

// Card of one reorderable quick action in the grid: it reports its height for its row,
// takes the row's height, and offers accessibility actions to move it.
@Composable
private fun ReorderableCollectionItemScope.ReorderableItem(
    row: Int,
    maxHeightDp: Dp,
    index: Int,
    shownItems: State<List<QuickActionItem>>,
    onListUpdated: (List<QuickActionItem>) -> Unit,
    rowMaxHeights: SnapshotStateMap<Int, Int>,
    editing: Boolean,
    item: QuickActionItem,
    showHidden: Boolean,
    haptic: ReorderHapticFeedback,
    it: Boolean,
) {
    // Kept across recompositions so the drag handle always gets the same interaction source.
    val interactionSource = remember { MutableInteractionSource() }
    // stringResource can only be called from a composable, and the semantics block below is not
    // one, so both labels are read here first.
    val moveBeforeLabel = stringResource(Res.string.move_before)
    val moveAfterLabel = stringResource(Res.string.move_after)

    // Each card stores its measured height under its row, keeping the largest seen, then takes
    // maxHeightDp, so cards in one row share a height. Since the stored value only grows, a row
    // never shrinks while the map lives.
    Card(
        modifier = Modifier
            .onGloballyPositioned { coordinates ->
                rowMaxHeights[row] = maxOf(rowMaxHeights[row] ?: 0, coordinates.size.height)
            }
            .height(maxHeightDp)
            .semantics {
                customActions = listOf(
                    CustomAccessibilityAction(moveBeforeLabel) {
                        if (index > 0) {
                            onListUpdated(shownItems.value.toMutableList().apply {
                                // After removeAt the later items shift left: for [A, B, C] at
                                // index 2, C is removed and put back at 1, giving [A, C, B].
                                add(index - 1, removeAt(index))
                            })
                        }
                        // The action reports itself handled even when the item was already at the
                        // edge and nothing moved.
                        true
                    },
                    CustomAccessibilityAction(moveAfterLabel) {
                        // The last item has no later slot. On an empty list, size - 1 is -1, so
                        // nothing moves.
                        if (index < shownItems.value.size - 1) {
                            onListUpdated(shownItems.value.toMutableList().apply {
                                // After removeAt the item's old slot holds its next neighbour: for
                                // [A, B, C] at index 0, A is removed and put back at 1, giving [B,
                                // A, C].
                                add(index + 1, removeAt(index))
                            })
                        }
                        true
                    }
                )
            }
    ) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            QuickActionItemComposable(
                onEditMode = editing,
                onHandleSelected = {
                    this@Card.AnimatedVisibility(editing) {
                        Icon(
                            imageVector = Icons.Filled.DragHandle,
                            contentDescription = "dragHandler",
                            modifier = Modifier.draggableHandle(
                                onDragStarted = {
                                    haptic.dragStarted()
                                },
                                onDragStopped = {
                                    haptic.dragStopped()
                                },
                                interactionSource = interactionSource
                            ).padding(vertical = 8.dp)
                        )
                    }
                },
                iconSettings = {
                    this@Card.AnimatedVisibility(
                        editing, enter = slideInHorizontally(
                            initialOffsetX = { fullWidth -> -fullWidth }) +
                                fadeIn(), exit = slideOutHorizontally(
                            targetOffsetX = { fullWidth -> fullWidth }) +
                                fadeOut()
                    ) {
                        IconButton(onClick = {
                            onListUpdated(shownItems.value.toMutableList().apply {
                                // Only this slot is replaced, so the length and order of the list
                                // stay the same. The flag is flipped from item, not from the
                                // current list entry.
                                this[index] = item.copy(isHidden = !item.isHidden)
                            })
                        }) {
                            Icon(
                                imageVector = if (item.isHidden) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                                contentDescription = null
                            )
                        }
                    }
                },
                quickAction = item,
                showHidden = showHidden
            )
        }
    }
}
