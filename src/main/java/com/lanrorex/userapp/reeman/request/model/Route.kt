/*
 * Serializable route that holds its waypoints as lists of doubles, plus a backup copy that
 * resetPointsList restores them from.
 */
package com.lanrorex.userapp.reeman.request.model

import kotlinx.serialization.Serializable

@Serializable
data class Route(
    val routeName: String,
    val pointList: MutableList<List<Double>> = mutableListOf(),
    val backupPointList: MutableList<List<Double>> = pointList.map { it.toList() }.toMutableList()
) {
    override fun toString(): String {
        return "Route{name='$routeName', pointList=$pointList}"
    }

    /** Restores the waypoints from the backup list. */
    fun resetPointsList() {
        pointList.clear()
        pointList.addAll(backupPointList)
    }
}
