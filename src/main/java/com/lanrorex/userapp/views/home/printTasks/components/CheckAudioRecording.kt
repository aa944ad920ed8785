/*
 * When the alert is shown, probes the recording off the main thread and publishes the result into
 * shared state.
 */
package com.lanrorex.userapp.views.home.printTasks.components

import androidx.compose.runtime.MutableState
import com.lanrorex.userapp.shared.utility.Utility
import kotlinx.coroutines.withContext

suspend fun checkAudioRecording(
    showAlert: Boolean,
    audioCheckPassed: MutableState<Boolean?>,
    recordingUrl: String,
    recordingAuthHeaders: Map<String, String>
) {
    if (!showAlert) return
    // Null marks the check as pending until true or false arrives.
    audioCheckPassed.value = null
    withContext(Utility.CoroutineContextProvider.io) {
        val canLoad = canLoadAudioRecording(
            recordingUrl,
            recordingAuthHeaders
        )
        withContext(Utility.CoroutineContextProvider.main) { audioCheckPassed.value = canLoad }
    }
}
