package com.lanrorex.userapp.views.home.quickActions.views.createPickup

import kotlinx.serialization.Serializable

/**
 * Serializable with a null default, so pendingTaskId may be omitted entirely.
 */
@Serializable
data class CreatePickupView(val pendingTaskId: String? = null)
