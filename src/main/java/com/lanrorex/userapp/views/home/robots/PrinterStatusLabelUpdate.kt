package com.lanrorex.userapp.views.home.robots

import androidx.compose.runtime.MutableState
import com.lanrorex.userapp.shared.models.robot.Robot
import kotlinx.coroutines.CoroutineScope

internal class PrinterStatusLabelUpdate(
    private val robot: Robot,
    private val state: MutableState<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Shows printerStatus, which is separate from the label that PrinterConnectionLabelUpdate
        // writes.
        state.value = robot.printerStatus.getLabel()
    }
}
