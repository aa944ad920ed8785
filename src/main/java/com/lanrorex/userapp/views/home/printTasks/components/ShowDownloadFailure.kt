/*
 * Reports a failed download: when no pending save came back, ends the downloading state and shows
 * a long error toast.
 */
package com.lanrorex.userapp.views.home.printTasks.components

import androidx.compose.runtime.MutableState
import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterDefaults
import com.dokar.sonner.ToasterState

internal suspend fun showDownloadFailure(
    downloaded: PendingSave?,
    toaster: ToasterState,
    downloadFailedText: String,
    isDownloading: MutableState<Boolean>
) {
    // Non-null means the download succeeded; nothing is reported.
    if (downloaded != null) return
    isDownloading.value = false
    toaster.show(
        message = downloadFailedText,
        type = ToastType.Error,
        duration = ToasterDefaults.DurationLong
    )
}
