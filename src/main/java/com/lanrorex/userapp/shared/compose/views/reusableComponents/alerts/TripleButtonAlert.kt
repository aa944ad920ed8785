/*
 * Shows a modal dialog with an optional icon, a title, a description and three text buttons: a
 * fixed red Cancel, a neutral one and a positive one. The caller owns visibility through
 * showAlert. Each button calls onDismiss and then its own callback, so the caller is expected to
 * clear showAlert inside onDismiss. The dialog offers no other way to close.
 */
package com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.lanrorex.userapp.shared.compose.ui.theme.darkBlue
import com.lanrorex.userapp.shared.compose.ui.theme.itemStartEndSpacing
import com.lanrorex.userapp.shared.compose.ui.theme.largeItemStartEndSpacing
import com.lanrorex.userapp.shared.compose.ui.theme.largeItemTopBottomSpacing
import com.lanrorex.userapp.shared.compose.ui.theme.red

import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * Keeps no state of its own, so every value shown and every action taken comes from the
 * parameters.
 */
@Composable
fun TripleButtonAlert(
    showAlert: Boolean,
    title: String,
    description: String,
    icon: @Composable (() -> Unit)? = null,
    onDismiss: () -> Unit,
    onCancelButton: () -> Unit,
    onNeutralButton: () -> Unit,
    onPositiveButton: () -> Unit,
    neutralButtonText: String,
    positiveButtonText: String,
    neutralButtonColor: Color
) {
    // When showAlert is false nothing is composed, so the dialog leaves the composition on the
    // next recomposition.
    if (showAlert) {
        // The empty onDismissRequest ignores back presses and taps outside the dialog, so only the
        // three buttons reach onDismiss.
        Dialog(
            onDismissRequest = { }
        ) {
            // The width cap is applied before the padding, so the drawn card is at most 468dp
            // wide: 500 minus 16 on each side, with a transparent margin around it.
            Card(
                modifier = Modifier
                    .widthIn(max = 500.dp)
                    .padding(16.dp),
                shape = RoundedCornerShape(30.dp)
            ) {
                Column(
                    modifier = Modifier.padding(25.dp),
                    verticalArrangement = Arrangement.spacedBy(largeItemTopBottomSpacing),
                    horizontalAlignment = Alignment.Start
                ) {
                    // spacedBy only adds gaps between children, so with no icon the title starts
                    // flush, with no leading space.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(largeItemStartEndSpacing),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        icon?.let {
                            it()
                        }
                        Text(
                            text = title,
                            color = Color.Black,
                            style = MaterialTheme.typography.titleLarge
                        )
                    }
                    // Uses the same style as the title, so the two differ only in position.
                    Text(
                        text = description,
                        color = Color.Black,
                        style = MaterialTheme.typography.titleLarge
                    )
                    // Sizes to its content and aligns to the end inside the start-aligned column,
                    // keeping the buttons on the right. Buttons that don't fit on one line wrap to
                    // a new line, with the same spacing between lines.
                    FlowRow(
                        modifier = Modifier
                            .align(alignment = Alignment.End)
                            .wrapContentWidth(),
                        horizontalArrangement = Arrangement.spacedBy(itemStartEndSpacing),
                        verticalArrangement = Arrangement.spacedBy(itemStartEndSpacing)
                    ) {
                        // Every button calls onDismiss before its own callback, so that callback
                        // runs after the caller has been told to hide the dialog.
                        TextButton(onClick = {
                            onDismiss()
                            onCancelButton()
                        }
                        ) {
                            // Unlike the other two labels, this text and its red color can't be
                            // set by the caller.
                            Text(
                                text = "Cancel",
                                color = red,
                                style = MaterialTheme.typography.titleLarge
                            )
                        }
                        TextButton(onClick = {
                            onDismiss()
                            onNeutralButton()
                        }
                        ) {
                            Text(
                                text = neutralButtonText,
                                color = neutralButtonColor,
                                style = MaterialTheme.typography.titleLarge
                            )
                        }
                        TextButton(onClick = {
                            onDismiss()
                            onPositiveButton()
                        }
                        ) {
                            // The positive label always uses darkBlue, whatever the neutral color
                            // is.
                            Text(
                                text = positiveButtonText,
                                color = darkBlue,
                                style = MaterialTheme.typography.titleLarge
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Renders the dialog already open with no icon, so only the text layout and button wrapping can be
 * checked here.
 */
@Preview
@Composable
fun TripleButtonAlertPreview() {
    TripleButtonAlert(
        showAlert = true,
        title = "Title",
        description = "Description",
        onDismiss = {},
        onCancelButton = {},
        onNeutralButton = {},
        onPositiveButton = {},
        neutralButtonText = "Neutral",
        positiveButtonText = "Positive",
        neutralButtonColor = red
    )
}
