/*
 * Carries a list of customer request items and an optional split-bill translation.
 */
package com.lanrorex.userapp.shared.models.openai

import com.lanrorex.userapp.shared.models.CustomerRequestItem
import kotlinx.serialization.Serializable

/**
 * With these defaults, input missing items or splitBill decodes to an empty list or null.
 */
@Serializable
data class RequestItems(
    val items: List<CustomerRequestItem> = emptyList(),
    val splitBill: Translation? = null
)
