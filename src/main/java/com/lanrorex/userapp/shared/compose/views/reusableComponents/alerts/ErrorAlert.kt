/*
 * Shows a modal error dialog only while the message is non-null, so the caller controls visibility
 * by clearing the message in onDismiss. Cancel is always shown, and Retry appears only when a
 * retry callback is supplied.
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
fun ErrorAlert(
    errorMsg: String?,
    onDismiss: () -> Unit,
    onRetry: (() -> Unit)? = null
) {
    // A null message renders nothing, which is how the dialog closes.
    if (errorMsg != null) {
        AlertDialog(
            modifier = Modifier.imePadding(),
            onDismissRequest = {},
            confirmButton = {
                // The retry button is only shown when a retry action is supplied
                onRetry?.let {
                    TextButton(onClick = {
                        onDismiss()
                        onRetry()
                    }) {
                        Text("Retry")
                    }
                }
            },
            dismissButton = {
                TextButton(onClick = onDismiss) {
                    Text("Cancel")
                }
            },
            title = { Text("Error") },
            text = { Text(text = errorMsg, color = Color.Black) },
        )
    }
}

@Preview
@Composable
fun ErrorAlertPreview() {
    ErrorAlert(
        errorMsg = "An error occurred",
        onDismiss = {},
        onRetry = {}
    )
}
