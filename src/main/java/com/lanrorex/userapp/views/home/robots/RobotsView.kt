package com.lanrorex.userapp.views.home.robots

import kotlinx.serialization.Serializable

/**
 * Serializable object with no properties, so it has one instance and carries no data.
 */
@Serializable object RobotsView
