/*
 * Draws a dark blue button with an icon and a label that calls action on click. While isInProgress
 * is true, a small white spinner takes the icon's place and the button stays disabled whatever
 * isEnabled says.
 */
package com.lanrorex.userapp.shared.compose.views.reusableComponents

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

import com.lanrorex.userapp.shared.compose.ui.theme.IconSize
import com.lanrorex.userapp.shared.compose.ui.theme.darkBlue
import com.lanrorex.userapp.shared.compose.ui.theme.itemStartEndSpacing

/**
 * Button that runs an action. While the action is in progress the icon becomes a spinner and the
 * button is disabled, so the action cannot be started twice.
 */
@Composable
fun ActionButton(
    icon: ImageVector,
    text: String,
    action: () -> Unit,
    isInProgress: Boolean = false,
    isEnabled: Boolean = true
) {
    // Clicks reach action only while the button is enabled. For example, isEnabled true with
    // isInProgress true gives enabled false, so a second tap during the run does nothing.
    Button(
        onClick = action,
        enabled = isEnabled && !isInProgress,
        colors = ButtonDefaults.buttonColors(
            containerColor = darkBlue
        )
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(itemStartEndSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (isInProgress) {
                // IconSize.SMALL gives a 20 dp spinner with a 2 dp stroke. It is white so it shows
                // against the darkBlue container.
                LoadingIcon(IconSize.SMALL, Color.White)
            } else {
                Icon(
                    imageVector = icon,
                    contentDescription = null
                )
            }
            // The label is kept in both states, so only the leading element changes while the
            // action runs.
            Text(text = text)
        }
    }
}
