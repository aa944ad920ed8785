/*
 * Draws a full-width white panel with a rounded 2 dp sky-blue border. Inside, a sky-blue info icon
 * sits on the left and the caller's content is stacked in a column to its right.
 */
package com.lanrorex.userapp.shared.compose.views.reusableComponents

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.lanrorex.userapp.shared.compose.ui.theme.itemStartEndSpacing
import com.lanrorex.userapp.shared.compose.ui.theme.skyBlue

/**
 * Bordered information panel, the blue counterpart of WarnBox. The content is stacked in a column
 * beside the info icon.
 */
@Composable
fun InfoBox(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    // The caller's modifier is applied first, then the width, border, background and padding.
    // Because padding comes last, the 10 dp gap lies inside the white rounded area and the border,
    // not outside them. Border and background share the 8 dp corner shape so their edges line up.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .border(
                width = 2.dp,
                color = skyBlue,
                shape = RoundedCornerShape(8.dp)
            )
            .background(
                color = Color.White,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(10.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(itemStartEndSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is decorative, so it has no content description. Its tint matches the
            // border colour.
            Icon(
                imageVector = Icons.Outlined.Info,
                contentDescription = null,
                tint = skyBlue
            )

            // With fillMaxWidth inside the Row, the column takes the width left after the icon and
            // the spacing. Content lambdas run in ColumnScope, so callers can use column-only
            // modifiers.
            Column(
                modifier = Modifier.fillMaxWidth(),
                content = content
            )
        }
    }
}
