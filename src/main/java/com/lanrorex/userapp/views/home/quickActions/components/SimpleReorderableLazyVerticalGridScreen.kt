package com.lanrorex.userapp.views.home.quickActions.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import com.lanrorex.userapp.shared.compose.ui.theme.containerPaddingNormal
import com.lanrorex.userapp.shared.compose.ui.theme.itemStartEndSpacing
import com.lanrorex.userapp.shared.compose.ui.theme.itemTopBottomSpacing
import com.lanrorex.userapp.shared.compose.views.helpers.getScreenWidthDp
import com.lanrorex.userapp.shared.compose.views.reusableComponents.ReorderHapticFeedbackType
import com.lanrorex.userapp.shared.compose.views.reusableComponents.rememberReorderHapticFeedback
import com.lanrorex.userapp.shared.utility.extensions.getExceptionMessage
import com.lanrorex.userapp.views.home.quickActions.QuickActionFilter
import com.lanrorex.userapp.views.home.quickActions.QuickActionItem
import io.github.aakira.napier.Napier
import sh.calvin.reorderable.rememberReorderableLazyGridState

@Composable
fun SimpleReorderableLazyVerticalGridScreen(
    items: List<QuickActionItem>,
    onListUpdated: (List<QuickActionItem>) -> Unit,
    editing: Boolean,
    showHidden: Boolean,
    showHiddenItems: () -> Unit,
    initialSelectedFilter: QuickActionFilter
) {
    val haptic = rememberReorderHapticFeedback()
    val lazyGridState = rememberLazyGridState()
    val reorderState = rememberReorderableLazyGridState(lazyGridState) { from, to ->
        try {
            // Grid indices are shifted by one relative to the item list
            val newItems = items.toMutableList()
            // Dragged item is taken out first, so the insert index refers to the shortened list.
            // With from.index 3 and to.index 1, the list entry at 2 moves to 0.
            val dragged = newItems.removeAt(from.index - 1)
            newItems.add(to.index - 1, dragged)
            onListUpdated(newItems)
        } catch (e: Exception) {
            // An out-of-range index is logged instead of crashing the drag, and the list is left
            // unchanged.
            Napier.e(e.getExceptionMessage(), e)
        }
        // The move haptic fires whether or not the update succeeded.
        haptic.performHapticFeedback(ReorderHapticFeedbackType.MOVE)
    }

    // Remembered without keys, so later changes to initialSelectedFilter do not reset the choice.
    var selectedFilter by remember { mutableStateOf(initialSelectedFilter) }

    val shownItems by remember(items, selectedFilter, editing, showHidden) {
        derivedStateOf {
            when {
                // Editing shows every item, ignoring the filter and visibility, so hidden ones can
                // be reordered.
                editing -> items
                showHidden -> items.filter { it.filters.contains(selectedFilter) }
                else -> items.filter { it.filters.contains(selectedFilter) && it.quickAction.visible }
            }
        }
    }


    val width = getScreenWidthDp()
    // Width thresholds in dp: 700 gives 2 columns, 840 or more gives 3.
    val columns = when {
        width < 600 -> 1
        width < 840 -> 2
        else -> 3
    }

    val rowMaxHeights = remember { mutableStateMapOf<Int, Int>() }
    val density = LocalDensity.current

    // Reset measured heights when list of shown items changes
    LaunchedEffect(shownItems) {
        rowMaxHeights.clear()
    }

    // Keys include the filter, so switching filters gives every item a new key. The first shown
    // item spans the whole row.
    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        modifier = Modifier.fillMaxSize(),
        state = lazyGridState,
        contentPadding = PaddingValues(containerPaddingNormal),
        verticalArrangement = Arrangement.spacedBy(itemTopBottomSpacing),
        horizontalArrangement = Arrangement.spacedBy(itemStartEndSpacing),
        content = {
            itemsIndexed(
                if (editing) items
                else if (showHidden) items.filter { selectedFilter in it.filters }
                else items.filter { selectedFilter in it.filters && it.quickAction.visible },
                key = { _, item -> "$selectedFilter ${item.quickAction.id}" },
                span = { _, item -> if (item == shownItems.first()) GridItemSpan(maxLineSpan) else GridItemSpan(1) }
            ) { index, item ->

            }
        }
    )
}
