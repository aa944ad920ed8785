package com.google.protobuf

public class Int64ValueDSL() {
    public var value: Long? = null

    /**
     * An unset value (null) builds the default 0L. The built message never has unknown fields.
     */
    public fun build(): Int64Value {
        return Int64Value(value ?: 0L)
    }

}
