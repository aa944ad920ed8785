package com.lanrorex.userapp.views.home.pendingTasks.pendingTask

import androidx.compose.runtime.MutableState

/**
 * Replaces the label state's value with the given translation mode's label.
 */
internal suspend fun updateModeLabel(mode: TranslationMode, modeLabel: MutableState<String>) {
    modeLabel.value = mode.getLabel()
}
