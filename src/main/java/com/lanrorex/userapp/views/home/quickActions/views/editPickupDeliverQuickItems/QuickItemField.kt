/*
 * Pairs an editable value with an optional error message, defaulting its id to
 * Utility.generateRandomNumber().
 */
package com.lanrorex.userapp.views.home.quickActions.views.editPickupDeliverQuickItems

import com.lanrorex.userapp.shared.utility.Utility

data class QuickItemField(
    val id: Long = Utility.generateRandomNumber(),
    val value: String = "",
    val error: String? = null
)
