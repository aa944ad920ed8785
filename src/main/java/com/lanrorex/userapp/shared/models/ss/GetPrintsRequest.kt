/*
 * Serializable request body with one optional startId, which is null when not given.
 */
package com.lanrorex.userapp.shared.models.ss

import kotlinx.serialization.Serializable

@Serializable
data class GetPrintsRequest(
    val startId: String? = null
)
