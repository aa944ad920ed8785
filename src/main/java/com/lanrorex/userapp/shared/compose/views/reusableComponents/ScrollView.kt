/*
 * Places caller content in a full-size, vertically scrolling column with horizontal padding and
 * even spacing between items, and overlays a scrollbar along the right edge. A single remembered
 * ScrollState is shared by the column and the scrollbar, so both stay in step and keep the
 * position across recompositions.
 */
package com.lanrorex.userapp.shared.compose.views.reusableComponents

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.lanrorex.userapp.shared.compose.ui.theme.containerPaddingNormal
import com.lanrorex.userapp.shared.compose.ui.theme.largeItemTopBottomSpacing

@Composable
fun ScrollView(
    content: @Composable () -> Unit,
) {
    val scrollState = rememberScrollState()
    // The Box lets the scrollbar sit on top of the column at its right edge instead of taking
    // layout width beside it.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Scrollable content column
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = containerPaddingNormal)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.spacedBy(largeItemTopBottomSpacing),
            horizontalAlignment = Alignment.Start,
        ) {
            // spacedBy only adds gaps between children, so this zero-size spacer and the one at
            // the end give one largeItemTopBottomSpacing above the first item and below the last.
            Spacer(Modifier.size(0.dp))

            // The content lambda has no ColumnScope receiver, yet whatever it emits is still
            // stacked and spaced by this column.
            content()

            Spacer(Modifier.size(0.dp))
        }

        // Platform scrollbar
        ScrollViewScrollbar(
            scrollState = scrollState,
            modifier = Modifier.align(Alignment.CenterEnd)
        )
    }
}
