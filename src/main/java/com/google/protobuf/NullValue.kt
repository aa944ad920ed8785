/*
 * Maps the wire number of a null value to an enum constant: 0 gives NULL_VALUE and any other
 * number gives UNRECOGNIZED.
 */
package com.google.protobuf

import io.github.timortel.kmpgrpc.core.message.Enum as kmpEnum

public enum class NullValue(public override val number : Int) : kmpEnum {
    NULL_VALUE(0),
    UNRECOGNIZED(-1)
    ;

    public companion object {
        public fun getEnumForNumber(num : Int) : NullValue = when(num) {
            0 -> NULL_VALUE
            else -> UNRECOGNIZED
        }
    }
}
