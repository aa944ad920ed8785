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
