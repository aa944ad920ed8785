/*
 * Shows a confirmation dialog naming an item, driven entirely by a visibility flag the caller
 * holds. Confirm runs the dismiss callback and then the confirm callback, while Cancel and a
 * dismiss request only run the dismiss callback. The caller must therefore clear the flag in
 * onDismiss for the dialog to close.
 */
package com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts

import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import org.jetbrains.compose.ui.tooling.preview.Preview

@Composable
fun ConfirmItemAlert(
    showAlert: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    itemName: String
) {
    // When showAlert is false nothing is composed, so the caller's flag is the only state deciding
    // whether the dialog appears.
    if (showAlert) {
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(
                    onClick = {
                        onDismiss()
                        onConfirm()
                    }
                ) {
                    Text(
                        text = "Confirm"
                    )
                }
            },
            modifier = Modifier.imePadding(),
            dismissButton = {
                TextButton(
                    onClick = {
                        onDismiss()
                    }
                ) {
                    Text(
                        text = "Cancel"
                    )
                }
            },
            title = {
                Text(
                    text = "Confirm"
                )
            },
            text = {
                Text(
                    text = "Confirm action: $itemName",
                    color = Color.Black
                )
            }
        )
    }
}

@Preview
@Composable
fun ConfirmItemAlertPreview() {
    // The preview passes showAlert as true so the dialog renders, and the empty callbacks leave
    // every button without effect.
    ConfirmItemAlert(
        onDismiss = { },
        showAlert = true,
        itemName = "item",
        onConfirm = { }
    )
}
