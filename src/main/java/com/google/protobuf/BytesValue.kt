/*
 * Holds one protobuf bytes value in field 1, plus any unknown fields, and encodes and decodes it.
 * Encoding leaves out field 1 when the array is empty. requiredSize, fixed at construction,
 * applies the same test so it matches serialize. Equality and hashing go by array contents rather
 * than identity. deserialize reads tags until 0 and collects unrecognised ones so they are written
 * back.
 */
package com.google.protobuf

import io.github.timortel.kmpgrpc.core.io.CodedInputStream
import io.github.timortel.kmpgrpc.core.io.CodedOutputStream
import io.github.timortel.kmpgrpc.core.io.DataSize
import io.github.timortel.kmpgrpc.core.message.Message
import io.github.timortel.kmpgrpc.core.message.MessageCompanion
import io.github.timortel.kmpgrpc.core.message.MessageDeserializer
import io.github.timortel.kmpgrpc.core.message.UnknownField

/**
 * Wrapper message for `bytes`.
 *
 * @property value The bytes value.
 */
public class BytesValue(
    public val value: ByteArray = ByteArray(0),
    public val unknownFields: List<UnknownField> = emptyList(),
) : Message {
    override val fullName: String = Companion.fullName

    /**
     * A 3-byte array costs one tag byte, one length byte and 3 data bytes, 5 in all; an empty
     * array costs nothing.
     */
    override val requiredSize: Int =
            (if (value.isEmpty()) 0 else DataSize.computeByteArraySize(1, value)) +
            DataSize.computeUnknownFieldsRequiredSize(unknownFields)

    override fun serialize(stream: CodedOutputStream) {
            if (value.isNotEmpty()) {
                stream.writeBytes(1, value)
            }
            stream.writeUnknownFields(unknownFields)
    }

    override fun equals(other: kotlin.Any?): Boolean {
        if (other === this) return true
        if (other !is BytesValue) return false
        // contentEquals compares elements, so two distinct arrays holding the same bytes are
        // equal; hashCode uses contentHashCode to match.
        if (!this.value.contentEquals(other.value)) return false
        if (this.unknownFields != other.unknownFields) return false
        return true
    }

    override fun hashCode(): Int {
        var result = value.contentHashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("BytesValue")
        builder.append("{")
        builder.append("value").append("=").append(value.toString())
        builder.append(", ")
        builder.append("unknownFields").append("=").append(unknownFields.toString())
        builder.append("}")
        return builder.toString()
    }

    public fun copy(
        value: ByteArray = this.value,
        unknownFields: List<UnknownField> = this.unknownFields,
    ): BytesValue {
        // The same array instance is passed on unless a new one is given, so both objects then
        // share it.
        return BytesValue(value, unknownFields)
    }

    public companion object : MessageCompanion, MessageDeserializer<BytesValue> {
        override val fullName: String = "google.protobuf.BytesValue"

        override fun deserialize(stream: CodedInputStream): BytesValue {
            var value = ByteArray(0)
            val unknownFields = mutableListOf<UnknownField>()
            while(true) {
                val tag = stream.readTag()
                when(tag) {
                    0 -> break
                    // Tag 10 is field 1 with length-delimited wire type ((1 shl 3) or 2); the last
                    // occurrence wins.
                    10 -> {
                        value = stream.readBytes()
                    }

                    else -> {
                        val unknownField = stream.readUnknownField(tag)
                        if (unknownField != null) {
                            unknownFields.add(unknownField)
                        }
                    }
                }
            }
            return BytesValue(value, unknownFields)
        }
    }
}
