package com.google.protobuf

public class Int32ValueDSL() {
    public var value: Int? = null

    /**
     * An unset value (null) builds the default 0. The built message never has unknown fields.
     */
    public fun build(): Int32Value {
        return Int32Value(value ?: 0)
    }

}
