/*
 * Draws a full-width banner in the given background color, with white text centered horizontally
 * and an optional white icon before it. The icon comes from the vector if one is given, otherwise
 * from the painter, and is left out when both are null.
 */
package com.lanrorex.userapp.shared.compose.views.reusableComponents.badges

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.lanrorex.userapp.shared.compose.ui.theme.containerPaddingNormal
import com.lanrorex.userapp.shared.compose.ui.theme.itemStartEndSpacing
import com.lanrorex.userapp.shared.compose.ui.theme.orange
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.robot_2_24px_filled

/**
 * The background has no default, so every caller picks the color. Both icon sources are optional.
 */
@Composable
fun Badge(text: String, iconImageVector: ImageVector? = null, iconPainter: Painter? = null, background: Color) {
    // The vertical padding is zero, so the banner's height comes from the 30dp icon and the text's
    // own 10dp padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(background)
            .padding(horizontal = containerPaddingNormal, vertical = 0.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The spacing is applied only between children, so without an icon the text gets no extra
        // gap.
        Row(
            horizontalArrangement = Arrangement.spacedBy(itemStartEndSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Icon returns Unit, which is not null, so the painter branch runs only when the
            // vector is null. If both are given, the vector wins.
            iconImageVector?.let {
                // A null description marks the icon as decorative, because the text already
                // carries the message.
                Icon(
                    imageVector = it,
                    contentDescription = null,
                    modifier = Modifier.size(30.dp),
                    tint = Color.White
                )
            } ?: iconPainter?.let {
                Icon(
                    painter = it,
                    contentDescription = null,
                    modifier = Modifier.size(30.dp),
                    tint = Color.White
                )
            }

            Text(
                text = text,
                modifier = Modifier.padding(10.dp),
                color = Color.White
            )
        }
    }
}

/**
 * The vector is null here, so the preview shows the painter branch.
 */
@Preview
@Composable
fun BadgePreview() {
    Badge(
        text = "Robot is disconnected",
        iconImageVector = null,
        iconPainter = painterResource(Res.drawable.robot_2_24px_filled),
        background = orange // Custom background color
    )
}
