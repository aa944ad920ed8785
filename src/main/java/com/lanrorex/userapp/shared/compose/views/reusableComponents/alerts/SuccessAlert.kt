/*
 * Shows a success dialog with a check icon, a title and a message, and draws it only while the
 * caller's showAlert flag is true. The caller owns that flag. The Ok button, and an outside tap or
 * back press when allowed, call onDismiss, which must set showAlert to false to close the dialog.
 */
package com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.lanrorex.userapp.shared.compose.ui.theme.largeItemStartEndSpacing
import com.lanrorex.userapp.shared.compose.ui.theme.swampGreen
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.success
import belbevex.composeapp.generated.resources.the_action_was_successful

/**
 * Title and message default to string resources that are resolved during composition.
 */
@Composable
fun SuccessAlert(
    title: String = stringResource(Res.string.success),
    message: String = stringResource(Res.string.the_action_was_successful),
    showAlert: Boolean,
    onDismiss: () -> Unit,
    canDismissOnTouchOutside: Boolean = true
) {
    // When showAlert is false nothing is emitted, so the dialog leaves composition.
    if (showAlert) {
        AlertDialog(
            onDismissRequest = {
                if (canDismissOnTouchOutside) {
                    // When canDismissOnTouchOutside is false, outside taps and back presses are
                    // ignored, which leaves Ok as the only way to close the dialog.
                    onDismiss()
                }
            },
            title = {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(largeItemStartEndSpacing),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon is decorative, so its null description lets screen readers announce
                    // only the title.
                    Icon(
                        imageVector = Icons.Default.Check,
                        contentDescription = null,
                        tint = swampGreen
                    )
                    Text(text = title, color = Color.Black)
                }
            },
            text = { Text(text = message, color = Color.Black) },
            confirmButton = {
                TextButton(onClick = onDismiss) {
                    // The button label is a fixed literal, unlike the title and message.
                    Text(text = "Ok")
                }
            },
            modifier = Modifier.imePadding()
        )
    }
}

@Preview
@Composable
fun SuccessAlertPreview() {
    // The preview keeps the default title and outside-tap dismissal.
    SuccessAlert(
        message = "Request has been sent successfully!",
        showAlert = true,
        onDismiss = {},
    )
}
