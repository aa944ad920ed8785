package com.lanrorex.userapp.views.home.quickActions.components

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import com.lanrorex.userapp.shared.compose.views.reusableComponents.ReorderHapticFeedback
import com.lanrorex.userapp.views.home.quickActions.QuickActionFilter
import com.lanrorex.userapp.views.home.quickActions.QuickActionItem
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyGridState

@Composable
private fun gridItemContent(
    columns: Int,
    rowMaxHeights: SnapshotStateMap<Int, Int>,
    density: Density,
    reorderableLazyGridState: ReorderableLazyGridState,
    shownItems: State<List<QuickActionItem>>,
    onListUpdated: (List<QuickActionItem>) -> Unit,
    isEditing: Boolean,
    showHidden: Boolean,
    hapticFeedback: ReorderHapticFeedback,
    lazyGridItemScope: LazyGridItemScope,
    index: Int
) {
    // Get item
    val item = getShownItems(shownItems)[index]
    // The header is a separate grid item and is not counted in index. So index 5 with 3 columns is
    // row 1.
    val row = index / columns
    val maxHeightPx = rowMaxHeights[row] ?: 0
    // Convert px to dp - store as a value, not state
    val maxHeightDp = if (maxHeightPx > 0) {
        with(density) { maxHeightPx.toDp() }
    } else {
        Dp.Unspecified
    }

    // ReorderableItem needs the LazyGridItemScope as its receiver
    with(lazyGridItemScope) {
        ReorderableItem(
            state = reorderableLazyGridState,
            key = item.hashCode(),
        ) { isDragging ->
            reorderableItemContent(
                row = row,
                maxHeightDp = maxHeightDp,
                index = index,
                shownItems = shownItems,
                onListUpdated = onListUpdated,
                rowMaxHeights = rowMaxHeights,
                isEditing = isEditing,
                item = item,
                showHidden = showHidden,
                hapticFeedback = hapticFeedback,
                reorderableScope = this,
                isDragging = isDragging
            )
        }
    }
}

@Composable
private fun maxHeightCardItem(
    maxHeightDp: Dp,
    row: Int,
    rowMaxHeights: SnapshotStateMap<Int, Int>,
    showHidden: Boolean,
    showHiddenItems: () -> Unit,
    lazyGridItemScope: LazyGridItemScope
) {
    val cardModifier = Modifier.height(maxHeightDp)

    // Keyed on row so the same listener instance is reused across recompositions and replaced only
    // when the card moves to another row.
    val onGloballyPositioned = remember(row) {
        { coordinates: LayoutCoordinates ->
            positionListener(rowMaxHeights, row, coordinates)
        }
    }

    Card(
        modifier = cardModifier
            .onGloballyPositioned(onGloballyPositioned)
    ) {
        cardContent(showHidden, showHiddenItems, this)
    }
}

/**
 * Builds the LazyGridScope content. The header comes first, then the shown items, then the
 * optional card.
 */
private fun gridContent(
    items: List<QuickActionItem>,
    isEditing: Boolean,
    columns: Int,
    rowMaxHeights: SnapshotStateMap<Int, Int>,
    density: Density,
    selectedFilter: MutableState<QuickActionFilter>,
    shownItems: State<List<QuickActionItem>>,
    reorderableLazyGridState: ReorderableLazyGridState,
    onListUpdated: (List<QuickActionItem>) -> Unit,
    showHidden: Boolean,
    hapticFeedback: ReorderHapticFeedback,
    showHiddenItems: () -> Unit,
    scope: LazyGridScope
): Unit {
    // Filter Header
    scope.item(
        span = { itemSpan(columns, this) }
    ) {
        filterHeaderItem(selectedFilter, this)
    }
    // Grid items with dynamic height calculation
    scope.items(
        count = getShownItems(shownItems).size,
        key = { index -> itemKey(shownItems, index) }
    ) { index ->
        gridItemContent(
            columns,
            rowMaxHeights,
            density,
            reorderableLazyGridState,
            shownItems,
            onListUpdated,
            isEditing,
            showHidden,
            hapticFeedback,
            this,
            index,
        )

    } // end items

    // Show "Show hidden items" card if needed
    val hasHiddenItems = items.any {
        // Checks the full items list, not shownItems, for entries in the selected filter whose
        // quick action is not visible.
        it.filters.contains(getSelectedFilter(selectedFilter)) && !it.quickAction.visible
    }


    // The card is never added while editing, so it cannot take part in reordering.
    if (hasHiddenItems && !isEditing) {
        val shownItemsSize = getShownItems(shownItems).size
        // The card is placed right after the last shown item, so its zero-based cell index equals
        // shownItemsSize, giving this row. With 5 items in 2 columns it shares row 2 with item 4.
        // With 4 items it starts a new row 2.
        val lastRow = shownItemsSize / columns
        val lastItemMaxHeightPx = rowMaxHeights[lastRow] ?: 0
        val lastItemMaxHeightDp = if (lastItemMaxHeightPx > 0) {
            with(density) { lastItemMaxHeightPx.toDp() }
        } else {
            Dp.Unspecified
        }

        scope.item {
            maxHeightCardItem(
                lastItemMaxHeightDp,
                lastRow,
                rowMaxHeights,
                showHidden,
                showHiddenItems,
                this
            )
        }
    }
}

private fun getSelectedFilter(selectedFilter: MutableState<QuickActionFilter>): QuickActionFilter {
    return selectedFilter.value
}

private fun setSelectedFilter(selectedFilter: MutableState<QuickActionFilter>, newFilter: QuickActionFilter): Unit {
    selectedFilter.value = newFilter
}

private fun getShownItems(shownItems: State<List<QuickActionItem>>): List<QuickActionItem> {
    return shownItems.value
}

@Composable
private fun rerunScreen(
    items: List<QuickActionItem>,
    onListUpdated: (List<QuickActionItem>) -> Unit,
    isEditing: Boolean,
    showHidden: Boolean,
    showHiddenItems: () -> Unit,
    initialFilter: QuickActionFilter
) = SimpleReorderableLazyVerticalGridScreen(
    items = items,
    onListUpdated = onListUpdated,
    editing = isEditing,
    showHidden = showHidden,
    showHiddenItems = showHiddenItems,
    initialSelectedFilter = initialFilter
)
