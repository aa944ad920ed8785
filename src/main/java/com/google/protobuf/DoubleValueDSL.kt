/*
 * Mutable builder for DoubleValue; an unset value builds positive 0.0.
 */
package com.google.protobuf

public class DoubleValueDSL() {
    public var value: Double? = null

    public fun build(): DoubleValue {
        return DoubleValue(value ?: 0.0)
    }

}
