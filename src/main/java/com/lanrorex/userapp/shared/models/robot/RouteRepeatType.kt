/*
 * Defines how a route repeats and gives each mode a localized label; decoding goes through a
 * custom serializer so unknown values do not fail.
 */
package com.lanrorex.userapp.shared.models.robot

import com.lanrorex.userapp.shared.utility.serializers.EnumWithFallbackSerializer
import kotlinx.serialization.Serializable
import org.jetbrains.compose.resources.getString
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.infinite
import belbevex.composeapp.generated.resources.none
import belbevex.composeapp.generated.resources.repeat

@Serializable(with = RouteRepeatType.Companion.Serializer::class)
enum class RouteRepeatType {
    None,
    Repeat,
    Infinite,

    ;

    suspend fun getLabel(): String {
        return when (this) {
            None -> getString(Res.string.none)
            Repeat -> getString(Res.string.repeat)
            Infinite -> getString(Res.string.infinite)
        }
    }

    /**
     * The serializer gets every entry as candidates and None as fallback; the enum's annotation
     * points at this object, so moving it means updating the annotation.
     */
    companion object {
        // Unknown values decode as None
        object Serializer : EnumWithFallbackSerializer<RouteRepeatType>(
            RouteRepeatType.entries.toTypedArray(),
            None,
        )
    }
}
