/*
 * Holds the screen state for creating a pickup: the known locations, the chosen pickup point, the
 * list of deliveries, the alert and error messages, a loading flag and the navigation flags. All
 * fields are read-only vals, so a changed state has to be a new instance, which this data class
 * can produce with copy().
 */
package com.lanrorex.userapp.views.home.quickActions.views.createPickup

import com.lanrorex.userapp.shared.models.Location
import com.lanrorex.userapp.shared.models.LocationType
import com.lanrorex.userapp.shared.models.openai.Translation
import com.lanrorex.userapp.shared.models.robot.Delivery
import com.lanrorex.userapp.shared.models.robot.PickupDeliverArgs

/**
 * The defaults start with one Delivery holding empty translation strings, the number 1 and an
 * OTHER-type Location with an empty name, and with no delivery selected.
 */
data class CreatePickupState(
    val locations: List<Location> = listOf(),
    val pickupLocation: Location? = null,
    val pickupDeliverArgs: PickupDeliverArgs = PickupDeliverArgs(
        listOf(
            Delivery(
                Translation("", "", ""),
                1,
                Location("", LocationType.OTHER)
            )
        )
    ),
    val showLocationAlert: Boolean = false,
    val showDeleteAlert: Boolean = false,
    val selectedDeliveryIndex: Int? = null,
    val confirmationLoading: Boolean = false,
    val errorAlert: String? = null,
    val goToPendingTasksView: Boolean = false,
    val shouldGoBack: Boolean = false,
    val isNotifyPendingTasks: Boolean = false,
    val highlightLocations: List<Location> = listOf(),
    val successAlertMsg: String? = null
)
