/*
 * Defines every task kind a staff member can be sent on, each tagged with the Role it belongs to,
 * and turns each into an instruction text. Descriptions come from Compose string resources through
 * a suspending lookup, so they must be read from a coroutine. Serialization goes through a
 * companion serializer built from the full entry list, with DEFAULT_LOCATION passed as the
 * fallback.
 */
package com.lanrorex.userapp.shared.models

import com.lanrorex.userapp.shared.utility.serializers.EnumWithFallbackSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import org.jetbrains.compose.resources.getString
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.go_to_default_location
import belbevex.composeapp.generated.resources.go_to_location_and_standby
import belbevex.composeapp.generated.resources.title_notify_pending_tasks_view
import belbevex.composeapp.generated.resources.go_to_entrance_and_standby
import belbevex.composeapp.generated.resources.go_to_entrance_to_seat_customer
import belbevex.composeapp.generated.resources.show_customer_to_their_table
import belbevex.composeapp.generated.resources.go_to_table_to_take_order
import belbevex.composeapp.generated.resources.go_to_table_to_check_on_customer
import belbevex.composeapp.generated.resources.help_customer_at_table
import belbevex.composeapp.generated.resources.called_for_help
import belbevex.composeapp.generated.resources.pickup_and_deliver_to_table
import belbevex.composeapp.generated.resources.deliver_to_location_only
import belbevex.composeapp.generated.resources.go_to_location_to_pickup_dishes
import belbevex.composeapp.generated.resources.go_to_cleaning_location
import belbevex.composeapp.generated.resources.route
import belbevex.composeapp.generated.resources.kiosk

/**
 * Points serialization at the companion Serializer object instead of the default enum serializer,
 * so encoding and decoding go through EnumWithFallbackSerializer.
 */
@Serializable(with = ActionIntent.Companion.Serializer::class)
enum class ActionIntent(val role: Role) {
    DEFAULT_LOCATION(Role.OTHER),
    STANDBY(Role.OTHER),
    CALLED_FOR_STANDBY(Role.OTHER),
    NOTIFY_PENDING_TASK(Role.OTHER),
    GREET_CUSTOMER(Role.SERVER),
    CALLED_FOR_GREET_CUSTOMER(Role.SERVER),
    CALL_CUSTOMER(Role.SERVER),
    SEAT_CUSTOMER(Role.SERVER),
    TAKE_ORDER(Role.SERVER),
    CHECK_ON_CUSTOMER(Role.SERVER),
    MESSAGE_FROM_STAFF(Role.SERVER),
    CALLED_FOR_SERVICE(Role.SERVER),
    DELIVER(Role.DELIVERY),
    PICKUP_DELIVER(Role.DELIVERY),
    CLEANUP(Role.CLEANUP),
    CLEANING_LOCATION(Role.CLEANUP),
    /**
     * ROUTE, KIOSK and WAIT_FOR_MISSED_DELIVERY_AT_PICKUP fall under Role.OTHER together with the
     * location and standby intents.
     */
    ROUTE(Role.OTHER),
    KIOSK(Role.OTHER),
    WAIT_FOR_MISSED_DELIVERY_AT_PICKUP(Role.OTHER);

    /**
     * The when is an expression covering each entry, so adding a constant without a branch here
     * fails to compile; some entries share one resource, e.g. STANDBY and CALLED_FOR_STANDBY both
     * give go_to_location_and_standby.
     */
    suspend fun getDescription() = when (this) {
        DEFAULT_LOCATION -> getString(Res.string.go_to_default_location)
        STANDBY -> getString(Res.string.go_to_location_and_standby)
        CALLED_FOR_STANDBY -> getString(Res.string.go_to_location_and_standby)
        NOTIFY_PENDING_TASK -> getString(Res.string.title_notify_pending_tasks_view)
        GREET_CUSTOMER -> getString(Res.string.go_to_entrance_and_standby)
        CALLED_FOR_GREET_CUSTOMER -> getString(Res.string.go_to_entrance_and_standby)
        CALL_CUSTOMER -> getString(Res.string.go_to_entrance_to_seat_customer)
        SEAT_CUSTOMER -> getString(Res.string.show_customer_to_their_table)
        TAKE_ORDER -> getString(Res.string.go_to_table_to_take_order)
        CHECK_ON_CUSTOMER -> getString(Res.string.go_to_table_to_check_on_customer)
        MESSAGE_FROM_STAFF -> getString(Res.string.help_customer_at_table)
        CALLED_FOR_SERVICE -> getString(Res.string.called_for_help)
        PICKUP_DELIVER -> getString(Res.string.pickup_and_deliver_to_table)
        DELIVER -> getString(Res.string.deliver_to_location_only)
        CLEANUP -> getString(Res.string.go_to_location_to_pickup_dishes)
        CLEANING_LOCATION -> getString(Res.string.go_to_cleaning_location)
        ROUTE -> getString(Res.string.route)
        KIOSK -> getString(Res.string.kiosk)
        // Unlike the other branches, this one returns a literal text instead of a string resource,
        // so it reads the same in every locale.
        WAIT_FOR_MISSED_DELIVERY_AT_PICKUP -> "Wait for missed delivery at pickup location"
    }

    companion object {
        /**
         * entries.toTypedArray() passes all constants in declaration order, and DEFAULT_LOCATION
         * is handed over as the fallback value.
         */
        object Serializer :
            EnumWithFallbackSerializer<ActionIntent>(entries.toTypedArray(), DEFAULT_LOCATION)
    }
}
