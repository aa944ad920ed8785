/*
 * Shows an error dialog only when a non-null error message is passed, and nothing otherwise; the
 * preview passes a sample message so the dialog renders. The confirm button calls onDismiss and
 * then openLink. The dismiss button and a dismiss request from outside the dialog only call
 * onDismiss.
 */
package com.lanrorex.userapp.views.menu.about.components

import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.lanrorex.userapp.shared.compose.ui.theme.darkBlue
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import belbevex.composeapp.generated.resources.*

@Composable
fun FailedUpdateAlert(
    errorMsg: String?,
    onDismiss: () -> Unit,
    openLink: () -> Unit,
) {
    // The message itself is not shown; it only decides whether the dialog appears
    if (errorMsg != null) {
        // imePadding keeps the dialog clear of the on-screen keyboard. The confirm handler is
        // remembered with both callbacks as keys, so it is rebuilt only when one of them changes.
        AlertDialog(
            modifier = Modifier.imePadding(),
            onDismissRequest = onDismiss,
            title = { Text(text = stringResource(Res.string.error)) },
            text = { Text(stringResource(Res.string.update_check_failed)) },
            confirmButton = {
                TextButton(
                    onClick = remember(onDismiss, openLink) { { onDismiss(); openLink() } },
                    colors = ButtonDefaults.textButtonColors(
                        contentColor = darkBlue,
                    ),
                ) { Text(stringResource(Res.string.open_link_label)) }
            },
            dismissButton = {
                TextButton(onClick = onDismiss) { Text(stringResource(Res.string.dismiss)) }
            },
        )
    }
}

@Preview
@Composable
fun FailedUpdateAlertPreview() {
    // A non-null errorMsg is needed here, because a null one would make the preview render
    // nothing.
    FailedUpdateAlert(
        errorMsg = "An error occurred",
        onDismiss = {},
        openLink = {},
    )
}
