/*
 * Mutable builder for Any. build replaces any unset property with an empty string or empty array,
 * so it never passes null.
 */
package com.google.protobuf

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class AnyDSL {

    var type_url: kotlin.String? = null

    var value: ByteArray? = null

    fun build(): com.google.protobuf.Any {
        return com.google.protobuf.Any(
            type_url = type_url ?: kotlin.String(),
            value = value ?: byteArrayOf(),
        )
    }
}
