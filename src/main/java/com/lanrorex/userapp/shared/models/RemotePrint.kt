package com.lanrorex.userapp.shared.models

import com.lanrorex.userapp.shared.models.openai.CustomerRequest
import kotlin.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Represents a remote print request.
 *
 * @property id Unique identifier for the print request.
 * @property createdAt The timestamp when the print request was created.
 * @property customerRequest The customer request details for the print.
 * @property organizationId The identifier of the organization.
 */
@Serializable
data class RemotePrint(
    val id: String,
    @Contextual
    val createdAt: Instant,
    val customerRequest: CustomerRequest,
    val organizationId: String,
)
