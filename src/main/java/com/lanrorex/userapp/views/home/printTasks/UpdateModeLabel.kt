/*
 * Copies a mode's label into a Compose state holder from a coroutine.
 */
package com.lanrorex.userapp.views.home.printTasks

import androidx.compose.runtime.MutableState

suspend fun updateModeLabel(mode: PrintTasksMode, modeLabel: MutableState<String>) {
    modeLabel.value = mode.getLabel()
}
