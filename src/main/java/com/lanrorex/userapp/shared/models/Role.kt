/*
 * Enum of robot roles that maps each role to a localized description loaded by suspending resource
 * lookup. Serialization goes through a fallback serializer given every entry, with OTHER as the
 * fallback. safeValueOf uses the same default for names that match no constant.
 */
package com.lanrorex.userapp.shared.models

import com.lanrorex.userapp.shared.utility.serializers.EnumWithFallbackSerializer
import kotlinx.serialization.Serializable
import org.jetbrains.compose.resources.getString
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.cleanup_e_g_go_to_location_to_pick_up_dishes
import belbevex.composeapp.generated.resources.delivery_e_g_deliver_food_packages
import belbevex.composeapp.generated.resources.other_i_e_everything_else
import belbevex.composeapp.generated.resources.server_e_g_take_customer_orders

@Serializable(with = Role.Companion.Serializer::class)
enum class Role {
    OTHER,
    SERVER,
    DELIVERY,
    CLEANUP;

    suspend fun getDescription(): String {
        return when (this) {
            OTHER -> getString(Res.string.other_i_e_everything_else)
            SERVER -> getString(Res.string.server_e_g_take_customer_orders)
            DELIVERY -> getString(Res.string.delivery_e_g_deliver_food_packages)
            CLEANUP -> getString(Res.string.cleanup_e_g_go_to_location_to_pick_up_dishes)
        }
    }

    companion object {

        /**
         * Receives every entry, plus OTHER as the fallback constant.
         */
        object Serializer: EnumWithFallbackSerializer<Role>(entries.toTypedArray(), OTHER)

        fun safeValueOf(value: String): Role {
            /**
             * The name match ignores case, so "delivery" gives DELIVERY, while "chef" matches
             * nothing and gives OTHER.
             */
            return entries.find { it.name.equals(value, ignoreCase = true) } ?: OTHER
        }
    }


}
