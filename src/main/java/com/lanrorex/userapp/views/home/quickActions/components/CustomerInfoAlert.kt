/*
 * Shows a dialog that collects a customer's name and party size, or only the name when
 * customerNameOnly is set, and hands the result to the caller as a dine-in CustomerInfo. The name
 * and count live in local Compose state, seeded from initialCustomerInfo and cleared after a
 * submit. When the dialog opens in full mode with an empty name, an effect focuses the name field
 * and raises the keyboard. In full mode a side button, wired to onSelectExistingCustomer, appears
 * when AppState holds pending tasks that carry customer info. The two preview functions render
 * both modes.
 */
package com.lanrorex.userapp.views.home.quickActions.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign

import com.lanrorex.userapp.shared.compose.ui.theme.itemTopBottomSpacing
import com.lanrorex.userapp.shared.compose.ui.theme.largeItemStartEndSpacing
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.PendingTask
import com.lanrorex.userapp.shared.models.robot.CustomerInfo
import com.lanrorex.userapp.shared.models.robot.CustomerInfoType

import io.github.aakira.napier.Napier

import kotlinx.coroutines.delay

import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.customer_info
import belbevex.composeapp.generated.resources.customer_info_optional
import belbevex.composeapp.generated.resources.customer_info_to_fulfill_staff_action
import belbevex.composeapp.generated.resources.fill_new_customer_info
import belbevex.composeapp.generated.resources.name
import belbevex.composeapp.generated.resources.name_text_field
import belbevex.composeapp.generated.resources.select_existing_customer_from_staff_tasks

/**
 * The caller controls visibility through showAlert. Because name and count are remembered outside
 * the showAlert check, typed values survive while the dialog is hidden and reappear when it is
 * shown again, unless OK cleared them.
 */
@Composable
fun CustomerInfoAlert(
    showAlert: Boolean,
    onDismiss: () -> Unit,
    onSubmit: (CustomerInfo) -> Unit,
    initialCustomerInfo: CustomerInfo? = null,
    customerNameOnly: Boolean = false,
    onSelectExistingCustomer: () -> Unit = {},
    pendingTask: PendingTask? = null
) {

    // remember has no key, so initialCustomerInfo is read here only on first composition; later
    // changes reach the fields through the effect below.
    var name by remember { mutableStateOf(initialCustomerInfo?.name ?: "") }
    // A count of 0 means nothing has been entered yet: the count field shows it as empty text, and
    // it keeps OK disabled in full mode.
    var count by remember { mutableStateOf(initialCustomerInfo?.count ?: 0) }

    // Runs again whenever initialCustomerInfo changes by equality. A new non-null value overwrites
    // whatever the user typed, while a change to null leaves the current fields untouched.
    LaunchedEffect(initialCustomerInfo) {
        Napier.i("CustomerInfoAlert initialCustomerInfo changed to: $initialCustomerInfo")
        if (initialCustomerInfo != null) {
            name = initialCustomerInfo.name ?: ""
            count = initialCustomerInfo.count
        }
    }

    // Create focus requester
    val focusRequester = remember { FocusRequester() }
    // Attached to the count field and targeted by the name field's Next action, so the keyboard
    // moves from name to count.
    val focusRequester2 = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    // True in tooling previews, where it forces the select-existing button to show even when no
    // pending tasks exist.
    val inspection = LocalInspectionMode.current

    // Request focus when the alert is shown
    LaunchedEffect(showAlert) {
        // Keyed only on showAlert, so it runs each time the dialog opens or closes, and name is
        // read once at that moment. Focus is skipped in name-only mode or when a name is already
        // filled in. The keyboard is shown 200 ms after focus is requested.
        if (showAlert && !customerNameOnly && name.isBlank()) {
            // Small delay to ensure UI is ready
            try {
                focusRequester.requestFocus()
                delay(200)
                keyboardController?.show()
                Napier.i("Keyboard opened and focus requested")
            } catch (e: Exception) {
                // requestFocus can throw if the requester is not yet attached to a field, so
                // failures are logged instead of crashing the effect.
                Napier.e("Failed to request focus or show keyboard", e)
            }
        }
    }

    if (showAlert) {
        AlertDialog(
            modifier = Modifier.imePadding(),
            onDismissRequest = {
                // Only allow dismiss if fields are empty
                if (name.isBlank() && count == 0) {
                    // This path covers outside taps and back presses. A whitespace-only name
                    // counts as blank here. The Cancel button below bypasses this check.
                    onDismiss()
                }
            },
            title = {
                Text(
                    text = if (customerNameOnly) stringResource(Res.string.customer_info_optional) else stringResource(Res.string.customer_info),
                    color = Color.Black
                )
            },
            text = {
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier.height(IntrinsicSize.Min)
                ) {

                    // Counts pending tasks whose request carries customer info, falling back to
                    // the current task's call arguments. For example, with one task of each kind
                    // plus one task with neither, the count is 2.
                    if (!customerNameOnly) {
                        // Pending tasks that carry customer info
                        val pendingTasksSize = AppState.pendingTasks.value.filter {
                            (it.customerRequest.customerInfo ?: it.currentTask?.callCustomerArgs?.customerInfo) != null
                        }.size
                        if (inspection || pendingTasksSize > 0) {
                            // The button and the form column each take weight 1f, so they split
                            // the row's width equally. The task count is passed as a format
                            // argument to the label.
                            Button(onClick = onSelectExistingCustomer,
                                modifier = Modifier.weight(1f)) {
                                Text(
                                    text = stringResource(Res.string.select_existing_customer_from_staff_tasks, pendingTasksSize),
                                    textAlign = TextAlign.Center
                                )
                            }

                            // Vertical divider for spacing
                            VerticalDivider(
                                modifier = Modifier.padding(horizontal = largeItemStartEndSpacing)
                            )
                        }
                    }

                    // Also weighted 1f, so the form fills the whole row when the side button is
                    // absent.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(itemTopBottomSpacing),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Show title unless only the name is asked for
                        if (!customerNameOnly) {
                            // The wording depends on whether a staff task is waiting on this info.
                            val title =
                                if (pendingTask == null) stringResource(Res.string.fill_new_customer_info) else stringResource(Res.string.customer_info_to_fulfill_staff_action)
                            Text(
                                text = title,
                                color = Color.Black,
                                style = MaterialTheme.typography.bodyLarge
                            )
                        }

                        // Name Text Field
                        val keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.Words,
                            autoCorrect = true,
                            keyboardType = KeyboardType.Text,
                            imeAction = if (customerNameOnly) ImeAction.Done else ImeAction.Next
                        )
                        // Only onNext is handled. In name-only mode the IME action is Done, so
                        // this handler is not reached.
                        val keyboardActions = KeyboardActions(
                            onNext = {
                                if (!customerNameOnly) {
                                    focusRequester2.requestFocus()
                                }
                            }
                        )
                        TextField(
                            value = name,
                            onValueChange = { name = it },
                            label = {
                                Text(
                                    text = if (customerNameOnly) stringResource(Res.string.name) else stringResource(Res.string.name_text_field)
                                )
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .focusRequester(focusRequester),
                            keyboardOptions = keyboardOptions,
                            keyboardActions = keyboardActions,
                            singleLine = true
                        )

                        // Count Text Field (only if not customerNameOnly)
                        if (!customerNameOnly) {
                            // Input is parsed, and anything that is not a valid Int becomes 0: an
                            // empty string, a minus sign, letters, or a number too large for Int.
                            // Valid values are clamped to 0..100. For example, "250" becomes 100
                            // and "abc" becomes 0. The NumberPassword keyboard type gives a digit
                            // keypad.
                            TextField(
                                value = if (count == 0) "" else count.toString(),
                                onValueChange = {
                                    count = it.toIntOrNull()?.coerceIn(0..100) ?: 0
                                },
                                label = {
                                    Text("How many people")
                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .focusRequester(focusRequester2),
                                keyboardOptions = KeyboardOptions(
                                    keyboardType = KeyboardType.NumberPassword
                                ),
                                singleLine = true
                            )
                        }
                    }
                }
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        onDismiss()
                        onSubmit(
                            CustomerInfo(CustomerInfoType.DineIn, name.trim(), count)
                        )
                        // Reset fields after submission
                        name = ""
                        count = 0
                    },
                    enabled = canSubmit(customerNameOnly, name, count)
                ) {
                    // Pressing OK calls onDismiss before onSubmit, sends a DineIn CustomerInfo
                    // with the trimmed name, and then clears both fields so the next opening
                    // starts empty.
                    Text("OK")
                }
            },
            dismissButton = {
                TextButton(
                    onClick = onDismiss
                ) {
                    // Cancel always calls onDismiss, even when fields are filled, and does not
                    // reset name or count.
                    Text("Cancel")
                }
            }
        )
    }
}

/**
 * In name-only mode OK is always enabled, even with an empty name. Otherwise it needs a non-empty
 * name and a count above 0. A whitespace-only name passes this check and is submitted as an empty
 * string after trimming.
 */
private fun canSubmit(
    customerNameOnly: Boolean,
    name: String,
    count: Int
) = customerNameOnly || (name.isNotEmpty() && count > 0)

/**
 * Renders full mode. Preview inspection mode makes the select-existing button visible.
 */
@Preview
@Composable
fun CustomerInfoAlertPreview() {
    CustomerInfoAlert(
        showAlert = true,
        onDismiss = { },
        onSubmit = { },
    )
}

/**
 * Renders name-only mode, which shows no side button, count field or form title.
 */
@Preview
@Composable
fun CustomerInfoAlertPreview2() {
    CustomerInfoAlert(
        showAlert = true,
        onDismiss = { },
        onSubmit = { },
        customerNameOnly = true,
    )
}
