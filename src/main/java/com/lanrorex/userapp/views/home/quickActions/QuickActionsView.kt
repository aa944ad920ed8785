package com.lanrorex.userapp.views.home.quickActions

import kotlinx.serialization.Serializable

/**
 * The null default lets pendingTaskId be absent when decoded.
 */
@Serializable
data class QuickActionsView(val pendingTaskId: String? = null){

}
