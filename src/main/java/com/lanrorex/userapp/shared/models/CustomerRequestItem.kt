/*
 * Serializable record of one requested item with a translated name; billedTo may be left out when
 * decoding and is then null.
 */
package com.lanrorex.userapp.shared.models

import com.lanrorex.userapp.shared.models.openai.Translation
import kotlinx.serialization.Serializable

@Serializable
data class CustomerRequestItem (
    val operation: CustomerRequestItemOperation,
    val type: CustomerRequestItemType,
    val itemName: Translation,
    val quantity: Int,
    val billedTo: String? = null
)
