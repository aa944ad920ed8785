package com.lanrorex.userapp.views.home.quickActions.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Visibility
import androidx.compose.material.icons.rounded.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.dp
import com.lanrorex.userapp.shared.compose.ui.theme.itemStartEndSpacing
import com.lanrorex.userapp.shared.compose.ui.theme.itemTopBottomSpacing
import com.lanrorex.userapp.shared.compose.ui.theme.purpleGrey40
import com.lanrorex.userapp.shared.models.quickActions.QuickAction
import com.lanrorex.userapp.shared.models.quickActions.QuickActionType
import com.lanrorex.userapp.views.home.quickActions.QuickActionFilter
import com.lanrorex.userapp.views.home.quickActions.QuickActionItem
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.hide_hidden_options
import belbevex.composeapp.generated.resources.show_hidden_options
import org.jetbrains.compose.resources.stringResource

// Keeps the tallest measured item height per grid row.
private fun updateRowMaxHeight(
    rowMaxHeights: SnapshotStateMap<Int, Int>,
    row: Int,
    coordinates: LayoutCoordinates
) {
    val itemHeight = coordinates.size.height
    // The first item measured in a row seeds its height, and later items only raise it. For
    // example, heights 40, 55, 30 leave 55. Entries never shrink or get removed.
    if (rowMaxHeights[row] != null) {
        if (itemHeight > (rowMaxHeights[row] ?: 0)) {
            rowMaxHeights[row] = itemHeight
        }
    } else {
        rowMaxHeights[row] = itemHeight
    }
}

@Composable
private fun HiddenItemsCardContent(
    showHidden: Boolean,
    showHiddenItems: () -> Unit,
    scope: ColumnScope
) {
    Box(modifier = Modifier.fillMaxSize()) {
        val action = QuickAction(QuickActionType.GO_TO_DEFAULT, true)
        QuickActionItemComposable(
            showBackground = false,
            quickActionItem = QuickActionItem(
                action = action,
                icon = if (showHidden) Icons.Rounded.VisibilityOff else Icons.Rounded.Visibility,
                text = if (showHidden) stringResource(Res.string.hide_hidden_options) else stringResource(
                    Res.string.show_hidden_options
                ),
                onClick = showHiddenItems,
                isHidden = true,
                visibilityFilters = listOf(QuickActionFilter.All),
                backgroundColor = purpleGrey40
            ),
            modifier = {},
            contentDescription = {},
            centerIcon = showHidden
        )
    }
}

private fun itemSpan(columns: Int, scope: LazyGridItemSpanScope): GridItemSpan {
    // Passing the grid's column count makes this item fill a whole row.
    return GridItemSpan(columns)
}

@Composable
private fun FilterRowItem(
    selectedFilter: MutableState<QuickActionFilter>,
    scope: LazyGridItemScope
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(itemTopBottomSpacing),
        horizontalAlignment = Alignment.Start
    ) {
        // One tab for each QuickActionFilter entry, in declaration order.
        val tabs = QuickActionFilter.entries
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 0.dp),
            horizontalArrangement = Arrangement.spacedBy(itemStartEndSpacing),
            content = remember<LazyListScope.() -> Unit>(tabs) { { filterRowContent(tabs, selectedFilter, this) } },
        )
    }
}

private fun itemKey(shownItems: State<List<QuickActionItem>>, index: Int): Int {
    val item = shownItems.value[index]
    // The key comes from the item's hashCode rather than its position. The index must be within
    // shownItems.value, or the lookup throws.
    return item.hashCode()
}
