package com.lanrorex.userapp.views.home.robots

import androidx.compose.runtime.MutableState
import com.lanrorex.userapp.shared.models.robot.Robot
import kotlinx.coroutines.CoroutineScope

internal class SpeakerSensorConnectionLabelUpdate(
    private val robot: Robot,
    private val state: MutableState<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // There is no suspension point, so the write is done before invoke returns.
        state.value = robot.speakerSensorConnectionStatus.getLabel()
    }
}
