/*
 * Renders a reusable Material 3 button with a dark blue container, showing an edit icon before a
 * caller-supplied label, plus a preview that draws it with sample text and a no-op click.
 */
package com.lanrorex.userapp.shared.compose.views.reusableComponents

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

import com.lanrorex.userapp.shared.compose.ui.theme.darkBlue
import com.lanrorex.userapp.shared.compose.ui.theme.itemStartEndSpacing

import org.jetbrains.compose.ui.tooling.preview.Preview

@Composable
fun BlueButton(
    text: String,
    onClick: () -> Unit
) {
        // Only the container color is overridden, so content and disabled colors keep the
        // ButtonDefaults values.
        Button(
            onClick = onClick,
            colors = ButtonDefaults.buttonColors(
                containerColor = darkBlue
            )
        ) {
            // spacedBy puts itemStartEndSpacing only between icon and label, not at the row's
            // edges, and CenterVertically keeps the icon level with the text.
            Row(
                horizontalArrangement = Arrangement.spacedBy(itemStartEndSpacing),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is decorative: a null contentDescription leaves accessibility services
                // to announce only the label.
                Icon(
                    imageVector = Icons.Filled.Edit,
                    contentDescription = null
                )
                Text(text = text)
            }
        }
}

@Preview
@Composable
fun BlueButtonPreview() {
    BlueButton(text = "Select a destination", onClick = {})
}
