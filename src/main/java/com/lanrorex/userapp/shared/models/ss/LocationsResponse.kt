/*
 * Serializable wrapper holding a required, non-null list of Location entries.
 */
package com.lanrorex.userapp.shared.models.ss

import com.lanrorex.userapp.shared.models.Location
import kotlinx.serialization.Serializable

@Serializable
data class LocationsResponse(
    val locations: List<Location>
)
