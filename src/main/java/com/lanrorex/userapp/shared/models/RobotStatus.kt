/*
 * Serializable two-state robot connection status; getLabel suspends while loading the localized
 * Compose resource string for the current value.
 */
package com.lanrorex.userapp.shared.models

import kotlinx.serialization.Serializable
import org.jetbrains.compose.resources.getString
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.connected
import belbevex.composeapp.generated.resources.disconnected

@Serializable
enum class RobotStatus {
    DISCONNECTED,
    CONNECTED;

    /**
     * The when covers every constant without an else, so a new status fails to compile until it
     * gets a label.
     */
    suspend fun getLabel(): String {
        return when (this) {
            DISCONNECTED -> getString(Res.string.disconnected)
            CONNECTED -> getString(Res.string.connected)
        }
    }
}
