package com.lanrorex.userapp.views.home.quickActions.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DragHandle
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.unit.dp
import com.lanrorex.userapp.shared.compose.ui.theme.darkGray
import com.lanrorex.userapp.shared.compose.ui.theme.darkYellow
import com.lanrorex.userapp.shared.compose.views.reusableComponents.ReorderHapticFeedback
import com.lanrorex.userapp.shared.compose.views.reusableComponents.ReorderHapticFeedbackType
import com.lanrorex.userapp.views.home.quickActions.QuickActionFilter
import com.lanrorex.userapp.views.home.quickActions.QuickActionItem
import kotlin.enums.EnumEntries
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.reorder

@Composable
private fun RowScope.TabLabel(tab: QuickActionFilter) {
    var label by remember { mutableStateOf("") }
    // Keyed on tab, so the label reloads when the tab changes.
    LaunchedEffect(tab) {
        // If the string lookup fails, the label stays empty instead of crashing.
        runCatching {
            label = getString(tab.label)
        }
    }
    Text(label)
}

@Composable
private fun LazyItemScope.TabItem(
    tabs: EnumEntries<QuickActionFilter>,
    selectedFilter: MutableState<QuickActionFilter>,
    index: Int,
) {
    val tab = tabs[index]
    Button(
        onClick = {
            writeSelectedFilter(selectedFilter, tab)
        },
        modifier = Modifier.Companion.height(40.dp),
        shape = RoundedCornerShape(100.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = tab.color,
            contentColor = Color.Companion.White
        ),
        border = if (tab == readSelectedFilter(selectedFilter)) {
            ButtonDefaults.outlinedButtonBorder()
                .copy(brush = Brush.linearGradient(listOf(darkYellow, darkYellow)), width = 5.dp)
        } else {
            null
        },
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 0.dp),
    ) {
        TabLabel(tab)
    }
}

private fun LazyListScope.tabItems(
    tabs: EnumEntries<QuickActionFilter>,
    selectedFilter: MutableState<QuickActionFilter>,
) {
    this.items(count = tabs.count()) {
        TabItem(tabs, selectedFilter, it)
    }
}

// Keeps the tallest measured item height for each grid row.
internal fun SnapshotStateMap<Int, Int>.recordRowHeight(row: Int, itemCoordinates: LayoutCoordinates) {
    val itemHeight = itemCoordinates.size.height
    // The first item measured sets the row height; later items can only raise it, never lower it.
    val currentMaxHeight = this[row]
    if (currentMaxHeight != null) {
        if (itemHeight > currentMaxHeight) this[row] = itemHeight
    } else {
        this[row] = itemHeight
    }
}

private fun moveUp(index: Int, onListUpdated: (newList: List<QuickActionItem>) -> Unit, shownItems: State<List<QuickActionItem>>): Boolean {
    return if (index > 0) {
        // Removing first and then inserting at index - 1 swaps the item with the one before it:
        // [A, B, C] at index 2 gives [A, C, B]. Returning false at index 0 reports that the action
        // did nothing.
        val updated = readShownItems(shownItems).toMutableList().apply { add(index - 1, removeAt(index)) }
        onListUpdated(updated)
        true
    } else {
        false
    }
}

private fun moveDown(index: Int, onListUpdated: (newList: List<QuickActionItem>) -> Unit, shownItems: State<List<QuickActionItem>>): Boolean {
    // The last item cannot move down; an empty list gives a bound of -1, so this returns false.
    return if (index < readShownItems(shownItems).size - 1) {
        // After removeAt the list is one shorter, so inserting at index + 1 lands after the old
        // next item: [A, B, C] at index 0 gives [B, A, C].
        val updated = readShownItems(shownItems).toMutableList().apply { add(index + 1, removeAt(index)) }
        onListUpdated(updated)
        true
    } else {
        false
    }
}

private fun SemanticsPropertyReceiver.moveActions(
    moveBeforeLabel: String,
    moveAfterLabel: String,
    index: Int,
    onListUpdated: (List<QuickActionItem>) -> Unit,
    shownItems: State<List<QuickActionItem>>,
) {
    // Gives a reorder path without dragging. The index is captured now, but the list is read from
    // the State when the action runs.
    customActions = listOf(
        CustomAccessibilityAction(
            label = moveBeforeLabel,
            action = { moveUp(index, onListUpdated, shownItems) },
        ),
        CustomAccessibilityAction(
            label = moveAfterLabel,
            action = { moveDown(index, onListUpdated, shownItems) }
        )
    )
}

/**
 * Int.MIN_VALUE negates to itself because of overflow.
 */
private fun Int.invert0(): Int = -this

private fun Int.invert1(): Int = -this

private fun ReorderHapticFeedback.performStartHaptic(offset: Offset) {
    performHapticFeedback(ReorderHapticFeedbackType.START)
}

private fun SemanticsPropertyReceiver.clearSemantics() {}

@Composable
private fun DragHandle(item: QuickActionItem) {
    Icon(
        imageVector = Icons.Rounded.DragHandle,
        contentDescription = stringResource(Res.string.reorder),
        tint = if (item.quickAction.visible) Color.Companion.Black else darkGray
    )
}
