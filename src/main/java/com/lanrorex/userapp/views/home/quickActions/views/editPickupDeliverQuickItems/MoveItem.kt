/*
 * Reorders quick items when one row of a lazy list is dragged onto another, passes the new list to
 * the caller and plays a move haptic.
 */
package com.lanrorex.userapp.views.home.quickActions.views.editPickupDeliverQuickItems

import androidx.compose.foundation.lazy.LazyListItemInfo

import com.lanrorex.userapp.shared.compose.views.reusableComponents.ReorderHapticFeedback
import com.lanrorex.userapp.shared.compose.views.reusableComponents.ReorderHapticFeedbackType
import com.lanrorex.userapp.shared.utility.extensions.exceptionMessage

import io.github.aakira.napier.Napier

internal fun moveItem(
    items: List<QuickItemField>,
    onListChanged: (List<QuickItemField>) -> Unit,
    haptic: ReorderHapticFeedback,
    from: LazyListItemInfo,
    to: LazyListItemInfo,
) {
    try {
        // Lazy list indices are offset by one from the item indices.
        val fromIndex = from.index - 1
        val toIndex = to.index - 1
        val list = items.toMutableList()
        // Removing first shifts later items left, so moving from 0 to 2 on [A,B,C] gives [B,C,A].
        list.add(toIndex, list.removeAt(fromIndex))
        onListChanged(list)
    } catch (e: Exception) {
        Napier.e(e.exceptionMessage, e)
    }
    // Haptic feedback still fires when the move threw and was only logged.
    haptic.performHapticFeedback(ReorderHapticFeedbackType.MOVE)
}
