package com.lanrorex.userapp.views.home.robots.robotTasks.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.lanrorex.userapp.shared.models.robot.RobotTaskStatus

suspend fun updateStatusLabel(status: State<RobotTaskStatus>, statusLabel: MutableState<String>)
{
    // Reads status once; call again when the status changes.
    statusLabel.value = status.value.getLabel()
}
