/*
 * Mutable builder for BoolValue; an unset value builds false, with no unknown fields.
 */
package com.google.protobuf

public class BoolValueDSL() {
    public var value: Boolean? = null

    public fun build(): BoolValue {
        return BoolValue(value ?: false)
    }

}
