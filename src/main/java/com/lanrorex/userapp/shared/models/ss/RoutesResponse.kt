/*
 * Serializable wrapper that carries a list of Route values as one object.
 */
package com.lanrorex.userapp.shared.models.ss

import com.lanrorex.userapp.reeman.request.model.Route

import kotlinx.serialization.Serializable

@Serializable
data class RoutesResponse(
    val routes: List<Route>
)
