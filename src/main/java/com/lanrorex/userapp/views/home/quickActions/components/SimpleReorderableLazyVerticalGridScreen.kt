/*
 * Renders the quick action screen as a lazy vertical grid: a full-width row of filter tabs, then
 * the quick action cards, then, when the current filter hides some actions and editing is off, one
 * card that toggles showing them. The caller owns the list: drags, accessibility move actions and
 * visibility toggles each build a new list and hand it to onListUpdated, and the grid changes only
 * when a new items list comes back. What is shown comes from a derived state that combines the
 * items, the editing and showHidden flags, and the selected filter held in local state. Cards in
 * one grid row share a height through a map from row index to the tallest measured pixel height.
 * Each card writes to that map after layout and reads it on the next composition, and the map is
 * cleared whenever the shown list changes.
 */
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
import com.lanrorex.userapp.shared.utility.extensions.exceptionMessage
import com.lanrorex.userapp.views.home.quickActions.QuickActionFilter
import com.lanrorex.userapp.views.home.quickActions.QuickActionItem
import io.github.aakira.napier.Napier
import sh.calvin.reorderable.rememberReorderableLazyGridState
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material3.Card
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import com.lanrorex.userapp.shared.compose.views.reusableComponents.ReorderHapticFeedback
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyGridState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Visibility
import androidx.compose.material.icons.rounded.VisibilityOff
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import com.lanrorex.userapp.shared.compose.ui.theme.purpleGrey40
import com.lanrorex.userapp.shared.models.quickActions.QuickAction
import com.lanrorex.userapp.shared.models.quickActions.QuickActionType
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.hide_hidden_options
import belbevex.composeapp.generated.resources.show_hidden_options
import org.jetbrains.compose.resources.stringResource
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.filled.DragHandle
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import belbevex.composeapp.generated.resources.move_after
import belbevex.composeapp.generated.resources.move_before
import sh.calvin.reorderable.ReorderableCollectionItemScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.clearAndSetSemantics
import com.lanrorex.userapp.shared.compose.ui.theme.darkGray
import belbevex.composeapp.generated.resources.show_hide
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.rounded.DragHandle
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.lanrorex.userapp.shared.compose.ui.theme.darkYellow
import kotlin.enums.EnumEntries
import org.jetbrains.compose.resources.getString
import belbevex.composeapp.generated.resources.reorder
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.icons.rounded.Add
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import com.lanrorex.userapp.shared.compose.ui.theme.gray
import com.lanrorex.userapp.shared.compose.ui.theme.lightGray
import com.lanrorex.userapp.shared.models.quickActions.defaultQuickActions
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.text.font.FontWeight

/**
 * editing shows every item with drag handles and toggles, showHidden only matters when not
 * editing, and showHiddenItems is run by the hidden-items card.
 */
@Composable
fun SimpleReorderableLazyVerticalGridScreen(
    items: List<QuickActionItem>,
    onListUpdated: (List<QuickActionItem>) -> Unit,
    editing: Boolean,
    showHidden: Boolean,
    showHiddenItems: () -> Unit,
    initialSelectedFilter: QuickActionFilter
) {
    // One feedback object is shared by the reorder callback below, which plays MOVE, and each drag
    // handle, which plays START and END.
    val haptic = rememberReorderHapticFeedback()
    val lazyGridState = rememberLazyGridState()
    // Called by the reorder library each time a dragged card passes another, so the list is
    // rebuilt and sent out on every such step. Drag handles only show while editing, when
    // shownItems is items itself, so grid positions map onto items.
    val reorderState = rememberReorderableLazyGridState(lazyGridState) { from, to ->
        try {
            // Grid indices are shifted by one relative to the item list
            val newItems = items.toMutableList()
            // Example: dragging from grid position 3 to 1 removes items[2] and inserts it at 0. An
            // index out of range throws, which the catch below logs instead of crashing, and the
            // haptic tick still plays.
            val dragged = newItems.removeAt(from.index - 1)
            newItems.add(to.index - 1, dragged)
            onListUpdated(newItems)
        } catch (e: Exception) {
            Napier.e(e.exceptionMessage, e)
        }
        haptic.performHapticFeedback(ReorderHapticFeedbackType.MOVE)
    }

    // Remembered with no keys, so a later initialSelectedFilter is ignored once the screen is
    // composed; only the tabs change it, through setSelectedFilter.
    val selectedFilter = remember { mutableStateOf(initialSelectedFilter) }

    // The remember keys rebuild this on new items or flags, and derivedStateOf also recomputes
    // when the selected filter changes, since its lambda reads that state. Editing shows every
    // item whatever its filters or visibility; showHidden keeps all items tagged with the selected
    // filter; otherwise only the visible ones among them.
    val shownItems = remember(items, editing, showHidden) {
        derivedStateOf {
            when {
                editing -> items
                showHidden -> items.filter { it.filters.contains(getSelectedFilter(selectedFilter)) }
                else -> items.filter { it.filters.contains(getSelectedFilter(selectedFilter)) && it.quickAction.visible }
            }
        }
    }


    val width = getScreenWidthDp()
    // Column count from the screen width in dp: 500 gives 1 column, 700 gives 2, and 840 or more
    // gives 3.
    val columns = when {
        width < 600 -> 1
        width < 840 -> 2
        else -> 3
    }

    // Maps a row index, counted from the first quick action and not the header, to the tallest
    // card height in pixels measured in that row.
    val rowMaxHeights = remember { mutableStateMapOf<Int, Int>() }
    val density = LocalDensity.current

    // Reset measured heights when list of shown items changes
    LaunchedEffect(shownItems.value) {
        // Stored heights only grow, so without clearing, heights measured for the old arrangement
        // would pin cards to rows they no longer share and never shrink.
        rowMaxHeights.clear()
    }

    // The filter row spans the whole first row; each item is keyed by its hash code.
    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        modifier = Modifier.fillMaxSize(),
        state = lazyGridState,
        contentPadding = PaddingValues(containerPaddingNormal),
        verticalArrangement = Arrangement.spacedBy(itemTopBottomSpacing),
        horizontalArrangement = Arrangement.spacedBy(itemStartEndSpacing),
        content = {
            gridContent(
                items,
                editing,
                columns,
                rowMaxHeights,
                density,
                selectedFilter,
                shownItems,
                reorderState,
                onListUpdated,
                showHidden,
                haptic,
                showHiddenItems,
                this
            )
        }
    )
}

/**
 * Composes one quick action cell: finds its item and row from the shown-list index and passes the
 * row height into a reorderable card.
 */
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
    // index is the position in the shown list, so the header row is not counted: with 3 columns,
    // index 4 is in row 1.
    val row = index / columns
    // A missing entry reads as 0, as on first composition before any card of the row has been laid
    // out.
    val maxHeightPx = rowMaxHeights[row] ?: 0
    // Convert px to dp - store as a value, not state
    val maxHeightDp = if (maxHeightPx > 0) {
        with(density) { maxHeightPx.toDp() }
    } else {
        // Unspecified puts no constraint on the card's height, so the card takes its own height
        // until the row has a measurement.
        Dp.Unspecified
    }

    // ReorderableItem needs the LazyGridItemScope as its receiver
    with(lazyGridItemScope) {
        // This key must equal the lazy item key from itemKey, or the reorder library cannot match
        // the card to its grid slot during a drag.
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

/**
 * Hidden-items toggle card, placed after the last quick action and sized like the row it lands in.
 */
@Composable
private fun maxHeightCardItem(
    maxHeightDp: Dp,
    row: Int,
    rowMaxHeights: SnapshotStateMap<Int, Int>,
    showHidden: Boolean,
    showHiddenItems: () -> Unit,
    lazyGridItemScope: LazyGridItemScope
) {
    // Sized to the height stored for its row, so it lines up with the quick actions that share
    // that row.
    val cardModifier = Modifier.height(maxHeightDp)

    // The callback is remembered per row, so a new lambda is made only when the card moves to
    // another row; it reports the card's own height into that row's maximum.
    val onGloballyPositioned = remember(row) {
        { coordinates: LayoutCoordinates ->
            updateRowMaxHeight(rowMaxHeights, row, coordinates)
        }
    }

    Card(
        modifier = cardModifier
            .onGloballyPositioned(onGloballyPositioned)
    ) {
        // Shows a single non-editable quick action whose click runs showHiddenItems.
        HiddenItemsCardContent(showHidden, showHiddenItems, this)
    }
}

/**
 * Fills the grid in order: header at grid position 0, shown items at 1 to n, and the optional
 * hidden-items card after them; the minus one in the drag callback relies on the header coming
 * first.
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
        // Tabs write selectedFilter, which the shownItems derived state reads, so picking a tab
        // refilters the grid.
        FilterRowItem(selectedFilter, this)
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
        // Checks the full item list, not the shown one, so the card stays while hidden items are
        // being shown and can switch them off again.
        it.filters.contains(getSelectedFilter(selectedFilter)) && !it.quickAction.visible
    }


    // Left out while editing, when every item is already shown with its own visibility toggle.
    if (hasHiddenItems && !isEditing) {
        val shownItemsSize = getShownItems(shownItems).size
        // The card takes list position shownItemsSize, so its row is that divided by columns: 5
        // items in 2 columns put it in row 2 beside item 4, while 4 items put it alone at the
        // start of row 2.
        val lastRow = shownItemsSize / columns
        // If that row has no measured height yet, as when the card starts a new row, the card
        // sizes itself and its own report then sets the row height.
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

/**
 * Reading value inside the derived state or a composition subscribes the reader to filter changes.
 */
private fun getSelectedFilter(selectedFilter: MutableState<QuickActionFilter>): QuickActionFilter {
    return selectedFilter.value
}

/**
 * The write makes shownItems recompute and the tab borders recompose.
 */
private fun setSelectedFilter(selectedFilter: MutableState<QuickActionFilter>, newFilter: QuickActionFilter): Unit {
    selectedFilter.value = newFilter
}

/**
 * Reading value here subscribes the caller, so list counts and keys follow each new derived list.
 */
private fun getShownItems(shownItems: State<List<QuickActionItem>>): List<QuickActionItem> {
    return shownItems.value
}

/**
 * Forwards to the screen under the names editing and initialSelectedFilter; the filter state is
 * remembered inside the screen, so initialFilter only counts on first composition.
 */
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

// Keeps the tallest measured item height per grid row.
private fun updateRowMaxHeight(
    rowMaxHeights: SnapshotStateMap<Int, Int>,
    row: Int,
    coordinates: LayoutCoordinates
) {
    // Height in pixels after layout, which already includes any row height the card was given.
    val itemHeight = coordinates.size.height
    // Heights only grow: a stored 300 stays when a card reports 250 and becomes 320 when one
    // reports 320. Every card in the row is then sized to that maximum, so later reports repeat it
    // and the updates settle.
    if (rowMaxHeights[row] != null) {
        if (itemHeight > (rowMaxHeights[row] ?: 0)) {
            rowMaxHeights[row] = itemHeight
        }
    } else {
        // The first card of the row to be laid out sets the starting value.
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
        // The action is built visible, so the grey branch that QuickActionItemComposable uses for
        // hidden items never applies to this card.
        val action = QuickAction(QuickActionType.GO_TO_DEFAULT, true)
        // editing false removes the editing condition from the button's enabled check, and the
        // empty slots leave out the drag handle and toggle. Icon and title flip with showHidden to
        // name what the next click does.
        QuickActionItemComposable(
            editing = false,
            item = QuickActionItem(
                quickAction = action,
                icon = if (showHidden) Icons.Rounded.VisibilityOff else Icons.Rounded.Visibility,
                title = if (showHidden) stringResource(Res.string.hide_hidden_options) else stringResource(
                    Res.string.show_hidden_options
                ),
                onClick = showHiddenItems,
                filters = listOf(QuickActionFilter.All),
                backgroundColor = purpleGrey40
            ),
            dragButtonContent = {},
            showHideButtonContent = {},
            showHidden = showHidden
        )
    }
}

/**
 * Takes every column, so the header fills grid row zero alone and item rows start below it.
 */
private fun itemSpan(columns: Int, scope: LazyGridItemSpanScope): GridItemSpan {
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
        // One tab per QuickActionFilter entry, in declaration order.
        val tabs = QuickActionFilter.entries
        // The content lambda is remembered per tab list; it captures the selectedFilter state
        // object, whose value each tab reads, so selection changes still reach the tabs.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 0.dp),
            horizontalArrangement = Arrangement.spacedBy(itemStartEndSpacing),
            content = remember<LazyListScope.() -> Unit>(tabs) { { tabItems(tabs, selectedFilter) } },
        )
    }
}

/**
 * Keys are hash codes, so the items must hash distinctly: two items with equal hash codes would
 * give the lazy grid duplicate keys.
 */
private fun itemKey(shownItems: State<List<QuickActionItem>>, index: Int): Int {
    val item = shownItems.value[index]
    return item.hashCode()
}

// Card of one reorderable quick action in the grid: it reports its height for its row,
// takes the row's height, and offers accessibility actions to move it.
@Composable
private fun reorderableItemContent(
    row: Int,
    maxHeightDp: Dp,
    index: Int,
    shownItems: State<List<QuickActionItem>>,
    onListUpdated: (List<QuickActionItem>) -> Unit,
    rowMaxHeights: SnapshotStateMap<Int, Int>,
    isEditing: Boolean,
    item: QuickActionItem,
    showHidden: Boolean,
    hapticFeedback: ReorderHapticFeedback,
    reorderableScope: ReorderableCollectionItemScope,
    isDragging: Boolean,
) {
    // Remembered so the drag handle keeps one interaction source across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    // Resolved here because the semantics block below is not composable and cannot call
    // stringResource.
    val moveBeforeLabel = stringResource(Res.string.move_before)
    val moveAfterLabel = stringResource(Res.string.move_after)

    // The position callback feeds the row maximum, and height then applies the row's current
    // maximum to this card.
    Card(
        modifier = Modifier
            .onGloballyPositioned { coordinates ->
                updateRowMaxHeight(rowMaxHeights, row, coordinates)
            }
            .height(maxHeightDp)
            .semantics {
                // Move before and after actions are offered only while editing; they replace the
                // drag handle for accessibility, since the handle's semantics are cleared.
                if (isEditing) moveActions(moveBeforeLabel, moveAfterLabel, index, onListUpdated, shownItems)
            }
    ) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // The drag handle slot sits left of the button and the visibility toggle right, and
            // both slide in and out as editing changes.
            QuickActionItemComposable(
                editing = isEditing,
                item = item,
                dragButtonContent = {
                    QuickActionCardContent(this@Card, isEditing, reorderableScope, interactionSource, hapticFeedback, item)
                },
                showHideButtonContent = {
                    this@Card.AnimatedVisibility(
                        isEditing, enter = slideInHorizontally(initialOffsetX = ::visibilityEnterOffset) +
                                fadeIn(), exit = slideOutHorizontally(targetOffsetX = ::visibilityExitOffset) +
                                fadeOut()
                    ) {
                        // Receives the shown list and this card's index so the toggle can rebuild
                        // the list with only this item changed.
                        VisibilityToggleButton(item, shownItems, index, onListUpdated)
                    }
                },
                showHidden = showHidden
            )
        }
    }
}

// The quick action grid's card content with its drag handle, and the visibility toggle button.
// Used here and declared with the rest of the screen:
// private fun cardSlideInOffset(offset: Int): Int
// private fun cardSlideOutOffset(offset: Int): Int
// private fun onDragStarted(haptic: ReorderHapticFeedback, offset: Offset)
// private fun DragHandleIcon(item: QuickActionItem)
// private fun shownItems(shownItemsDelegate: State<List<QuickActionItem>>): List<QuickActionItem>

private fun visibilityEnterOffset(offset: Int) = offset
/**
 * Both offsets pass the full width through unchanged, so the toggle enters from and exits to one
 * card width on the right; the drag handle uses invert0 and invert1 to move on the left.
 */
private fun visibilityExitOffset(offset: Int) = offset

@Composable
private fun VisibilityToggleButton(
    item: QuickActionItem,
    shownItemsDelegate: State<List<QuickActionItem>>,
    index: Int,
    onListUpdated: (List<QuickActionItem>) -> Unit,
) {
    // Copies the shown list, swaps the item at index for a copy with visible flipped, and sends
    // the whole list out; the toggle shows only while editing, when the shown list is the full
    // items list.
    IconButton(onClick = {
        Napier.i("setting: ${item.quickAction.type} to ${!item.quickAction.visible}")
        val mutableList = getShownItems(shownItemsDelegate).toMutableList()
        mutableList[index] = item.copy(quickAction = item.quickAction.copy(visible = !item.quickAction.visible))
        onListUpdated(mutableList)
    }) {
        val hiddenContentDescription = stringResource(Res.string.show_hide)
        // The icon names the action a tap takes: a visible item gets the crossed-out eye in black,
        // a hidden one the open eye in darkGray.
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
    // Slides in from the left because the offset lambdas negate the full width.
    columnScope.AnimatedVisibility(
        visible = editInProgress,
        enter = slideInHorizontally(initialOffsetX = { it.invert0() }) + fadeIn(),
        exit = slideOutHorizontally(targetOffsetX = { it.invert1() }) + fadeOut()
    ) {
        // onClick is empty; the button only provides the touch target that draggableHandle turns
        // into a drag.
        IconButton(
            onClick = {},
            modifier = with(reorderableItemScope) {
                // START plays on drag start and END on stop; clearAndSetSemantics with an empty
                // block hides the handle from accessibility services, which reorder through the
                // card's custom actions instead.
                Modifier
                    .draggableHandle(
                        onDragStarted = { dragHapticFeedback.performStartHaptic(it) },
                        onDragStopped = { dragHapticFeedback.performHapticFeedback(ReorderHapticFeedbackType.END) },
                        interactionSource = itemInteractionSource,
                    )
                    .clearAndSetSemantics { clearSemantics() }
            }
        ) {
            DragHandle(item = item)
        }
    }
}

@Composable
private fun RowScope.TabLabel(tab: QuickActionFilter) {
    // Starts empty and is filled by the effect below, so the tab first shows no text.
    val label = remember { mutableStateOf("") }
    LaunchedEffect(tab) {
        // runCatching catches any failure from updateFilterLabel, so it is neither reported nor
        // rethrown and the label keeps whatever it held.
        runCatching {
            updateFilterLabel(tab, label)
        }
    }
    Text(label.value)
}

@Composable
private fun LazyItemScope.TabItem(
    tabs: EnumEntries<QuickActionFilter>,
    selectedFilter: MutableState<QuickActionFilter>,
    index: Int,
) {
    // index comes from the LazyRow, which creates exactly tabs.count() items, so it stays in
    // range.
    val tab = tabs[index]
    // Each tab uses its own filter colour; only the selected one gets a 5 dp darkYellow border,
    // drawn with a two-stop gradient of one colour and so solid.
    Button(
        onClick = {
            setSelectedFilter(selectedFilter, tab)
        },
        modifier = Modifier.Companion.height(40.dp),
        shape = RoundedCornerShape(100.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = tab.color,
            contentColor = Color.Companion.White
        ),
        border = if (tab == getSelectedFilter(selectedFilter)) {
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
    // count() and the index lookup in TabItem walk the same entries list.
    this.items(count = tabs.count()) {
        TabItem(tabs, selectedFilter, it)
    }
}

/**
 * Returns whether a move happened, as CustomAccessibilityAction expects: index 0 cannot move up
 * and returns false with no update.
 */
private fun moveUp(index: Int, onListUpdated: (newList: List<QuickActionItem>) -> Unit, shownItems: State<List<QuickActionItem>>): Boolean {
    return if (index > 0) {
        // Example: index 2 in [a, b, c] gives [a, c, b].
        val updated = getShownItems(shownItems).toMutableList().apply { add(index - 1, removeAt(index)) }
        onListUpdated(updated)
        true
    } else {
        false
    }
}

private fun moveDown(index: Int, onListUpdated: (newList: List<QuickActionItem>) -> Unit, shownItems: State<List<QuickActionItem>>): Boolean {
    // The last index cannot move down: with 3 items, index 2 returns false.
    return if (index < getShownItems(shownItems).size - 1) {
        // removeAt runs first, so add(index + 1) targets the shortened list: index 0 in [a, b, c]
        // gives [b, a, c].
        val updated = getShownItems(shownItems).toMutableList().apply { add(index + 1, removeAt(index)) }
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
    // Sets exactly these two moves on the node; index and the state are captured when the card
    // composes, and the list is read only when an action runs.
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
 * A negated width makes a horizontal slide start or end one full width to the left.
 */
private fun Int.invert0(): Int = -this

private fun Int.invert1(): Int = -this

/**
 * The drag start offset is ignored; only the START haptic plays.
 */
private fun ReorderHapticFeedback.performStartHaptic(offset: Offset) {
    performHapticFeedback(ReorderHapticFeedbackType.START)
}

/**
 * Sets nothing, so clearAndSetSemantics leaves the handle with no semantics at all.
 */
private fun SemanticsPropertyReceiver.clearSemantics() {}

@Composable
private fun DragHandle(item: QuickActionItem) {
    // The tint follows the item's visibility like the toggle icon: black when visible, darkGray
    // when hidden.
    Icon(
        imageVector = Icons.Rounded.DragHandle,
        contentDescription = stringResource(Res.string.reorder),
        tint = if (item.quickAction.visible) Color.Companion.Black else darkGray
    )
}

@Composable
fun QuickActionItemComposable(
    modifier: Modifier = Modifier,
    editing: Boolean,
    item: QuickActionItem,
    dragButtonContent: @Composable () -> Unit,
    showHideButtonContent: @Composable () -> Unit,
    showHidden: Boolean,
) {
    // First match wins: a hidden item is grey unless hidden items are shown; otherwise enabled
    // items keep their own colour and disabled ones turn darkGray. E.g. a hidden, enabled item
    // with showHidden true uses item.backgroundColor.
    val backgroundColor = when {
        !item.quickAction.visible && !showHidden -> gray
        item.enabled -> item.backgroundColor
        else -> darkGray
    }

    // Same precedence as the background, giving lightGray, white or gray.
    val textColor = when {
        !item.quickAction.visible && !showHidden -> lightGray
        item.enabled -> Color.White
        else -> gray
    }

    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        dragButtonContent()
        // Disabled while editing, so taps do not fire actions during a reorder;
        // disabledContainerColor matches, so the card looks the same either way. The given
        // modifier applies to this button only, and its click lambda is remembered per item.
        Button(
            modifier = modifier // Apply your modifier here
                .weight(1f)
                .heightIn(min = 100.dp),
            onClick = remember(item) { { item.onClick() } },
            enabled = item.enabled && !editing,
            shape = RoundedCornerShape(8.dp),
            contentPadding = PaddingValues(0.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = backgroundColor,
                disabledContainerColor = backgroundColor,
            )
        ) {
            QuickActionButtonContent(item, textColor)
        }
        showHideButtonContent()
    }
}

@Composable
@Preview
fun SimpleReorderableLazyVerticalGridScreenPreview() {
    // defaultQuickActions needs at least two entries for indices 0 and 1.
    val items = listOf(
        QuickActionItem(
            quickAction = defaultQuickActions[0],
            icon = Icons.Rounded.Add,
            title = "Pickup and Deliver",
            onClick = remember { {} },
            enabled = true,
            filters = emptyList(),
            backgroundColor = Color.Blue
        ),

        QuickActionItem(
            quickAction = defaultQuickActions[1],
            icon = Icons.Rounded.Add,
            title = "Go to Location",
            onClick = remember { {} },
            enabled = true,
            filters = emptyList(),
            backgroundColor = Color.Blue
        ),
    )
    // No-op callbacks, so reorders and toggles in the preview change nothing.
    val onMove = remember { { _: List<QuickActionItem> -> } }
    val onDone = remember { {} }
    val filter = QuickActionFilter.All

    SimpleReorderableLazyVerticalGridScreen(
        items = items,
        onListUpdated = onMove,
        editing = false,
        showHidden = false,
        showHiddenItems = onDone,
        initialSelectedFilter = filter
    )
}

// Content of a quick action button: lays out an optional icon or drawable
// beside the item title.

@Composable
private fun RowScope.QuickActionButtonContent(
    item: QuickActionItem,
    textColor: Color
) {
    // fillMaxSize with 16 dp padding fills the button's content area, whose minimum height of 100
    // dp comes from the caller.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // An image vector takes precedence over vectorResourceId; with neither, no icon is drawn
        // but the spacer still indents the title.
        item.icon?.let { icon ->
            Icon(
                imageVector = icon,
                contentDescription = item.title,
                modifier = Modifier.size(35.dp),
                tint = textColor
            )
        } ?: item.vectorResourceId?.let { resourceId ->
            Icon(
                painter = painterResource(resourceId),
                contentDescription = item.title,
                modifier = Modifier.size(35.dp),
                tint = textColor
            )
        }

        Spacer(modifier = Modifier.width(16.dp))

        // Holds only the title, in bold bodyLarge and in the colour chosen by
        // QuickActionItemComposable.
        Column {
            Text(
                text = item.title,
                color = textColor,
                style = MaterialTheme.typography.bodyLarge.copy(
                    fontWeight = FontWeight.Bold
                )
            )
        }
    }
}
