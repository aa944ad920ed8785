/*
 * Serializable place record that pairs a name with a LocationType and a buttons string defaulting
 * to empty; each is-flag tests for exactly one type.
 */
package com.lanrorex.userapp.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class Location(
    val name: String,
    val type: LocationType,
    val buttons: String = ""
) {
    val isDefault get() = type == LocationType.DEFAULT
    val isTable get() = type == LocationType.TABLE
    val isEntrance get() = type == LocationType.ENTRANCE
    val isFront get() = type == LocationType.FRONT
    val isCleaning get() = type == LocationType.CLEANING
    val isCharge get() = type == LocationType.CHARGE
}
