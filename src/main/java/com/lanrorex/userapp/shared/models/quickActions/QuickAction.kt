package com.lanrorex.userapp.shared.models.quickActions

import kotlinx.serialization.Serializable

/**
 * A missing visible field decodes as true, because the property has a default value.
 */
@Serializable
data class QuickAction(
    val type: QuickActionType,
    val visible: Boolean = true
)

/**
 * Every action type in declaration order, all visible; UNKNOWN is only the decoding fallback.
 */
val defaultQuickActions: List<QuickAction> =
    QuickActionType.entries.filter { it != QuickActionType.UNKNOWN }.map { QuickAction(it) }
