/*
 * Shows a dialog where the user picks how a route repeats: not at all, a fixed number of times, or
 * indefinitely. It hands that choice to the caller as RouteExtras. The caller controls visibility
 * through showAlert, and each opening resets the mode and count. Picking the fixed-count mode
 * reveals a numeric field that takes focus and raises the keyboard. Confirm stays disabled until
 * the choice is complete.
 */
package com.lanrorex.userapp.views.home.quickActions.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.KeyboardType

import com.lanrorex.userapp.shared.compose.ui.theme.itemTopBottomSpacing
import com.lanrorex.userapp.shared.models.robot.RouteExtras
import com.lanrorex.userapp.shared.models.robot.RouteRepeatType

import io.github.aakira.napier.Napier

import kotlinx.coroutines.delay

import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.repeat
import belbevex.composeapp.generated.resources.repeat_text_field

/**
 * Nothing is drawn while showAlert is false. onDismiss runs on an outside tap or back, on the
 * dismiss button, and also just before onSubmit on confirm.
 */
@Composable
fun RouteExtrasAlert(
    showAlert: Boolean,
    onDismiss: () -> Unit,
    onSubmit: (RouteExtras) -> Unit,
) {
    // True under the tooling preview, where the dialog opens straight into Repeat mode so the
    // count field is visible.
    val previewMode = LocalInspectionMode.current
    val keyboardFocusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    var selectedMode:RouteRepeatType by remember {
        mutableStateOf(RouteRepeatType.None)
    }
    // Kept within 0..100 by the text field; 0 means no count has been entered yet.
    var count:Int by remember { mutableStateOf(0) }
    // Recomputed only when selectedMode or count changes. None and Infinite can always be
    // submitted, but Repeat needs count of at least 1, so Repeat with 0 disables confirm.
    val canSubmit by remember { derivedStateOf {
        selectedMode == RouteRepeatType.None ||
                (selectedMode == RouteRepeatType.Repeat && count > 0) ||
                selectedMode == RouteRepeatType.Infinite
    } }


    // Runs on every change of showAlert but resets only when it becomes true, so closing keeps the
    // old values until the next opening.
    LaunchedEffect(showAlert) {
        if(showAlert) {
            selectedMode = if(previewMode) RouteRepeatType.Repeat else RouteRepeatType.None
            count = 0
        }
    }
    // Also keyed on selectedMode, so switching back to Repeat while the dialog is open refocuses
    // the field. The 200 ms wait comes between requesting focus and showing the keyboard, and any
    // exception from either step is caught and logged.
    LaunchedEffect(showAlert, selectedMode) {
        if(showAlert && selectedMode == RouteRepeatType.Repeat) {
            try {
                keyboardFocusRequester.requestFocus()
                delay(200)
                keyboardController?.show()
                Napier.i("Keyboard opened and focus requested")
            } catch (e: Exception) {
                Napier.e("Failed to request focus or show keyboard", e)
            }
        }
    }


    if(showAlert) {
        // On confirm, the count is replaced by 0 unless the mode is Repeat, so a count typed
        // before switching to Infinite is not submitted. imePadding keeps the dialog clear of the
        // keyboard.
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(
                    onClick = {
                        onDismiss()
                        onSubmit(RouteExtras(
                            selectedMode,
                            if(selectedMode == RouteRepeatType.Repeat) count else 0
                        ))
                    },
                    enabled = canSubmit
                ) {

                }
            },
            modifier = Modifier.imePadding(),
            dismissButton = {
                TextButton(
                    onClick = onDismiss
                ) {

                }
            },
            title = {

            },
            text = {
                Column(
                    verticalArrangement = Arrangement.spacedBy(itemTopBottomSpacing),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(stringResource(Res.string.repeat))
                    val segmentedButtonOptions = listOf(
                        RouteRepeatType.None,
                        RouteRepeatType.Repeat,
                        RouteRepeatType.Infinite
                    )
                    SingleChoiceSegmentedButtonRow(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // List order sets the segment shapes: index 0 gets the leading edge and
                        // the last index the trailing edge.
                        segmentedButtonOptions.forEachIndexed { index, label ->
                            SegmentedButton(
                                selected = label == selectedMode,
                                onClick = {
                                    selectedMode = label
                                },
                                shape = SegmentedButtonDefaults.itemShape(index = index, count = segmentedButtonOptions.size)
                            ) {
                                // getLabel runs inside a coroutine, so a segment shows empty text
                                // until its label arrives.
                                var modeLabel by remember { mutableStateOf("") }
                                LaunchedEffect(label) {
                                    modeLabel = label.getLabel()
                                }
                                Text(modeLabel)
                            }
                        }
                    }

                    // The field and its focusRequester exist only in Repeat mode, matching the
                    // condition of the focus effect above.
                    if(selectedMode == RouteRepeatType.Repeat) {
                        var countLabel by remember { mutableStateOf("") }
                        LaunchedEffect(Unit) {
                            countLabel = getString(Res.string.repeat_text_field)
                        }
                        // Empty or non-numeric input becomes 0, and values are clamped, so typing
                        // "250" stores 100 and "abc" stores 0. A stored 0 shows as empty text, so
                        // typing starts without a leading zero.
                        TextField(
                            value = if (count == 0) "" else count.toString(),
                            onValueChange = {
                                val parsed = it.toIntOrNull() ?: 0
                                count = parsed.coerceIn(0, 100)
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .focusRequester(keyboardFocusRequester),
                            textStyle = MaterialTheme.typography.titleLarge,
                            label = {
                                Text(countLabel)
                            },
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                            singleLine = true
                        )
                    }
                }
            }
        )
    }
}

/**
 * Forces the dialog open, and previewMode makes it start in Repeat mode.
 */
@Preview
@Composable
fun Preview() {
    RouteExtrasAlert(
        showAlert = true,
        onDismiss = {},
        onSubmit = {}
    )
}
