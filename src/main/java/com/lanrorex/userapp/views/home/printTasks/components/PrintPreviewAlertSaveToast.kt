/*
 * Ends a save by clearing the downloading flag and showing a success or error toast. On desktop,
 * the success toast stays until dismissed and offers to open the saved file's location.
 */
package com.lanrorex.userapp.views.home.printTasks.components

import androidx.compose.runtime.MutableState
import com.dokar.sonner.TextToastAction
import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterDefaults
import com.dokar.sonner.ToasterState
import com.lanrorex.userapp.shared.constants.Platform
import com.lanrorex.userapp.shared.constants.platform
import com.lanrorex.userapp.shared.utility.openFileLocation
import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.path
import kotlin.time.Duration

internal fun showSaveResultToast(
    saved: Boolean,
    toaster: ToasterState,
    viewFileText: String,
    downloadCompleteText: String,
    downloadFailedText: String,
    isDownloading: MutableState<Boolean>,
    targetFile: PlatformFile
) {
    // The flag is cleared before branching, so it drops on both success and failure.
    isDownloading.value = false

    if (saved) {
        // Earlier toasts are removed only on success. On failure, the error toast is added next to
        // any still showing.
        toaster.dismissAll()
        if (platform == Platform.Desktop) {
            toaster.show(
                message = downloadCompleteText,
                type = ToastType.Success,
                duration = Duration.INFINITE,
                action = TextToastAction(viewFileText) {
                    openFileLocation(targetFile.path)
                }
            )
        } else {
            toaster.show(
                message = downloadCompleteText,
                type = ToastType.Success,
                duration = ToasterDefaults.DurationLong
            )
        }
    } else {
        toaster.show(
            message = downloadFailedText,
            type = ToastType.Error,
            duration = ToasterDefaults.DurationLong
        )
    }
}
