/*
 * Serializable record pairing a location and action intent with an expiry instant.
 */
package com.lanrorex.userapp.shared.models

import kotlinx.serialization.Serializable
import kotlin.time.Instant

@Serializable
data class TemporaryDefaultLocation(val location: Location, val actionIntent: ActionIntent, val expiresAt: Instant)
