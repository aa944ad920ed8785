package com.google.protobuf

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Builder for [Duration]. Unset fields default to zero.
 *
 * @property seconds Signed seconds of the span of time.
 * @property nanos Signed fractions of a second at nanosecond resolution of the span
 *       of time.
 */
@StabilityInferred(parameters = 0)
public class DurationDSL {
    /**
     * Signed seconds of the span of time.
     */
    public var seconds: kotlin.Long? = null

    /**
     * Signed fractions of a second at nanosecond resolution of the span
     * of time.
     */
    public var nanos: kotlin.Int? = null

    /**
     * Unset (null) fields become 0, which serialize then omits, so unset and explicit zero give
     * the same message. Builder output never has unknown fields.
     */
    public fun build(): Duration = Duration(
        seconds = seconds ?: 0L,
        nanos = nanos ?: 0
    )
}
