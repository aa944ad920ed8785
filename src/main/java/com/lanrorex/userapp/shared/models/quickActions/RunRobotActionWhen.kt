/*
 * Serializable timing that holds a delay in minutes, zero when omitted.
 */
package com.lanrorex.userapp.shared.models.quickActions

import kotlinx.serialization.Serializable

@Serializable
data class RunRobotActionWhen(
    val delayMinutes: Int = 0
)
