/*
 * Shows a modal preview of one print request: a header built from the config name, request number
 * and title, then the loaded print text, then an optional recording section with a player and a
 * download button. The caller owns visibility through showAlert and onDismiss. Keyed effects load
 * the print text and run the recording check each time the dialog opens or their inputs change.
 * The tri-state check result decides whether a spinner, the player or an error is shown. A
 * download runs saveRecording on the IO context and shares the isDownloading flag and the toaster
 * with the dialog. downloadAudioFile fetches a recording as bytes with a generated file name, and
 * canLoadAudioRecording tests whether a URL answers with a 2xx status while asking for only two
 * bytes.
 */
package com.lanrorex.userapp.views.home.printTasks.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dokar.sonner.Toaster
import com.dokar.sonner.rememberToasterState
import com.lanrorex.userapp.shared.compose.ui.theme.IconSize
import com.lanrorex.userapp.shared.compose.ui.theme.containerPaddingNormal
import com.lanrorex.userapp.shared.compose.ui.theme.itemTopBottomSpacing
import com.lanrorex.userapp.shared.compose.views.reusableComponents.LazyColumnWithScrollbar
import com.lanrorex.userapp.shared.compose.views.reusableComponents.LoadingIcon
import com.lanrorex.userapp.shared.compose.views.reusableComponents.RecordingAudioPlayer
import com.lanrorex.userapp.shared.constants.appName
import com.lanrorex.userapp.shared.models.openai.CustomerRequest
import com.lanrorex.userapp.shared.utility.Http
import com.lanrorex.userapp.shared.utility.Utility
import io.github.aakira.napier.Napier
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.prepareGet
import kotlinx.coroutines.launch
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.json.buildJsonObject
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.audio_load_failed_message
import belbevex.composeapp.generated.resources.close
import belbevex.composeapp.generated.resources.download_audio
import belbevex.composeapp.generated.resources.download_complete
import belbevex.composeapp.generated.resources.download_failed
import belbevex.composeapp.generated.resources.downloading_with_ellipsis
import belbevex.composeapp.generated.resources.print_preview
import belbevex.composeapp.generated.resources.recording_auth_not_loaded_warning
import belbevex.composeapp.generated.resources.view_file

@Composable
fun PrintPreviewAlert(
    requestNumber: Int,
    title: String,
    configName: String? = null,
    customerRequest: CustomerRequest,
    isLoading: Boolean,
    showAlert: Boolean,
    onDismiss: () -> Unit,
    recordingUrl: String? = null,
    recordingAuthHeaders: Map<String, String>? = emptyMap(),
    isRecordingAuthLoaded: Boolean = true
) {
    // This scope belongs to the composition, so a download launched from it is cancelled when
    // PrintPreviewAlert leaves the composition.
    val scope = rememberCoroutineScope()

    // Create toaster state
    val toaster = rememberToasterState()

    // Download state
    val isDownloading = remember { mutableStateOf(false) }

    // Get localized strings outside LaunchedEffect
    val downloadCompleteText = stringResource(Res.string.download_complete)
    // stringResource is a composable call and cannot be made from the coroutine launched for a
    // download, so the texts are read here and handed to saveRecording as plain strings.
    val viewFileText = stringResource(Res.string.view_file)
    // Resolved on every recomposition, so a change of locale while the dialog is open reaches the
    // next download.
    val downloadFailedText = stringResource(Res.string.download_failed)

    // Reset the download state when the dialog is shown
    LaunchedEffect(showAlert) {
        // The effect is keyed on showAlert, so it runs on every change of the flag, but only the
        // change to true clears the download flag.
        if (showAlert) {
            // Clears a flag that may still be set from an earlier showing, so the download button
            // starts enabled.
            isDownloading.value = false
        }
    }

    // When showAlert is false nothing is composed, including the Toaster, so any toast still on
    // screen disappears with the dialog.
    if (showAlert) {
        // Add Toaster at the top level
        Toaster(
            state = toaster,
            maxVisibleToasts = 1,
            showCloseButton = true,
            swipeable = true,
        )

        // A tap outside the dialog and the Close button both call onDismiss; the dialog only hides
        // once the caller sets showAlert to false.
        AlertDialog(
            modifier = Modifier.imePadding(),
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(
                    onClick = onDismiss,
                    content = {
                        Text(
                            text = stringResource(Res.string.close),
                            style = MaterialTheme.typography.titleLarge,
                        )
                    }
                )
            },
            title = {
                Text(
                    text = stringResource(Res.string.print_preview),
                    style = MaterialTheme.typography.headlineMedium
                )
            },
            text = {
                if (isLoading) {
                    // While isLoading is true the spinner replaces the whole body, so neither the
                    // print text nor the recording check is composed yet.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 200.dp)
                            .padding(containerPaddingNormal),
                        contentAlignment = Alignment.Center
                    ) {
                        // The 200 dp minimum height matches the list below, so the dialog keeps
                        // its size when loading ends.
                        LoadingIcon(size = IconSize.LARGE)
                    }
                } else {
                    // Holds its content in a single item, so the header, text, recording section
                    // and trailing spacer scroll together as one block.
                    LazyColumnWithScrollbar(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 200.dp)
                    ) {
                        // Because all content sits in this one item, its remembered state, such as
                        // printText and the check result, lives as long as the item stays
                        // composed.
                        item {
                            // spacedBy(0.dp) puts the three header lines directly against each
                            // other.
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                verticalArrangement = Arrangement.spacedBy(0.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // A null, empty or whitespace-only config name skips this line
                                // entirely, so the request number becomes the first header line.
                                if (!configName.isNullOrBlank()) {
                                    Text(
                                        text = configName,
                                        textAlign = TextAlign.Center,
                                        style = MaterialTheme.typography.titleMedium
                                    )
                                }
                                // The number is shown as it is, with no grouping, so 1234 reads as
                                // "1234".
                                Text(
                                    text = requestNumber.toString(),
                                    style = MaterialTheme.typography.titleLarge.copy(
                                        fontWeight = FontWeight.Bold
                                    )
                                )
                                Text(
                                    text = title,
                                    textAlign = TextAlign.Center,
                                    style = MaterialTheme.typography.titleLarge,
                                )
                            }

                            // Starts as an empty string, so the Text below shows nothing until
                            // loadPrintText writes a value; a null written later is also shown as
                            // empty.
                            val printText = remember { mutableStateOf<String?>("") }

                            // Runs again whenever the dialog opens or the request changes. The
                            // loaded text is written into printText.
                            LaunchedEffect(showAlert, customerRequest) {
                                // The keys are showAlert and customerRequest, so closing and
                                // reopening the dialog loads the text again even for the same
                                // request.
                                loadPrintText(
                                    showAlert = showAlert,
                                    customerRequest = customerRequest,
                                    printText = printText
                                )
                            }

                            // Trimming drops leading and trailing blank lines and spaces from the
                            // loaded text, so the padding below sets the gap to the next element.
                            Text(
                                text = (printText.value ?: "").trim(),
                                style = MaterialTheme.typography.titleMedium,
                                modifier = Modifier.padding(bottom = itemTopBottomSpacing)
                            )

                            // Warn when the recording auth headers are not loaded yet
                            if (!isRecordingAuthLoaded) {
                                // Shown in place of the recording section: the check below also
                                // requires isRecordingAuthLoaded, so the warning and the player
                                // never appear together.
                                Text(
                                    text = stringResource(Res.string.recording_auth_not_loaded_warning),
                                    color = MaterialTheme.colorScheme.error,
                                    textAlign = TextAlign.Center,
                                    style = MaterialTheme.typography.bodySmall,
                                    modifier = Modifier.fillMaxWidth()
                                )
                            }

                            // A null or empty recordingUrl hides the recording section completely,
                            // and no check is started for it.
                            if (isRecordingAuthLoaded && !recordingUrl.isNullOrEmpty()) {
                                // Check if audio is loadable
                                val audioCheckPassed = remember(recordingUrl, recordingAuthHeaders) {
                                    // Keyed on the URL and headers, so a new URL or a new header
                                    // map gives a fresh state that starts at null and shows the
                                    // spinner again.
                                    mutableStateOf<Boolean?>(null) // null = loading, true = passed, false = failed
                                }

                                // The effect also restarts when showAlert changes, so each opening
                                // checks the recording again rather than reusing an earlier
                                // result.
                                LaunchedEffect(showAlert, recordingUrl, recordingAuthHeaders) {
                                    // Shows the loading indicator while a re-check runs, so a
                                    // stale pass or fail result is never displayed.
                                    // Null headers are treated as no headers.
                                    checkAudioRecording(showAlert, audioCheckPassed, recordingUrl, recordingAuthHeaders ?: emptyMap())
                                }

                                when {
                                    // Three branches for the nullable Boolean: null shows the
                                    // spinner, true shows the player, and only false reaches the
                                    // else branch.
                                    audioCheckPassed.value == null -> {
                                        // Show loading state
                                        Box(
                                            modifier = Modifier.fillMaxWidth().height(48.dp),
                                            contentAlignment = Alignment.Center
                                        ) {
                                            // The fixed 48 dp height keeps this row the same
                                            // height whatever the result of the check turns out to
                                            // be.
                                            LoadingIcon(size = IconSize.SMALL)
                                        }
                                    }
                                    // The player gets an empty map when the headers are null, the
                                    // same value given to the check above.
                                    audioCheckPassed.value == true -> {
                                        // Recording can be loaded
                                        RecordingAudioPlayer(
                                            recordingUrl = recordingUrl,
                                            recordingAuthHeaders = recordingAuthHeaders ?: emptyMap(),
                                            modifier = Modifier.fillMaxWidth()
                                        )

                                        // Download button below the audio player
                                        Box(
                                            modifier = Modifier.fillMaxWidth(),
                                            contentAlignment = Alignment.CenterEnd
                                        ) {
                                            // The flag is checked and set inside the click handler
                                            // before the launch, and the button is also disabled
                                            // through enabled, so a fast second tap cannot start a
                                            // second download.
                                            TextButton(
                                                onClick = {
                                                    if (!isDownloading.value) {
                                                        isDownloading.value = true

                                                        // Runs on the IO context from Utility, so the
                                                        // network transfer does not block the UI thread.
                                                        scope.launch(Utility.CoroutineContextProvider.io) {
                                                            // The state holder isDownloading and the toaster are
                                                            // passed in, so saveRecording can report the result
                                                            // and update the button from the background
                                                            // coroutine.
                                                            saveRecording(
                                                                recordingUrl = recordingUrl,
                                                                recordingAuthHeaders = recordingAuthHeaders,
                                                                customerRequest = customerRequest,
                                                                toaster = toaster,
                                                                downloadFailedText = downloadFailedText,
                                                                isDownloading = isDownloading,
                                                                viewFileText = viewFileText,
                                                                downloadCompleteText = downloadCompleteText
                                                            )
                                                        }
                                                    }
                                                },
                                                enabled = !isDownloading.value
                                            ) {
                                                // The label follows the flag, switching to the
                                                // downloading text as soon as a download starts and
                                                // back once the flag is cleared.
                                                Text(
                                                    text = if (isDownloading.value) {
                                                        stringResource(Res.string.downloading_with_ellipsis)
                                                    } else {
                                                        stringResource(Res.string.download_audio)
                                                    },
                                                    color = MaterialTheme.colorScheme.primary
                                                )
                                            }
                                        }
                                    }
                                    else -> {
                                        // Recording failed to load - show error message
                                        Text(
                                            text = stringResource(Res.string.audio_load_failed_message),
                                            color = MaterialTheme.colorScheme.error,
                                            textAlign = TextAlign.Center,
                                            style = MaterialTheme.typography.bodySmall,
                                            modifier = Modifier.fillMaxWidth()
                                        )
                                    }
                                }
                            }

                            // An empty Text after the content adds one blank line of space at the
                            // bottom of the scrolling list.
                            Text(text = "")

                        }
                    }
                }
            }
        )
    }
}

/**
 * Shows a request with a config name and no recording, so the recording section is left out.
 */
@Preview
@Composable
fun PrintTaskDetailAlertPreview() {
    MaterialTheme {
        // recordingUrl is null, so neither the recording check nor the player is composed in this
        // preview.
        PrintPreviewAlert(
            requestNumber = 1234,
            title = "Request 1234",
            configName = "MyShopConfig",
            customerRequest = getFakePrintTasks()[0].customerRequest,
            isLoading = false,
            showAlert = true,
            onDismiss = {},
            recordingUrl = null
        )
    }
}

/**
 * Same layout as the first preview, with the second fake task and a config name that contains a
 * space.
 */
@Preview
@Composable
fun PrintTaskDetailAlertPreview2() {
    MaterialTheme {
        PrintPreviewAlert(
            requestNumber = 5678,
            title = "Request 5678",
            configName = "MyShop Config",
            customerRequest = getFakePrintTasks()[1].customerRequest,
            isLoading = false,
            showAlert = true,
            onDismiss = {},
            recordingUrl = null
        )
    }
}

/**
 * Here isRecordingAuthLoaded keeps its default of true and a URL is given, so the preview composes
 * the recording check and starts with the small spinner.
 */
@Preview
@Composable
fun PrintTaskDetailAlertWithMediaPreview() {
    MaterialTheme {
        // Reads index 3 of getFakePrintTasks, so that list needs at least four entries; the header
        // map is empty, so the request carries no extra headers.
        PrintPreviewAlert(
            requestNumber = 9999,
            title = "Contact Form from John Doe",
            configName = "My Shop Config",
            customerRequest = getFakePrintTasks()[3].customerRequest,
            isLoading = false,
            showAlert = true,
            onDismiss = {},
            recordingUrl = "https://www.soundjay.com/misc/sounds/bell-ringing-05.wav",
            recordingAuthHeaders = mapOf()
        )
    }
}

/**
 * Same set-up as the media preview above, with the task at index 4 and a different request number.
 */
@Preview
@Composable
fun PrintTaskDetailAlertWithMediaPlayingPreview() {
    MaterialTheme {
        PrintPreviewAlert(
            requestNumber = 8888,
            title = "Contact Form from John Doe",
            configName = "My Shop Config",
            customerRequest = getFakePrintTasks()[4].customerRequest,
            isLoading = false,
            showAlert = true,
            onDismiss = {},
            recordingUrl = "https://www.soundjay.com/misc/sounds/bell-ringing-05.wav",
            recordingAuthHeaders = mapOf()
        )
    }
}

/**
 * Downloads an audio file from a URL and returns its bytes with a generated file name, or null on failure
 */
internal suspend fun downloadAudioFile(
    url: String,
    headers: Map<String, String>,
    customerRequest: CustomerRequest,
): PendingSave? {
    // Any exception from the request, body read or name building is logged and turned into null,
    // so callers only need to handle null.
    return try {
        // Each header from the map is added to the request; an empty map sends the request with no
        // extra headers.
        val response = Http.sharedClient.prepareGet(url) {
            headers {
                headers.forEach { (key, value) -> append(key, value) }
            }
        }.execute()

        // Responses outside 2xx are logged and give null, so an error page is never saved as
        // audio.
        val statusCode = response.status.value
        if (statusCode !in 200..299) {
            Napier.e(message = "Download failed with status: ${response.status}")
            return null
        }

        // The whole body is read into memory as one byte array before anything is written.
        val bytes = response.body<ByteArray>()

        // Get content type for file extension
        val contentType = response.headers["Content-Type"] ?: "audio/mpeg"
        // Examples: "audio/x-wav" gives "wav", "audio/mpeg" gives "mpeg" (not "mp3"), a bare
        // "audio/" gives "mp3", "video/mp4" gives "mp4", and anything else gives "bin". A missing
        // header counts as "audio/mpeg", so the result is "mpeg". Audio parameters are stripped, so
        // "audio/ogg; codecs=opus" gives "ogg".
        val extension = when {
            contentType.startsWith("audio/") -> {
                val audioType = contentType.substringAfter("audio/").substringBefore(";").trim()
                when (audioType) {
                    "x-wav" -> "wav"
                    else -> audioType.ifEmpty { "mp3" }
                }
            }
            contentType.startsWith("video/") -> contentType.substringAfter("video/").ifEmpty { "mp4" }
            else -> "bin"
        }

        // Create prefixed filename for saving
        val appNameClean = appName.replace(" ", "").replace("-", "")

        // Converted with the device's current time zone, so the same request can get a different
        // file name on devices set to different zones.
        val timestamp = customerRequest.createdAt
            .toLocalDateTime(TimeZone.currentSystemDefault())
        // Every field except the year is padded to two digits, so a month of 3 and a minute of 7
        // appear as "03" and "07".
        val timestampString = "${timestamp.year}-" +
                "${timestamp.monthNumber.toString().padStart(2, '0')}-" +
                "${timestamp.dayOfMonth.toString().padStart(2, '0')}-" +
                "${timestamp.hour.toString().padStart(2, '0')}-" +
                "${timestamp.minute.toString().padStart(2, '0')}-" +
                "${timestamp.second.toString().padStart(2, '0')}"

        // With appNameClean "MyAppX" and a Content-Type of "audio/x-wav", the name takes the form
        // "MyAppX_YYYY-MM-DD-HH-MM-SS.wav".
        val prefixedFilename = "${appNameClean}_${timestampString}.$extension"

        // The content type is passed as read from the header, with any parameters, or the
        // "audio/mpeg" fallback when the header is missing.
        PendingSave(bytes, prefixedFilename, contentType)
    } catch (e: Exception) {
        Napier.e(message = "Error downloading file: ${e.message}")
        null
    }
}

/**
 * Checks if an audio recording URL is loadable by attempting a small range request
 * This is more efficient than downloading the entire file just to test availability
 */
suspend fun canLoadAudioRecording(
    url: String,
    headers: Map<String, String>
): Boolean {
    // A network or client exception is logged and counts as not loadable instead of being thrown
    // to the caller.
    return try {
        // The caller's headers are added first and then the Range header, so the range asks for
        // the first two bytes only.
        val response = Http.sharedClient.prepareGet(url) {
            headers {
                headers.forEach { (key, value) -> append(key, value) }
                // Only request the first 2 bytes to minimize bandwidth
                append("Range", "bytes=0-1")
            }
        }.execute()

        // Any 2xx counts as success: 206 from a server that honours the range, or 200 from one
        // that ignores it and answers with the full content.
        val statusCode = response.status.value
        // 200 = full content, 206 = partial content (both success)
        statusCode in 200..299
    } catch (e: Exception) {
        // Only the exception message is logged, so an exception with no message logs the text
        // "null".
        Napier.e(message = "Error checking audio recording: ${e.message}")
        false
    }
}
