package com.lanrorex.userapp.views.home.robots

import androidx.compose.runtime.MutableState
import com.lanrorex.userapp.shared.models.robot.Robot
import kotlinx.coroutines.CoroutineScope

internal class ButtonConnectionLabelUpdate(
    private val robot: Robot,
    private val state: MutableState<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Compose readers of this state see the new label; this class keeps nothing between calls.
        state.value = robot.buttonsReceiverConnectionStatus.getLabel()
    }
}
