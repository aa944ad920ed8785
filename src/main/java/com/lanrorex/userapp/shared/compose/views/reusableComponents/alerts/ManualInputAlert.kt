/*
 * Shows a dialog with a free-text field, a character limit, optional quick-insert chips and
 * Submit/Cancel buttons. ManualInputContent keeps its own TextFieldValue, which holds the cursor
 * as well as the text, and reports every edit through onTextChanged. ManualInputAlert copies each
 * report into its own text state and passes it on to the caller. The Submit button, its colour and
 * the outside-dismiss rule all read that copied text. One FocusRequester is created by the dialog
 * and attached to the text field, so the dialog's keyboard effect can focus a field that lives in
 * the child composable.
 */
package com.lanrorex.userapp.shared.compose.views.reusableComponents.alerts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import com.lanrorex.userapp.shared.compose.ui.theme.darkBlue
import com.lanrorex.userapp.shared.compose.views.helpers.navigateToScreen
import com.lanrorex.userapp.views.home.quickActions.views.editPickupDeliverQuickItems.EditPickupDeliverQuickItemsView

import io.github.aakira.napier.Napier

import kotlinx.coroutines.delay

import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.comma_separate_multiple_items
import belbevex.composeapp.generated.resources.keyboard
import belbevex.composeapp.generated.resources.manage
import belbevex.composeapp.generated.resources.submit

/**
 * Gates Submit with isRequired and passes maxCharacters, quickInsertItems and showReturnKey to the
 * content. When submitted, the text is trimmed, so "  milk " arrives as "milk".
 */
@Composable
fun ManualInputAlert(navController: NavHostController, showAlert: Boolean, onDismiss: () -> Unit, onTextSubmitted: (String) -> Unit, title: String = stringResource(Res.string.keyboard), maxCharacters: Int = 300, submitBtnText: String = stringResource(Res.string.submit), isRequired: Boolean = true, initialText: String? = null, shouldOpenKeyboardAtStart: Boolean = false, // Keyboard open on visible
                        quickInsertItems: List<String>? = null, showReturnKey: Boolean = false, // Keyboard return key (new line)
                        onTextChanged: (text: String) -> Unit) {

    // This must stay remembered across recompositions, because the instance passed to
    // ManualInputContent is the one attached to the field and later focused by the keyboard
    // effect.
    val keyboardFocusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // This mirrors the field's text through the content's callback and starts empty on each
    // showing. It is the text that gets submitted, not the content's own TextFieldValue.
    var text by remember {mutableStateOf("")}
    var submittingText by remember { mutableStateOf(false) }

    // Runs each time the dialog is shown. It restores initialText, or clears the text when none is
    // given, and always clears the submitting flag.
    LaunchedEffect(key1 = showAlert) {
        if (showAlert) {
            text = initialText ?: ""
            submittingText =  false
        }
    }

    // Open keyboard
    LaunchedEffect(key1 = showAlert) {
        // The effect is keyed on showAlert, so it runs again each time the dialog reopens. If
        // keyboardController is null, show() is skipped. Any exception from focusing or showing is
        // logged rather than allowed to propagate.
        if (showAlert && shouldOpenKeyboardAtStart) {
            try {
                keyboardFocusRequester.requestFocus()
                delay(200) // Delay required to focus field before show keyboard
                keyboardController?.show()
                Napier.i("Keyboard opened and focus requested")
            } catch (e: Exception) {
                Napier.e("Failed to request focus or show keyboard", e)
            }
        }
    }

    if (showAlert) {
        // imePadding adds bottom padding equal to the on-screen keyboard height, so the dialog
        // moves above the keyboard.
        AlertDialog(
            modifier = Modifier.imePadding(),
            onDismissRequest = {
                if (text.isBlank()) {
                    // Tapping outside or pressing back closes the dialog only when the text is
                    // blank, so typed input is not thrown away. The Cancel button closes it
                    // whatever the text.
                    onDismiss()
                }
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        onDismiss()
                        onTextSubmitted(text.trim())
                        text = "" // Reset input for future use
                    },
                    enabled = ((!text.isBlank() || !isRequired) && !submittingText),
                ) {
                    // The grey colour uses the same condition as enabled, inverted. For example,
                    // with isRequired true and text "   ", isBlank() is true, so the button is
                    // disabled and grey. Clicking calls onDismiss before onTextSubmitted, then
                    // clears text.
                    Text(
                        text = submitBtnText,
                        color = if ((text.isBlank() && isRequired) || submittingText) Color.LightGray else darkBlue,
                        style = MaterialTheme.typography.titleLarge
                    )
                }
            },
            dismissButton = {
                TextButton(onClick = { onDismiss() }, enabled = !submittingText) {
                    Text("Cancel")
                }
            },
            title = {
                Text(text = title, color = Color.Black)
            },
            text = {
                ManualInputContent(
                    navController = navController,
                    initialText = initialText,
                    onTextChanged = {
                        text = it
                        onTextChanged(text)
                    },
                    enabled = !submittingText,
                    maxCharacters = maxCharacters,
                    quickInsertItems = quickInsertItems,
                    showReturnKey = showReturnKey,
                    keyboardFocusRequester = keyboardFocusRequester,
                )
            }
        )
    }
}

/**
 * Holds the editable value locally so the cursor position survives edits and chip inserts. When
 * used without a dialog, it falls back to its own remembered FocusRequester.
 */
@Composable
fun ManualInputContent(
    navController: NavHostController,
    initialText: String? = null,
    onTextChanged: (text: String) -> Unit,
    enabled: Boolean = true,
    maxCharacters: Int = 300,
    quickInsertItems: List<String>?,
    showReturnKey: Boolean,
    keyboardFocusRequester: FocusRequester = remember { FocusRequester() },
) {
    // This value is seeded from initialText only on first composition. Later changes to
    // initialText are applied by the effect below.
    var inputText by remember { mutableStateOf(TextFieldValue(initialText ?: "")) }

    LaunchedEffect(key1 = initialText) {
        // The text is replaced only when it differs, with the cursor placed at the end. A null
        // initialText leaves whatever the user typed untouched.
        if (initialText != null && initialText != inputText.text) {
            inputText = TextFieldValue(text = initialText, selection = TextRange(initialText.length))
        }
    }

    Column {
        // The chip row appears only for a non-null list. An empty list still shows the row with
        // just the Manage button.
        if (quickInsertItems != null) {
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = 0.dp),
                horizontalArrangement = Arrangement.spacedBy(5.dp),
            ) {
                // A chip appends its item, or bumps a count when the text already ends with it.
                // For example: "" then "Milk" gives "Milk". Next, "Milk" again gives "2 Milk".
                // Then it becomes "3 Milk". Next, "Bread" gives "3 Milk, Bread".
                items(quickInsertItems.size) { index ->
                    val item = quickInsertItems[index]
                    Button(
                        onClick = {
                            val currentText = inputText.text
                            val newText = if (currentText.endsWith(item)) {
                                // Increment number or append "2 item name" if no number
                                val numericPrefix = Regex("""(\d+) ${Regex.escape(item)}${'$'}""").find(currentText)
                                // The regex needs digits, a space and the whole item at the very
                                // end. So "Milk" alone does not match, and the trailing item is
                                // swapped for "2 Milk".
                                if (numericPrefix != null) {
                                    // Increment existing number
                                    val currentNumber = numericPrefix.groupValues[1].toInt()
                                    val newNumber = currentNumber + 1
                                    // A match starts with the digits, so this range covers exactly
                                    // the digit run. For "Eggs, 9 Milk" the match starts at 6, so
                                    // the range is 6..6.
                                    val range = numericPrefix.range.first + numericPrefix.value.indexOf(
                                        numericPrefix.groupValues[1]
                                    )..numericPrefix.range.first + numericPrefix.value.indexOf(
                                        numericPrefix.groupValues[1]
                                    ) + numericPrefix.groupValues[1].length - 1
                                    // replaceRange takes an inclusive IntRange, hence the -1
                                    // above. In the example, "9" becomes "10", giving "Eggs, 10
                                    // Milk".
                                    currentText.replaceRange(range, newNumber.toString())
                                } else {
                                    // Append "2 item name"
                                    "${currentText.substring(0, currentText.length - item.length)}2 $item"
                                }
                            } else {
                                // Append new item, separate by comma if not empty
                                if (currentText.isBlank()) item else "$currentText, $item"
                            }
                            inputText = inputText.copy(
                                text = newText,
                                selection = TextRange(newText.length),
                            )
                            onTextChanged(inputText.text)
                        },
                        modifier = Modifier.height(25.dp),
                        contentPadding = PaddingValues(horizontal = 10.dp, vertical = 0.dp),
                    ) {
                        Text(item)
                    }
                }
                // A trailing Manage button is placed after the chips. It navigates to the screen
                // for editing the quick items.
                item {
                    OutlinedButton(
                        onClick = { navController.navigateToScreen(EditPickupDeliverQuickItemsView) },
                        modifier = Modifier.height(25.dp),
                        contentPadding = PaddingValues(horizontal = 10.dp, vertical = 0.dp),
                    ) {
                        Text(text = stringResource(resource = Res.string.manage))
                    }
                }
            }
        }
        // Typed or pasted input longer than maxCharacters is cut to the first maxCharacters
        // characters. A 350-character paste with a limit of 300 keeps 300 characters, with the
        // cursor at the end. The IME action is Done unless showReturnKey asks for Unspecified.
        OutlinedTextField(
            value = inputText,
            onValueChange = { newValue ->
                var updatedValue = newValue
                // Restrict input within maxCharacters
                if (updatedValue.text.length > maxCharacters) {
                    // A new TextFieldValue is built here because the incoming selection may point
                    // past the cut text. Placing the cursor at the end keeps it in range.
                    val restrictedText = updatedValue.text.substring(0, maxCharacters)
                    updatedValue = TextFieldValue(
                        text = restrictedText, selection = TextRange(restrictedText.length)
                    )
                }
                inputText = updatedValue
                onTextChanged(inputText.text)
            },
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(200.dp)
                .focusRequester(keyboardFocusRequester),
            enabled = enabled,
            readOnly = false,
            textStyle = MaterialTheme.typography.titleLarge,
            label = {
                Text(text = stringResource(Res.string.comma_separate_multiple_items), style = MaterialTheme.typography.bodySmall)
            },
            supportingText = {
                Text(text = "${inputText.text.length}/$maxCharacters", modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.End)
            },
            keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences, autoCorrectEnabled = true, keyboardType = KeyboardType.Text, imeAction = if (showReturnKey) ImeAction.Unspecified else ImeAction.Done),
            shape = RoundedCornerShape(5.dp),
        )
    }
}

/**
 * Renders the dialog already open, with two quick-insert chips and no-op callbacks.
 */
@Preview
@Composable
fun ManualInputAlertPreview() {
    ManualInputAlert(navController = rememberNavController(), showAlert = true, onDismiss = {}, onTextSubmitted = {}, quickInsertItems = listOf("Item 1", "Item 2"), onTextChanged = {})
}
