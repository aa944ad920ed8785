/*
 * Shows an update-offer dialog whose visibility and both button actions belong to the caller.
 */
package com.lanrorex.userapp.views.menu.about.components

import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lanrorex.userapp.shared.compose.ui.theme.darkBlue
import org.jetbrains.compose.ui.tooling.preview.Preview

@Composable
fun UpdateAvailableAlert(
    showAlert: Boolean,
    onDismiss: () -> Unit,
    openLink: () -> Unit
) {
    // When showAlert is false nothing is composed, so hiding the dialog depends on the caller
    // clearing this flag.
    if (showAlert) {
        // onDismissRequest is empty, so a back press or outside tap leaves the dialog open; only
        // the two buttons can close it.
        AlertDialog(
            modifier = Modifier.imePadding(),
            onDismissRequest = {},
            title = {
                Text(text = "Update...")
            },
            text = {
                Text(text = "It looks like there is a new update available. Please note that if you do not update the app, you may experience other further issues. Do you wanna update app now?")
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        onDismiss()
                        openLink()
                    },
                    colors = ButtonDefaults.textButtonColors(
                        contentColor = darkBlue
                    )
                ) {
                    // The confirm click calls onDismiss before openLink, so the caller can clear
                    // showAlert before the link is opened.
                    Text(text = "Yes! Update it!")
                }
            },
            dismissButton = {
                TextButton(
                    onClick = onDismiss
                ) {
                    Text(text = "No! Maybe later.")
                }
            }
        )
    }
}

@Preview
@Composable
fun UpdateAvailableAlertPreview() {
    // showAlert is true so the preview renders the dialog; both callbacks are no-ops.
    UpdateAvailableAlert(showAlert = true, {}, {})
}
