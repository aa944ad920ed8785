package com.google.protobuf

import androidx.compose.runtime.internal.StabilityInferred

/**
 * The DSl used to create a [com.google.protobuf.FieldMask] instance.
 */
@StabilityInferred(parameters = 0)
public class FieldMaskDSL {
    /**
     * The set of field mask paths.
     */
    public val pathsList: MutableList<String> = mutableListOf()

    /**
     * Used by the builder to create the [com.google.protobuf.FieldMask] message.
     */
    public fun build(): FieldMask = FieldMask(
        pathsList = pathsList ?: emptyList()
    )
}
