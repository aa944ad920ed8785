/*
 * Shows a Material 3 informational dialog with an info icon, a title, a message, a confirm button
 * and an optional dismiss button. It draws nothing while showAlert is false, so the caller holds
 * the visibility state and hides the dialog through onDismiss. The confirm button runs onDismiss
 * and then onConfirm. A preview renders the dialog with the default resource strings.
 */
package com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

import com.lanrorex.userapp.shared.compose.ui.theme.largeItemStartEndSpacing
import com.lanrorex.userapp.shared.compose.ui.theme.skyBlue

import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.close
import belbevex.composeapp.generated.resources.confirm
import belbevex.composeapp.generated.resources.info

@Composable
fun InfoAlert(
    showAlert: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    title: String? = stringResource(Res.string.info),
    message: String,
    confirmText: String? = stringResource(Res.string.confirm),
    dismissText: String? = stringResource(Res.string.close),
    canDismissOnTouchOutside: Boolean = true,
) {
    // Returning early keeps the dialog out of composition entirely, so there is no internal
    // open/closed state to get out of sync with the caller.
    if (!showAlert) return

    // The confirm button calls onDismiss before onConfirm, so the caller's hide logic runs even if
    // onConfirm shows another dialog or navigates.
    AlertDialog(
        onDismissRequest = {
            if (canDismissOnTouchOutside) {
                // When canDismissOnTouchOutside is false, back presses and outside taps do
                // nothing, and only the buttons can close the dialog.
                onDismiss()
            }
        },
        confirmButton = {
            TextButton(onClick = {
                onDismiss()
                onConfirm()
            }) {
                Text(text = confirmText!!, color = MaterialTheme.colorScheme.primary)
            }
        },
        modifier = Modifier.imePadding(),
        dismissButton = {
            if (dismissText != null) {
                // A null dismissText removes this button; tapping it calls only onDismiss, never
                // onConfirm.
                TextButton(onClick = onDismiss) {
                    Text(text = dismissText, color = Color.Gray)
                }
            }
        },
        title = {
            Row(
                horizontalArrangement = Arrangement.spacedBy(largeItemStartEndSpacing),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The null contentDescription makes this icon decorative for accessibility,
                // leaving the title text to carry the meaning.
                Icon(
                    imageVector = Icons.Outlined.Info,
                    contentDescription = null,
                    tint = skyBlue
                )
                Text(text = (title!!), color = Color.Black)
            }
        },
        text = {
            // Alert message
            Text(text = message, color = Color.Black)
        }
    )
}

@Preview
@Composable
private fun InfoAlertPreview() {
    // Only message is passed, so the preview shows the default title and button labels.
    InfoAlert(
        showAlert = true,
        onDismiss = {},
        onConfirm = {},
        message = "This is an informational alert with additional context."
    )
}
