/*
 * Defines the serializable record of one robot job and two helpers that act on it: duplicate()
 * re-queues the same target and arguments as a new task, and getDescription() turns a task into a
 * localized, human-readable sentence. The description picks one wording from actionIntent, then
 * from whether location or route is set, and then adds "can start in" suffixes from
 * standbyTimeToWait and canStartAt. Both Instant fields are @Contextual, so the serialization
 * setup must supply a serializer for Instant.
 */
package com.lanrorex.userapp.shared.models.robot

import com.lanrorex.userapp.reeman.request.model.Route
import com.lanrorex.userapp.shared.models.ActionIntent
import com.lanrorex.userapp.shared.models.Location
import com.lanrorex.userapp.shared.utility.Utility
import kotlin.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import org.jetbrains.compose.resources.getString
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.and_deliver_to
import belbevex.composeapp.generated.resources.can_start_in
import belbevex.composeapp.generated.resources.customer
import belbevex.composeapp.generated.resources.follow_route
import belbevex.composeapp.generated.resources.follow_route_variant_2
import belbevex.composeapp.generated.resources.for_action_intent
import belbevex.composeapp.generated.resources.go_to_default_location
import belbevex.composeapp.generated.resources.go_to_entrance_and_standby
import belbevex.composeapp.generated.resources.go_to_location_name
import belbevex.composeapp.generated.resources.party_of
import belbevex.composeapp.generated.resources.pickup_from
import belbevex.composeapp.generated.resources.repeat_infinite_times
import belbevex.composeapp.generated.resources.repeat_more_time_s
import belbevex.composeapp.generated.resources.seat_at
import belbevex.composeapp.generated.resources.trays
import belbevex.composeapp.generated.resources.unknown

/**
 * id, status and createdAt default to a fresh random id, Queued and the current time. canStartAt
 * also defaults to the time of construction, so by default the task is startable at once and its
 * description gets no wait suffix.
 */
@Serializable
data class RobotTask(
    var id: String = Utility.generateRandomId(),
    var status: RobotTaskStatus = RobotTaskStatus.Queued,
    @Contextual
    var createdAt: Instant = Utility.getCurrentInstant(),
    val location: Location?,
    val route: Route?,
    val actionIntent: ActionIntent,
    val callCustomerArgs: CallCustomerArgs? = null,
    val pickupDeliverArgs: PickupDeliverArgs? = null,
    val deliverItemArgs: DeliverItemArgs? = null,
    val routeExtras: RouteExtras? = null,
    val standbyTimeToWait: Long? = null,
    val staffMessage: String? = null,
    val disableSeatCustomerAudioInPauseView: Boolean = false,
    @Contextual
    val canStartAt: Instant = Utility.getCurrentInstant(),
    val context: String? = null
)

// Builds a new task that keeps the target and arguments but starts with default ids and scheduling fields
fun RobotTask.duplicate(): RobotTask {
    /**
     * Besides id, status and the timestamps, standbyTimeToWait, staffMessage,
     * disableSeatCustomerAudioInPauseView and context are not passed here either. They fall back
     * to null or false.
     */
    var robotTask = RobotTask(
        location = location,
        route = route,
        actionIntent = actionIntent,
        callCustomerArgs = callCustomerArgs,
        pickupDeliverArgs = pickupDeliverArgs,
        deliverItemArgs = deliverItemArgs,
        routeExtras = routeExtras,
    )
    robotTask.route?.let {
        // Gives the new task its own Route object, but it is handed the same backupPointList that
        // the original route holds.
        robotTask = robotTask.copy(route = it.copy(backupPointList = it.backupPointList))
    }
    return robotTask
}

/**
 * The first matching branch wins, so location and route are only consulted for intents other than
 * the four checked first. If nothing matches, the result starts from the empty string.
 */
suspend fun RobotTask.getDescription(): String {
    var desc = ""

    if (actionIntent == ActionIntent.DEFAULT_LOCATION) {
        desc = getString(Res.string.go_to_default_location)
    } else if (actionIntent == ActionIntent.GREET_CUSTOMER) {
        desc = getString(Res.string.go_to_entrance_and_standby)
    } else if (actionIntent == ActionIntent.PICKUP_DELIVER) {
        // For example, a location named Kitchen with 3 deliveries gives the pickup text, Kitchen,
        // the deliver text, 3 and the trays text.
        desc = "${getString(Res.string.pickup_from)} ${location?.name
            ?: getString(Res.string.unknown)} ${getString(Res.string.and_deliver_to)} ${pickupDeliverArgs?.deliveries?.size
            ?: getString(Res.string.unknown)} ${getString(Res.string.trays)}"
    } else if (actionIntent == ActionIntent.ROUTE) {
        desc = "${getString(Res.string.follow_route)} ${route?.routeName
            ?: getString(Res.string.unknown)}"
        if (routeExtras != null) {
            desc += ". "
            // A repeatTimes of -1 means infinite. A value of 0, or any other negative number, adds
            // no repeat text, but the ". " above has already been appended.
            if (routeExtras!!.repeatTimes != -1) {
                if (routeExtras!!.repeatTimes >= 1) {
                    desc += getString(
                        Res.string.repeat_more_time_s,
                        routeExtras!!.repeatTimes.toString()
                    )
                }
            } else {
                desc += getString(Res.string.repeat_infinite_times)
            }
        }
    } else if (location != null) {
        // Covers every other intent that has a location. The raw enum name is used here, not a
        // localized string.
        desc =
            "${getString(Res.string.go_to_location_name)} ${location!!.name} ${getString(Res.string.for_action_intent)} ${actionIntent.name}"
        if (actionIntent == ActionIntent.CALL_CUSTOMER && callCustomerArgs != null) {
            desc = "$desc. ${getString(Res.string.customer)}: ${callCustomerArgs!!.customerInfo.name} " +
                    "${getString(Res.string.party_of)} ${callCustomerArgs!!.customerInfo.count}. " +
                    "${getString(Res.string.seat_at)} ${callCustomerArgs!!.seatLocation.name}."
        }
    } else if (route != null) {
        // Reached only when there is no location and the intent is not one of the four handled
        // above.
        desc = "${getString(Res.string.follow_route_variant_2)} ${route!!.routeName}"
    }

    // Both suffixes use the same can_start_in text, so a task can show it twice.
    if (standbyTimeToWait != null && standbyTimeToWait!! > 0) {
        desc = "$desc. ${
            getString(
                Res.string.can_start_in, Utility.secondsToHoursMinutesSeconds(
                    standbyTimeToWait!!
                )
            )
        }."
    }

    val currentTime = Utility.getCurrentInstant()
    // Measured in whole seconds. A canStartAt 90 seconds ahead passes 90 to the formatter, while a
    // time now or in the past adds nothing.
    val secondsUntilNavigation = canStartAt.epochSeconds - currentTime.epochSeconds

    if (secondsUntilNavigation > 0) {
        desc = "$desc. ${
            getString(
                Res.string.can_start_in, Utility.secondsToHoursMinutesSeconds(
                    secondsUntilNavigation
                )
            )
        }."
    }
    return desc
}
