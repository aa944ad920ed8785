package com.lanrorex.userapp.shared.compose.views.reusableComponents

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.VerticalScrollbar
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.rememberScrollbarAdapter2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
actual fun ScrollViewScrollbar(
    scrollState: ScrollState,
    modifier: Modifier
) {
    // fillMaxHeight makes the bar span the Box's full height. The adapter reads the same
    // ScrollState that the column scrolls.
    VerticalScrollbar(
        adapter = rememberScrollbarAdapter2(scrollState),
        modifier = modifier.fillMaxHeight()
    )
}
