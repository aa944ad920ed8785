/*
 * Lists the printer connection states and turns each one into a localized label read from Compose
 * Multiplatform string resources.
 */
package com.lanrorex.userapp.shared.models

import kotlinx.serialization.Serializable
import org.jetbrains.compose.resources.getString
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.connected
import belbevex.composeapp.generated.resources.connecting
import belbevex.composeapp.generated.resources.connection_interrupted
import belbevex.composeapp.generated.resources.disconnected
import belbevex.composeapp.generated.resources.failed

@Serializable
enum class PrinterConnectionStatus {
    /**
     * Serialized by constant name, so renaming a constant changes the stored or transmitted value.
     */
    DISCONNECTED, CONNECTING, CONNECTED, CONNECT_FAIL, CONNECT_INTERRUPTED;

    /**
     * Suspends because getString loads the resource text for the current locale; CONNECT_FAIL maps
     * to the general failed string.
     */
    suspend fun getLabel(): String = when (this) {
        DISCONNECTED -> getString(Res.string.disconnected)
        CONNECTING -> getString(Res.string.connecting)
        CONNECTED -> getString(Res.string.connected)
        CONNECT_FAIL -> getString(Res.string.failed)
        CONNECT_INTERRUPTED -> getString(Res.string.connection_interrupted)
    }
}
