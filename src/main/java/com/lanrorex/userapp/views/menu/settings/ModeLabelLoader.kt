package com.lanrorex.userapp.views.menu.settings

import androidx.compose.runtime.MutableState
import com.lanrorex.userapp.shared.models.TimeFormat

/**
 * Loads the display label for [mode] asynchronously and writes the
 * result to [modeLabel].
 *
 * @param mode     The [TimeFormat] whose label is needed.
 * @param modeLabel Mutable state holder updated with the fetched label.
 */
internal suspend fun loadModeLabel(mode: TimeFormat, modeLabel: MutableState<String>) {
    // The old label stays until getLabel returns; if it throws, modeLabel is left unchanged.
    modeLabel.value = mode.getLabel()
}
