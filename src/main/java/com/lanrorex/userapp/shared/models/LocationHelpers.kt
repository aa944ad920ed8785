/*
 * Builds fixed robot tasks for four special places. Each task wraps a private Location whose name
 * constant matches its LocationType and pairs it with one ActionIntent. Callers read the companion
 * properties directly without creating an instance.
 */
package com.lanrorex.userapp.shared.models

import com.lanrorex.userapp.shared.models.robot.RobotTask

class LocationHelpers {
    companion object {
        private const val defaultLocationName = "DEFAULT"
        /**
         * This is declared before the task that reads it because companion properties initialize
         * from top to bottom. If it were moved below, the task would get an uninitialized value.
         */
        private val defaultLocation = Location(defaultLocationName, LocationType.DEFAULT)
        /**
         * Each task is built once in the companion and shared by every caller. All of them have no
         * route.
         */
        val defaultLocationTask = RobotTask(
            location = defaultLocation,
            route = null,
            actionIntent = ActionIntent.DEFAULT_LOCATION
        )

        private const val chargeLocationName = "CHARGE"
        private val chargeLocation = Location(chargeLocationName, LocationType.CHARGE)
        /**
         * The charging spot maps to STANDBY rather than to an intent named for charging.
         */
        val chargeLocationTask = RobotTask(
            location = chargeLocation,
            route = null,
            actionIntent = ActionIntent.STANDBY
        )

        private const val entranceLocationName = "ENTRANCE"
        private val entranceLocation = Location(entranceLocationName, LocationType.ENTRANCE)
        /**
         * The entrance is paired with GREET_CUSTOMER.
         */
        val entranceLocationTask = RobotTask(
            location = entranceLocation,
            route = null,
            actionIntent = ActionIntent.GREET_CUSTOMER
        )

        private const val cleaningLocationName = "CLEANING"
        private val cleaningLocation = Location(cleaningLocationName, LocationType.CLEANING)
        /**
         * The buttons field stays empty here, as it does for all four locations.
         */
        val cleaningLocationTask = RobotTask(
            location = cleaningLocation,
            route = null,
            actionIntent = ActionIntent.CLEANING_LOCATION
        )
    }
}
