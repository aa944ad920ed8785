/*
 * Shows a small loading spinner, centred across the full width, with vertical spacing above and
 * below.
 */
package com.lanrorex.userapp.shared.compose.views.reusableComponents

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.lanrorex.userapp.shared.compose.ui.theme.IconSize
import com.lanrorex.userapp.shared.compose.ui.theme.itemTopBottomSpacing

/**
 * Small spinner centred above a list while its data is being refreshed.
 */
@Composable
fun RefreshingIcon() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = itemTopBottomSpacing),
        contentAlignment = Alignment.Center
    ) {
        // SMALL gives a 20 dp spinner with a 2 dp stroke. No colour is passed here, unlike
        // ActionButton, which passes white.
        LoadingIcon(IconSize.SMALL)
    }
}
