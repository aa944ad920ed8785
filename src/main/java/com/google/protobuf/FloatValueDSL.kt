package com.google.protobuf

public class FloatValueDSL() {
    public var value: Float? = null

    /**
     * An unset value (null) builds the default 0.0f. The built message never has unknown fields.
     */
    public fun build(): FloatValue {
        return FloatValue(value ?: 0.0f)
    }

}
