package com.google.protobuf

import androidx.compose.runtime.internal.StabilityInferred

/**
 * The DSl used to create a [com.google.protobuf.EnumValue] instance.
 */
@StabilityInferred(parameters = 0)
public class EnumValueDSL {
    /**
     * Enum value name.
     */
    public var name: String? = null
    /**
     * Enum value number.
     */
    public var number: Int? = null
    /**
     * Protocol buffer options.
     */
    public val optionsList: MutableList<Option> = mutableListOf()

    /**
     * Used by the builder to create the [com.google.protobuf.EnumValue] message.
     */
    public fun build(): EnumValue = EnumValue(
        name = name ?: "",
        number = number ?: 0,
        optionsList = optionsList ?: emptyList()
    )
}
