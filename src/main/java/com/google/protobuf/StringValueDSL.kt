/*
 * Builder for StringValue where a null value becomes the empty string.
 */
package com.google.protobuf

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
public class StringValueDSL {
    public var `value`: String? = null

    public fun build(): StringValue {
        // No unknown fields are supplied, so they default to an empty list.
        return StringValue(this.`value` ?: "")
    }
}
