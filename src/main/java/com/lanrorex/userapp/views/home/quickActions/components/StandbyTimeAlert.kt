/*
 * Shows a Material 3 dialog where the user picks a TimeToWait for standby mode and starts it. The
 * choice lives in remembered local state, which the TimeoutForm callback updates and which is set
 * back to FiveMin whenever showAlert turns true. Start calls onDismiss and then hands the current
 * choice to onConfirm, while Back or a dismiss request only calls onDismiss.
 */
package com.lanrorex.userapp.views.home.quickActions.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.lanrorex.userapp.shared.compose.ui.theme.itemTopBottomSpacing
import com.lanrorex.userapp.shared.compose.views.reusableComponents.TimeoutForm
import com.lanrorex.userapp.shared.models.TimeToWait
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.back
import belbevex.composeapp.generated.resources.standby_mode
import belbevex.composeapp.generated.resources.start
import belbevex.composeapp.generated.resources.time_to_wait_in_standby_mode

@Composable
fun StandbyTimeAlert(
    showAlert: Boolean,
    onDismiss: () -> Unit,
    onConfirm: (TimeToWait) -> Unit,
) {
    // Remembered outside the showAlert check, so the last choice would otherwise survive while the
    // dialog is hidden and reappear on the next opening.
    var timeToWaitAfterFinish by remember { mutableStateOf(TimeToWait.FiveMin) }

    // Reset the selection to the default each time the dialog is shown.
    LaunchedEffect(showAlert) {
        if (showAlert) {
            timeToWaitAfterFinish = TimeToWait.FiveMin
        }
    }

    if (showAlert) {
        // The Start button calls onDismiss first and then onConfirm, reading the selection at
        // click time, so the caller gets the latest pick even as it hides the dialog; imePadding
        // keeps the dialog clear of an open keyboard.
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = {
                    onDismiss()
                    onConfirm(timeToWaitAfterFinish)
                }) {
                    Text(stringResource(Res.string.start))
                }
            },
            modifier = Modifier.imePadding(),
            dismissButton = {
                TextButton(onClick = onDismiss) {
                    Text(stringResource(Res.string.back))
                }
            },
            title = {
                Text(stringResource(Res.string.standby_mode))
            },
            text = {
                Column(
                    verticalArrangement = Arrangement.spacedBy(itemTopBottomSpacing),
                    horizontalAlignment = Alignment.Start
                ) {
                    val title = stringResource(Res.string.time_to_wait_in_standby_mode)
                    // Every TimeToWait entry is offered as an option, and a pick writes back into
                    // the local state, which recomposes the form with the new value.
                    TimeoutForm(
                        title,
                        timeToWaitAfterFinish,
                        onTimeToWaitSelected = { timeToWaitAfterFinish = it },
                        TimeToWait.entries
                    )
                }
            }
        )
    }
}


@Preview
@Composable
fun StandbyTimeAlertPreview() {
    // Rendered open with no-op callbacks, so the buttons do nothing in the preview.
    StandbyTimeAlert(
        showAlert = true,
        onDismiss = {},
        onConfirm = {}
    )
}
