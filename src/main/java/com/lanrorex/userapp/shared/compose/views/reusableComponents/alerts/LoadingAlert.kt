/*
 * Shows a modal dialog with a small loading spinner beside a title while showAlert is true, and
 * composes nothing otherwise. The caller owns visibility: the button only reports the tap through
 * onDismiss, so the caller must set showAlert to false.
 */
package com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.lanrorex.userapp.shared.compose.ui.theme.IconSize
import com.lanrorex.userapp.shared.compose.ui.theme.largeItemStartEndSpacing
import com.lanrorex.userapp.shared.compose.views.reusableComponents.LoadingIcon
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.hide
import belbevex.composeapp.generated.resources.saving

/**
 * The title and button text fall back to localized strings resolved during composition, and
 * because these defaults come first, callers pass showAlert and onDismiss by name.
 */
@Composable
fun LoadingAlert(
    title: String = stringResource(Res.string.saving),
    dismissButtonText: String = stringResource(Res.string.hide),
    showAlert: Boolean,
    onDismiss: () -> Unit,
) {
    if (showAlert) {
        AlertDialog(
            // The dialog is only closed through the dismiss button
            onDismissRequest = {},
            confirmButton = {
                TextButton(onClick = onDismiss) {
                    Text(text = dismissButtonText)
                }
            },
            title = {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(space = largeItemStartEndSpacing),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    LoadingIcon(size = IconSize.SMALL)
                    Text(text = title, color = Color.Black)
                }
            },
            text = {},
            modifier = Modifier.imePadding()
        )
    }
}

@Preview
@Composable
fun LoadingAlertPreview() {
    // Forces the dialog visible so the preview renders it with the default strings.
    LoadingAlert(showAlert = true, onDismiss = {})
}
