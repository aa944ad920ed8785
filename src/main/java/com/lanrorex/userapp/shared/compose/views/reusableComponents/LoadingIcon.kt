/*
 * Draws a circular progress spinner whose diameter and stroke width come from an IconSize value,
 * with a default dark blue color. When shown in an inspection or preview context, it draws a fixed
 * partial ring instead of an animated one. A preview stacks the small, medium and large sizes.
 */
package com.lanrorex.userapp.shared.compose.views.reusableComponents

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import com.lanrorex.userapp.shared.compose.ui.theme.IconSize
import com.lanrorex.userapp.shared.compose.ui.theme.darkBlue
import org.jetbrains.compose.ui.tooling.preview.Preview

@Composable
fun LoadingIcon(size: IconSize, color: Color = darkBlue) {
    val isPreview = LocalInspectionMode.current
    // Inspection mode is true in tooling previews, where a fixed progress of 0.75 gives a still
    // three-quarter ring instead of an animation.
    if (isPreview) {
        CircularProgressIndicator(
            progress = { 0.75f },
            modifier = Modifier.size(size.size),
            color = color,
            strokeWidth = size.strokeWidth
        )
    } else {
        // With no progress lambda, the indicator is indeterminate and keeps spinning until it
        // leaves the composition.
        CircularProgressIndicator(
            modifier = Modifier.size(size.size),
            color = color,
            strokeWidth = size.strokeWidth
        )
    }
}

@Preview
@Composable
fun LoadingIconPreview() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LoadingIcon(IconSize.SMALL)
        LoadingIcon(IconSize.MEDIUM)
        LoadingIcon(IconSize.LARGE)
    }
}
