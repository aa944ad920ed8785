/*
 * Mutable builder for BytesValue; an unset value builds an empty array.
 */
package com.google.protobuf

public class BytesValueDSL() {
    public var value: ByteArray? = null

    public fun build(): BytesValue {
        return BytesValue(value ?: byteArrayOf())
    }

}
