package com.lanrorex.userapp.shared.models

import com.lanrorex.userapp.shared.utility.serializers.EnumWithFallbackSerializer
import kotlinx.serialization.Serializable

/**
 * Priority levels, serialized with NORMAL as the fallback value
 */
@Serializable(with = Priority.Companion.Serializer::class)
enum class Priority {
    NORMAL,
    HIGH,
    IMMEDIATE;

    companion object {
        /**
         * Passes every entry so all current names round-trip; only names outside this list take
         * the NORMAL fallback.
         */
        object Serializer : EnumWithFallbackSerializer<Priority>(Priority.entries.toTypedArray(), NORMAL)
    }
}
