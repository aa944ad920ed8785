/*
 * Carries an optional recordingSid, which defaults to null when the input omits it.
 */
package com.lanrorex.userapp.shared.models.openai

import kotlinx.serialization.Serializable

@Serializable
data class TwilioMetadata(
    val recordingSid : String? = null
)
