package com.lanrorex.userapp.views.home.robots

import androidx.compose.runtime.MutableState
import com.lanrorex.userapp.shared.models.robot.Robot
import kotlinx.coroutines.CoroutineScope

internal class LightConnectionLabelUpdate(
    private val robot: Robot,
    private val state: MutableState<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.value = robot.lightConnectionStatus.getLabel()
    }
}
