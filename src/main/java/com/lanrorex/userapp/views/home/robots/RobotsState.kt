/*
 * Holds a robot count kept apart from the list, plus a refresh flag.
 */
package com.lanrorex.userapp.views.home.robots

import com.lanrorex.userapp.shared.models.robot.Robot

data class RobotsState(
  val numRobots: Int = 0,
  val robots: List<Robot> = listOf(),
  val refreshingData: Boolean = false
)
