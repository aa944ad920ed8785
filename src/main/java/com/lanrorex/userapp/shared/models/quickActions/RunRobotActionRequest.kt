/*
 * Bundles a robot task with its timing and summary into one serializable request.
 */
package com.lanrorex.userapp.shared.models.quickActions

import com.lanrorex.userapp.shared.models.openai.Translation
import com.lanrorex.userapp.shared.models.robot.RobotTask
import kotlinx.serialization.Serializable

/**
 * context defaults to summary.translateToEnglish when absent, whether the request is constructed
 * or decoded.
 */
@Serializable
data class RunRobotActionRequest(
    val robotTask: RobotTask,
    val `when`: RunRobotActionWhen,
    val summary: Translation,
    val context: String = summary.translateToEnglish,
    val pendingTaskId: String? = null,
    val canPrint: Boolean = true
)
