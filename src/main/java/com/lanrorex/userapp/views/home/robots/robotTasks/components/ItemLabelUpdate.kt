package com.lanrorex.userapp.views.home.robots.robotTasks.components

import androidx.compose.runtime.MutableState
import com.lanrorex.userapp.shared.models.robot.RobotTask
import com.lanrorex.userapp.shared.models.robot.getDescription

/**
 * The label is a snapshot; call again whenever the task changes.
 */
suspend fun updateItemLabel(item: RobotTask, itemLabel: MutableState<String>)
{
    itemLabel.value = item.getDescription()
}
