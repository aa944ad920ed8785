/*
 * Lists the kinds of place a location can be and turns each kind into a display label. The enum
 * uses a serializer that is given OTHER as its fallback entry. getLabel suspends because it reads
 * localized strings from Compose resources.
 */
package com.lanrorex.userapp.shared.models

import com.lanrorex.userapp.shared.utility.serializers.EnumWithFallbackSerializer
import kotlinx.serialization.Serializable
import org.jetbrains.compose.resources.getString
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.charge
import belbevex.composeapp.generated.resources.cleanup
import belbevex.composeapp.generated.resources.default_location_type
import belbevex.composeapp.generated.resources.entrance
import belbevex.composeapp.generated.resources.other
import belbevex.composeapp.generated.resources.table

@Serializable(with = LocationType.Companion.Serializer::class)
enum class LocationType {
    DEFAULT,
    TABLE,
    ENTRANCE,
    FRONT,
    CLEANING,
    CHARGE,
    OTHER;

    /**
     * Every branch loads a string resource except FRONT, which returns the literal "Front" with no
     * localization.
     */
    suspend fun getLabel(): String {
        return when (this) {
            DEFAULT -> getString(Res.string.default_location_type)
            TABLE -> getString(Res.string.table)
            ENTRANCE -> getString(Res.string.entrance)
            FRONT -> "Front"
            CLEANING -> getString(Res.string.cleanup)
            CHARGE -> getString(Res.string.charge)
            OTHER -> getString(Res.string.other)
        }
    }

    companion object {
        /**
         * entries lists all seven constants in declaration order, and OTHER is also passed
         * separately as the fallback.
         */
        object Serializer: EnumWithFallbackSerializer<LocationType>(
            entries.toTypedArray(), OTHER
        )
    }
}
