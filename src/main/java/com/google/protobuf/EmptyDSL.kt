/*
 * Holds no fields, so build() returns an Empty whose unknown-field list is empty.
 */
package com.google.protobuf

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Builder for [Empty].
 */
@StabilityInferred(parameters = 1)
public class EmptyDSL {
    public fun build(): Empty = Empty(
    )
}
