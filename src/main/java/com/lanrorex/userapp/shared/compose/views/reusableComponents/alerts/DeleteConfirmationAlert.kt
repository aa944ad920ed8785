package com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts

import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.lanrorex.userapp.shared.compose.ui.theme.red

@Composable
fun DeleteConfirmationAlert(
    showAlert: Boolean,
    onDelete: () -> Unit,
    onDismiss: () -> Unit,
    itemName: String?
) {
    // Nothing is drawn while showAlert is false, and the dialog never changes it, so the caller's
    // onDismiss must clear it to close.
    if (showAlert) {
        // Delete calls onDelete, then onDismiss, so the alert is closed even when deleting
        // navigates away, and onDelete still sees the item the alert was shown for. Back or an
        // outside tap calls only onDismiss.
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(
                    onClick = {
                        onDelete()
                        onDismiss()
                    }
                ) {
                    Text(text = "Delete", color = red)
                }
            },
            modifier = Modifier.imePadding(),
            dismissButton = {
                TextButton(onClick = onDismiss) {
                    Text(text = "Cancel")
                }
            },
            title = { Text(text = "Delete") },
            text = {
                Text(
                    text = "Are you sure you want to delete: ${itemName.orEmpty()}",
                    color = Color.Black
                )
            }
        )
    }
}
