/*
 * Disposing the effect resets the shared AWT frame state to null, dropping the stale frame
 * reference.
 */
package com.lanrorex.userapp

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import java.awt.Frame

// Очистка AWT фрейма
class AwtFrameDisposable(private val awtFrameState: MutableState<Frame?>) : DisposableEffectResult {
    override fun dispose() {
        awtFrameState.value = null
    }
}
