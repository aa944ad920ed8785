/*
 * Releases the recording player when its effect leaves composition: it stops and disposes the
 * JavaFX player, then clears both shared states so later reads see null.
 */
package com.lanrorex.userapp.shared.compose.views.reusableComponents

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import java.io.File
import javafx.scene.media.MediaPlayer

class RecordingAudioPlayerDispose(
    private val mediaPlayerDelegate: MutableState<MediaPlayer?>,
    private val tempFileDelegate: MutableState<File?>
) : DisposableEffectResult {
    override fun dispose() {
        mediaPlayerDelegate.value?.stop()
        mediaPlayerDelegate.value?.dispose()
        // Clearing the state keeps other code from reusing a released player.
        mediaPlayerDelegate.value = null
        // Files inside the recording cache are kept; only stray temp files are removed
        tempFileDelegate.value?.let { file ->
            if (file.parentFile != recordingCacheDir()) {
                file.delete()
            }
        }
        tempFileDelegate.value = null
    }
}
