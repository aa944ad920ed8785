package com.lanrorex.userapp.views.home.robots

import androidx.compose.runtime.MutableState
import com.lanrorex.userapp.shared.models.robot.Robot
import kotlinx.coroutines.CoroutineScope

/**
 * As a suspend function type, an instance can be passed wherever a suspend block taking a
 * CoroutineScope is expected.
 */
internal class RobotConnectionLabelUpdate(
    private val robot: Robot,
    private val state: MutableState<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Reads the status once; the label goes stale until this runs again.
        state.value = robot.robotConnectionStatus.getLabel()
    }
}
