/*
 * Downloads a recording, asks the user where to put it, writes the bytes there and reports the
 * outcome with a toast. The download and the file write run in the caller's coroutine context.
 * Each step that touches the toaster, the isDownloading state or the save dialog is switched to
 * the main context first. A null download or a cancelled dialog ends the flow early.
 */
package com.lanrorex.userapp.views.home.printTasks.components

import androidx.compose.runtime.MutableState
import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterDefaults
import com.dokar.sonner.ToasterState
import com.lanrorex.userapp.shared.models.openai.CustomerRequest
import com.lanrorex.userapp.shared.utility.Utility
import io.github.aakira.napier.Napier
import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.write
import kotlinx.coroutines.withContext

internal suspend fun saveRecording(
    recordingUrl: String,
    recordingAuthHeaders: Map<String, String>?,
    customerRequest: CustomerRequest,
    toaster: ToasterState,
    downloadFailedText: String,
    isDownloading: MutableState<Boolean>,
    viewFileText: String,
    downloadCompleteText: String
) {
    val downloaded = downloadAudioFile(
        recordingUrl,
        recordingAuthHeaders ?: emptyMap(),
        customerRequest
    )
    // This runs with the result before the null check, so it also receives a failed (null)
    // download.
    withContext(Utility.CoroutineContextProvider.main) {
        showDownloadFailure(downloaded, toaster, downloadFailedText, isDownloading)
    }

    if (downloaded == null) {
        return
    }

    // For "call.final.mp3" this gives name "call.final" and extension "mp3". For "call" or "call."
    // the name is "call" and the extension becomes null, since the empty remainder is blank.
    val suggestedName = downloaded.filename.substringBeforeLast(".", downloaded.filename)
    val extension = downloaded.filename.substringAfterLast(".", "").ifBlank { null }

    val targetFile: PlatformFile? = withContext(Utility.CoroutineContextProvider.main) {
        openTargetFile(
            suggestedName = suggestedName,
            extension = extension
        )
    }

    // The user cancelled the save dialog.
    if (targetFile == null) {
        withContext(Utility.CoroutineContextProvider.main) {
            // Without this, the flag set for the download would stay true after a cancelled
            // dialog.
            resetDownloading(isDownloading)
        }
        return
    }

    // A failed write is logged and turned into false, so the user still gets an error toast
    // instead of the exception leaving this function.
    val saved = try {
        targetFile.write(downloaded.bytes)
        true
    } catch (e: Exception) {
        Napier.e("Error saving file: ${e.message}", e)
        false
    }

    withContext(Utility.CoroutineContextProvider.main) {
        showSaveResultToast(
            saved = saved,
            toaster = toaster,
            viewFileText = viewFileText,
            downloadCompleteText = downloadCompleteText,
            downloadFailedText = downloadFailedText,
            isDownloading = isDownloading,
            targetFile = targetFile
        )
    }
}
