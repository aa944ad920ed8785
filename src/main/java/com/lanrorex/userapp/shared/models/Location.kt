package com.lanrorex.userapp.shared.models

import kotlinx.serialization.Serializable

/**
 * buttons defaults to empty, so serialized data that omits it still decodes.
 */
@Serializable
data class Location(
    val name: String,
    val type: LocationType,
    val buttons: String = ""
) {
    fun isDefault() = type == LocationType.DEFAULT
    fun isTable() = type == LocationType.TABLE
    fun isEntrance() = type == LocationType.ENTRANCE
    fun isFront() = type == LocationType.FRONT
    fun isCleaning() = type == LocationType.CLEANING
    fun isCharge() = type == LocationType.CHARGE
}
