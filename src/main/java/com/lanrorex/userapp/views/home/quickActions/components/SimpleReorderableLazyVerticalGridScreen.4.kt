package com.lanrorex.userapp.views.home.quickActions.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.clearAndSetSemantics

import com.lanrorex.userapp.shared.compose.ui.theme.darkGray
import com.lanrorex.userapp.shared.compose.views.reusableComponents.ReorderHapticFeedback
import com.lanrorex.userapp.shared.compose.views.reusableComponents.ReorderHapticFeedbackType
import com.lanrorex.userapp.views.home.quickActions.QuickActionItem

import io.github.aakira.napier.Napier
import org.jetbrains.compose.resources.stringResource

import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.show_hide

import sh.calvin.reorderable.ReorderableCollectionItemScope

// The quick action grid's card content with its drag handle, and the visibility toggle button.
// Used here and declared with the rest of the screen:
// private fun cardSlideInOffset(offset: Int): Int
// private fun cardSlideOutOffset(offset: Int): Int
// private fun onDragStarted(haptic: ReorderHapticFeedback, offset: Offset)
// private fun DragHandleIcon(item: QuickActionItem)
// private fun shownItems(shownItemsDelegate: State<List<QuickActionItem>>): List<QuickActionItem>

private fun visibilityEnterOffset(offset: Int) = offset
private fun visibilityExitOffset(offset: Int) = offset

@Composable
private fun VisibilityToggleButton(
    item: QuickActionItem,
    shownItemsDelegate: State<List<QuickActionItem>>,
    index: Int,
    onListUpdated: (List<QuickActionItem>) -> Unit,
) {
    // The list is read again when the button is tapped, so a reorder made after this item was
    // composed is kept. Only the entry at index is replaced, and index must be within that list's
    // bounds.
    IconButton(onClick = {
        Napier.i("setting: ${item.quickAction.type} to ${!item.quickAction.visible}")
        val mutableList = shownItems(shownItemsDelegate).toMutableList()
        mutableList[index] = item.copy(quickAction = item.quickAction.copy(visible = !item.quickAction.visible))
        onListUpdated(mutableList)
    }) {
        // One description covers both states.
        val hiddenContentDescription = stringResource(Res.string.show_hide)
        // The icon shows what a tap will do: VisibilityOff while the action is visible, Visibility
        // while it is hidden. Hidden actions get the darkGray tint.
        Icon(
            imageVector = if (item.quickAction.visible) Icons.Default.VisibilityOff else Icons.Default.Visibility,
            contentDescription = hiddenContentDescription,
            tint = if (item.quickAction.visible) Color.Black else darkGray
        )
    }
}

@Composable
private fun QuickActionCardContent(
    columnScope: ColumnScope,
    editInProgress: Boolean,
    reorderableItemScope: ReorderableCollectionItemScope,
    itemInteractionSource: MutableInteractionSource,
    dragHapticFeedback: ReorderHapticFeedback,
    item: QuickActionItem,
) {
    // The drag handle is shown only while editing. It slides in and out horizontally with a fade.
    columnScope.AnimatedVisibility(
        visible = editInProgress,
        enter = slideInHorizontally(initialOffsetX = ::cardSlideInOffset) + fadeIn(),
        exit = slideOutHorizontally(targetOffsetX = ::cardSlideOutOffset) + fadeOut()
    ) {
        // The click does nothing. The button only frames the handle.
        IconButton(
            onClick = {},
            modifier = with(reorderableItemScope) {
                // clearAndSetSemantics removes this handle from the accessibility tree. Dragging
                // comes from draggableHandle, which shares the item's interaction source.
                Modifier
                    .draggableHandle(
                        onDragStarted = { onDragStarted(dragHapticFeedback, it) },
                        onDragStopped = { dragHapticFeedback.performHapticFeedback(ReorderHapticFeedbackType.END) },
                        interactionSource = itemInteractionSource,
                    )
                    .clearAndSetSemantics { }
            }
        ) {
            DragHandleIcon(item = item)
        }
    }
}
