/*
 * Serializable connection state with three values, each of which maps to a localized text label.
 */
package com.lanrorex.userapp.shared.models.ss

import kotlinx.serialization.Serializable

import org.jetbrains.compose.resources.getString

import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.connected
import belbevex.composeapp.generated.resources.connecting
import belbevex.composeapp.generated.resources.disconnected

@Serializable
enum class SSClientConnectionStatusEnum {
    DISCONNECTED,
    CONNECTING,
    CONNECTED;

    /**
     * Suspends because Compose resources load the string for the current locale; the exhaustive
     * when stops compiling if a new constant gets no label.
     */
    suspend fun getLabel() = when (this) {
        DISCONNECTED -> getString(Res.string.disconnected)
        CONNECTING -> getString(Res.string.connecting)
        CONNECTED -> getString(Res.string.connected)
    }
}
