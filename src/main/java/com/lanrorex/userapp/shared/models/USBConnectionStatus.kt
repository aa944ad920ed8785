/*
 * A serializable three-state USB connection status, encoded by entry name. Its getLabel suspends
 * while it loads the localized text for the current state.
 */
package com.lanrorex.userapp.shared.models

import kotlinx.serialization.Serializable
import org.jetbrains.compose.resources.getString
import belbevex.composeapp.generated.resources.*

@Serializable
enum class USBConnectionStatus {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    ;

    suspend fun getLabel(): String = when (this) {
        DISCONNECTED -> getString(Res.string.disconnected)
        CONNECTING -> getString(Res.string.connecting)
        CONNECTED -> getString(Res.string.connected)
    }
}
