/*
 * Serializable pair of a title and message text, both required and non-null.
 */
package com.lanrorex.userapp.shared.models.ss

import kotlinx.serialization.Serializable

@Serializable
data class Message(
    val title: String,
    val message: String
)
