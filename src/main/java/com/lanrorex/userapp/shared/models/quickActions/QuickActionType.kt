/*
 * Lists the kinds of quick action and serializes them through EnumWithFallbackSerializer, which is
 * given every entry and UNKNOWN as its fallback.
 */
package com.lanrorex.userapp.shared.models.quickActions

import com.lanrorex.userapp.shared.utility.serializers.EnumWithFallbackSerializer
import kotlinx.serialization.Serializable

@Serializable(with = QuickActionType.Companion.Serializer::class)
enum class QuickActionType {
    /**
     * Declaration order sets the order of defaultQuickActions, so reordering entries reorders the
     * defaults.
     */
    GO_TO_DEFAULT,
    GO_TO_ENTRANCE_AND_STANDBY,
    GO_TO_ENTRANCE_TO_SEAT_CUSTOMER,
    SHOW_CUSTOMER_SEAT,
    GO_TO_TABLE_TO_TAKE_ORDER,
    GO_TO_TABLE_TO_CHECK_CUSTOMER,
    GO_TO_TABLE_WITH_MESSAGE,
    GO_TO_LOCATION_TO_DELIVER,
    PICKUP_AND_DELIVER,
    GO_TO_LOCATION_TO_CLEANUP,
    GO_TO_CLEANING_LOCATION,
    GO_TO_LOCATION_AND_STANDBY,
    ROUTE,
    KIOSK,
    /**
     * Left out of defaultQuickActions.
     */
    UNKNOWN;

    companion object {
        object Serializer : EnumWithFallbackSerializer<QuickActionType>(
            values(),
            UNKNOWN
        )
    }
}
