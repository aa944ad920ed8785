/*
 * Lets the user supply an access code either by scanning a QR code with the back camera or by
 * typing it, and hands the result to the caller as text. QrScannerView owns the screen state. It
 * switches between the camera view, an error view and ManualCodeEntryView using the
 * showManualEntry and cameraError flags. Both input paths end in the same qrText state: scanned
 * text is stored as is, while a typed code is first wrapped in a RobotServerConnectionConfig and
 * encoded as JSON. One effect keyed on qrText checks each new value with Utility.isValidQrData
 * and, if it passes, calls onDismissed and then onFinished.
 */
package com.lanrorex.userapp.shared.compose.views.reusableComponents

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FlashOff
import androidx.compose.material.icons.filled.FlashOn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.lanrorex.userapp.shared.compose.ui.theme.darkGray
import com.lanrorex.userapp.shared.compose.ui.theme.containerPaddingNormal
import com.lanrorex.userapp.shared.compose.ui.theme.itemTopBottomSpacing
import com.lanrorex.userapp.shared.models.RobotServerConnectionConfig
import com.lanrorex.userapp.shared.utility.Utility
import io.github.aakira.napier.Napier
import io.sentry.kotlin.multiplatform.Sentry
import io.sentry.kotlin.multiplatform.protocol.Breadcrumb
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.access_code
import belbevex.composeapp.generated.resources.cancel_button
import belbevex.composeapp.generated.resources.enter_code_manually_title
import belbevex.composeapp.generated.resources.flashlight
import belbevex.composeapp.generated.resources.qr_scanner_error
import belbevex.composeapp.generated.resources.submit_code_button

/**
 * Full-screen form for typing an access code. It keeps its own text state and reports only through
 * its three callbacks, so the caller decides what cancel, submit and close mean.
 */
@Composable
fun ManualCodeEntryView(
    onCancel: () -> Unit,
    onSubmit: (String) -> Unit,
    onDismiss: () -> Unit
) {
    // TextFieldValue is held rather than a String so the cursor and selection from each edit are
    // kept along with the text.
    var manualEntryText by remember { mutableStateOf(TextFieldValue("")) }
    val focusRequester = remember { FocusRequester() }
    val scrollState = rememberScrollState()

    // Keyed on Unit, so focus is requested once when the form first enters composition and the
    // keyboard can come up without a tap. Later recompositions do not repeat it.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    Box(
        modifier = Modifier.fillMaxSize().clickable(enabled = false) {}
    ) {
        Column(
            modifier = Modifier
                .background(Color.White)
                .fillMaxSize()
                .imePadding()
                .verticalScroll(scrollState)
                .padding(containerPaddingNormal),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.weight(1f))

            Text(text = stringResource(Res.string.enter_code_manually_title), modifier = Modifier.padding(bottom = 24.dp))

            // Each edit keeps only letters and digits, uppercases them and caps the length at 30.
            // For example, typing "ab-12 c" yields "AB12C", and a 35-character paste keeps its
            // first 30 characters.
            OutlinedTextField(
                value = manualEntryText,
                onValueChange = { input ->
                    val filtered = input.text.filter { it.isLetterOrDigit() }.uppercase()
                    manualEntryText = input.copy(text = filtered.take(30))
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .focusRequester(focusRequester),
                label = {
                    Text(text = stringResource(Res.string.access_code))
                },
                singleLine = true
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, top = 24.dp, bottom = 0.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Cancel notifies the caller first and then clears the field, so a form that stays
                // composed starts empty next time.
                Button(
                    onClick = {
                        onCancel()
                        manualEntryText = TextFieldValue("")
                    },
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(containerColor = Color.Gray)
                ) {
                    Text(text = stringResource(Res.string.cancel_button))
                }
                // Submit is disabled while the field is empty, and the click handler checks the
                // same condition again, so onSubmit never receives an empty string. The field is
                // cleared after the code is handed over.
                Button(
                    onClick = {
                        if (manualEntryText.text.isNotEmpty()) {
                            onSubmit(manualEntryText.text)
                            manualEntryText = TextFieldValue("")
                        }
                    },
                    modifier = Modifier.weight(1f),
                    enabled = manualEntryText.text.isNotEmpty()
                ) {
                    Text(text = stringResource(Res.string.submit_code_button))
                }
            }

            Spacer(modifier = Modifier.weight(1f))
        }

        // Close button
        Row(
            modifier = Modifier
                .padding(containerPaddingNormal)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Declared after the column inside the Box, so the close button is drawn on top of the
            // form. It calls onDismiss directly without clearing the typed text.
            IconButton(onClick = onDismiss) {
                Text(text = "✕")
            }
        }
    }
}

/**
 * Hosts the scanner screen. onDismissed closes it, onFinished receives text accepted by
 * Utility.isValidQrData, and onFailure receives the scanner's error message.
 */
@Composable
fun QrScannerView(
    onDismissed: () -> Unit,
    onFinished: (String) -> Unit,
    onFailure: (String) -> Unit
) {
    // True when rendered by a preview tool; in that case the native QrScanner call is skipped and
    // only the frame is drawn.
    val previewMode = LocalInspectionMode.current
    // Shared sink for both input paths. Every change to it restarts the validation effect near the
    // end of this function.
    var qrText by remember { mutableStateOf("") }
    var flashlightOn by remember { mutableStateOf(false) }
    // While true, the camera column is not composed at all, so the QrScanner call leaves
    // composition and is composed again when the manual form is cancelled.
    var showManualEntry by remember { mutableStateOf(false) }
    // Set only by the scanner's failure callback and never reset here. Once a camera error occurs,
    // the error view replaces the frame, flashlight and manual-entry button for the life of this
    // composition, though manual entry stays reachable from the error view.
    var cameraError by remember { mutableStateOf<String?>(null) }

    // Runs once per entry into composition. The try/catch keeps a failing Sentry call from
    // breaking the screen and only logs it through Napier.
    LaunchedEffect(Unit) {
        try {
            val breadcrumb = Breadcrumb().apply {
                message = "QR Scanner view opened"
                category = "scanner"
                type = "user-interaction"
            }
            Sentry.addBreadcrumb(breadcrumb)
        } catch (e: Exception) {
            Napier.e("Failed to log QR scanner breadcrumb", e)
        }
    }

    Box(
        modifier = Modifier.fillMaxSize().clickable(enabled = false) {}
    ) {
        if (showManualEntry) {
            // A typed code becomes the third constructor argument of RobotServerConnectionConfig
            // with the other fields null, is encoded to JSON with Utility.jsonConfig and is
            // written to qrText. It therefore goes through the same validation and onFinished path
            // as scanned text. Closing this form with its own close button dismisses the whole
            // scanner through onDismissed.
            ManualCodeEntryView(
                onCancel = { showManualEntry = false },
                onSubmit = { code ->
                    val config = RobotServerConnectionConfig(null, null, code, null, null)
                    qrText = Utility.jsonConfig.encodeToString(RobotServerConnectionConfig.serializer(), config)
                    showManualEntry = false
                },
                onDismiss = onDismissed
            )
        } else {
            Column(
                modifier = Modifier
                    .background(Color.White)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The error view shows a fixed localized heading, the raw error text beneath it
                // and a button that opens manual entry.
                if (cameraError != null) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        Text(
                            text = stringResource(Res.string.qr_scanner_error),
                            style = MaterialTheme.typography.bodyLarge,
                            color = MaterialTheme.colorScheme.error,
                            textAlign = TextAlign.Center
                        )
                        Text(
                            text = cameraError ?: "",
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurface,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.padding(horizontal = 16.dp)
                        )
                        TextButton(onClick = { showManualEntry = true }) {
                            Text(text = stringResource(Res.string.enter_code_manually_title))
                        }
                    }
                } else {
                    // 300 dp square frame with 14 dp rounded corners. The scanner inside is
                    // clipped with the same shape, so its content does not extend past the border.
                    Box(
                        modifier = Modifier
                            .size(300.dp)
                            .clip(RoundedCornerShape(14.dp))
                            .clipToBounds()
                            .border(2.dp, darkGray, RoundedCornerShape(14.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        // QR Scanner implementation
                        if (!previewMode) {
                            // Arguments: modifier, flashlight on, open image picker, on completion,
                            // image picker handler, on failure, camera lens
                            QrScanner(
                                Modifier.clipToBounds().clip(RoundedCornerShape(14.dp)),
                                flashlightOn,
                                false,
                                { qrText = it },
                                {},
                                { error ->
                                        Napier.e("QR Scanner native error: $error")
                                        // Reported as a wrapped Exception tagged
                                        // scanner.error_type so these scanner failures can be
                                        // filtered in Sentry. Any exception from Sentry itself is
                                        // caught and logged, so the state updates below still run.
                                        try {
                                            Sentry.captureException(Exception("QRKit native crash avoided: $error")) { scope ->
                                                scope.setTag("scanner.error_type", "qrscanner_native")
                                            }
                                        } catch (e: Exception) {
                                            Napier.e("Failed to capture Sentry exception", e)
                                        }
                                        // The local error state is set before onFailure is called,
                                        // so the error view replaces the camera even if the caller
                                        // does nothing with the message.
                                        cameraError = error
                                        onFailure(error)
                                },
                                QrCameraLens.Back
                            )
                        }
                    }
                }

                // Flashlight Button (only when no error)
                if (cameraError == null) {
                    // Tapping the pill flips flashlightOn, which is passed to QrScanner on the
                    // next recomposition; the icon shows the same state.
                    Box(
                        modifier = Modifier
                            .padding(start = 20.dp, top = 20.dp, end = 20.dp)
                            .height(35.dp)
                            .clip(RoundedCornerShape(25.dp))
                            .background(Color(0xFFF9F9F9))
                            .clickable { flashlightOn = !flashlightOn },
                        contentAlignment = Alignment.Center
                    ) {
                        Row(
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                imageVector = if (flashlightOn) Icons.Filled.FlashOn else Icons.Filled.FlashOff,
                                contentDescription = stringResource(Res.string.flashlight),
                                modifier = Modifier.size(30.dp)
                            )
                        }
                    }
                }

                // Manual Entry Option (only when no error)
                if (cameraError == null) {
                    // Opens the manual form from the camera view. The error view offers the same
                    // action when this button is hidden.
                    TextButton(
                        onClick = { showManualEntry = true },
                        modifier = Modifier.padding(top = itemTopBottomSpacing)
                    ) {
                        Text(text = stringResource(Res.string.enter_code_manually_title))
                    }
                }
            }
        }

        // QR code detection logic
        LaunchedEffect(qrText) {
            // Keyed on qrText and placed outside the showManualEntry branch, so it runs in both
            // modes. The caller is told to dismiss before it receives the accepted text. Values
            // that fail the check are ignored and the scanner stays open.
            if (Utility.isValidQrData(qrText)) {
                onDismissed()
                onFinished(qrText)
            }
        }

        // Close button
        Row(
            modifier = Modifier
                .padding(containerPaddingNormal)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Declared last in the Box, so it is drawn over both the camera view and the manual
            // form, in the same place as the form's own close button. Both buttons end in
            // onDismissed.
            IconButton(onClick = onDismissed) {
                Text(text = "✕")
            }
        }
    }
}

/**
 * Preview of the scanner screen. LocalInspectionMode is true here, so the frame, flashlight pill
 * and manual-entry button appear without a camera.
 */
@Preview
@Composable
fun QrScannerViewPreview() {
    QrScannerView(
        onDismissed = {},
        onFinished = {},
        onFailure = {}
    )
}

/**
 * Preview of the manual code form on its own, with no-op callbacks.
 */
@Preview
@Composable
fun QrScannerViewManualEntryPreview() {
    ManualCodeEntryView(
        onCancel = {},
        onSubmit = {},
        onDismiss = {}
    )
}
