/*
 * Holds one text in three translations; kotlinx.serialization requires every field when decoding.
 */
package com.lanrorex.userapp.shared.models.openai

import kotlinx.serialization.Serializable

@Serializable
data class Translation(
    val translateForCustomer : String,
    val translateForStaff : String,
    val translateToEnglish : String
)
