package com.lanrorex.userapp.shared.models.openai

import kotlinx.serialization.Serializable

/**
 * Data class for metadata
 */
@Serializable
data class CustomerRequestMetadata(
    val twilio: TwilioMetadata? = null
)
