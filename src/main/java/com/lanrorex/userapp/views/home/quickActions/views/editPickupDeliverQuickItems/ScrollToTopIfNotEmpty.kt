/*
 * Animates the list back to its first row, and skips an empty list, which has no item 0.
 */
package com.lanrorex.userapp.views.home.quickActions.views.editPickupDeliverQuickItems

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollToTopIfNotEmpty(
    items: List<QuickItemField>,
    lazyListState: LazyListState,
) {
    if (items.isNotEmpty()) lazyListState.animateScrollToItem(0)
}
