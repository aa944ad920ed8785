/*
 * Serializable pair of a repeat mode and a repetition count for a route.
 */
package com.lanrorex.userapp.shared.models.robot

import kotlinx.serialization.Serializable

@Serializable
data class RouteExtras(
    val type: RouteRepeatType,
    val repeatTimes: Int,
)
