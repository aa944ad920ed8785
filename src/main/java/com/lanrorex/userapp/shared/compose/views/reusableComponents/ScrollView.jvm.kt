/*
 * Draws a vertical scrollbar driven by the caller's ScrollState, so dragging the bar and scrolling
 * the content move together.
 */
package com.lanrorex.userapp.shared.compose.views.reusableComponents

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.VerticalScrollbar
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.rememberScrollbarAdapter
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ScrollViewScrollbar(
    scrollState: ScrollState,
    modifier: Modifier
) {
    // fillMaxHeight is chained onto the caller's modifier, so the bar spans the parent's height
    // while the caller still decides its placement.
    VerticalScrollbar(
        adapter = rememberScrollbarAdapter(scrollState),
        modifier = modifier.fillMaxHeight()
    )
}
