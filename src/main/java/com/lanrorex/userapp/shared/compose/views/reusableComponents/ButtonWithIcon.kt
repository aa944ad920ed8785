/*
 * Draws a Material button with a leading icon, an optional label and a container colour the caller
 * chooses. Clicks go straight to onClick unless disabled is set.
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

import com.lanrorex.userapp.shared.compose.ui.theme.darkBlue
import com.lanrorex.userapp.shared.compose.ui.theme.itemStartEndSpacing

/**
 * Button with an icon and an optional label. Without buttonText only the icon is shown, and
 * contentDescription then names the button for accessibility.
 */
@Composable
fun ButtonWithIcon(
    onClick: () -> Unit,
    icon: ImageVector,
    buttonText: String? = null,
    contentDescription: String? = null,
    containerColor: Color = darkBlue,
    disabled: Boolean = false
) {
    Button(
        onClick = onClick,
        enabled = !disabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor
        )
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(itemStartEndSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = icon,
                contentDescription = contentDescription
            )
            // When buttonText is null no Text is added. Arrangement.spacedBy only adds space
            // between children, so a lone icon gets no trailing gap.
            buttonText?.let { Text(text = it) }
        }
    }
}
