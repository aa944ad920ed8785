/*
 * Defines the states a robot task can be in and maps each one to a localized display label from
 * the generated Compose resources.
 */
package com.lanrorex.userapp.shared.models.robot

import org.jetbrains.compose.resources.getString
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.navigating
import belbevex.composeapp.generated.resources.paused
import belbevex.composeapp.generated.resources.queued
import belbevex.composeapp.generated.resources.running

enum class RobotTaskStatus {
    Queued,
    Navigating,
    Running,
    Paused,

    ;

    /**
     * Suspends because Compose resource lookup is a suspend call; the exhaustive when makes any
     * new state fail to compile until it has a label.
     */
    suspend fun getLabel(): String {
        return when (this) {
            Queued -> getString(Res.string.queued)
            Navigating -> getString(Res.string.navigating)
            Running -> getString(Res.string.running)
            Paused -> getString(Res.string.paused)
        }
    }
}
