/*
 * Immutable protobuf message holding one int64 in field 1, along with any unknown fields read from
 * the wire. Parsing in the companion's deserialize and writing in serialize mirror each other.
 * Field 1 is a varint under tag 8, and a zero value is never written and reads back as the 0L
 * default. Unknown fields are kept in read order and written after the value. requiredSize applies
 * the same zero check as serialize.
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
 * Wrapper message for `int64`.
 *
 * @property value The int64 value.
 */
public class Int64Value(
    public val value: Long = 0L,
    public val unknownFields: List<UnknownField> = emptyList(),
) : Message {
    override val fullName: String = Companion.fullName

    /**
     * Must match what serialize writes: the default 0L is not written.
     */
    override val requiredSize: Int =
            (if (value == 0L) 0 else DataSize.computeInt64Size(1, value)) +
            DataSize.computeUnknownFieldsRequiredSize(unknownFields)

    override fun serialize(stream: CodedOutputStream) {
            // Omitting 0L matches the deserialize default, so a missing field and an explicit zero
            // on the wire parse to equal messages. The value 1L costs 2 bytes: tag 0x08 and a
            // one-byte varint.
            if (value != 0L) {
                stream.writeInt64(1, value)
            }
            stream.writeUnknownFields(unknownFields)
    }

    override fun equals(other: kotlin.Any?): Boolean {
        if (other === this) return true
        if (other !is Int64Value) return false
        if (this.value != other.value) return false
        if (this.unknownFields != other.unknownFields) return false
        return true
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("Int64Value")
        builder.append("{")
        builder.append("value").append("=").append(value.toString())
        builder.append(", ")
        builder.append("unknownFields").append("=").append(unknownFields.toString())
        builder.append("}")
        return builder.toString()
    }

    public fun copy(
        value: Long = this.value,
        unknownFields: List<UnknownField> = this.unknownFields,
    ): Int64Value {
        // copy keeps the current unknown fields unless new ones are passed, so serializing a copy
        // still writes them.
        return Int64Value(value, unknownFields)
    }

    public companion object : MessageCompanion, MessageDeserializer<Int64Value> {
        override val fullName: String = "google.protobuf.Int64Value"

        override fun deserialize(stream: CodedInputStream): Int64Value {
            var value = 0L
            val unknownFields = mutableListOf<UnknownField>()
            while(true) {
                val tag = stream.readTag()
                when(tag) {
                    0 -> break
                    8 -> {
                        value = stream.readInt64()
                    }

                    else -> {
                        // readUnknownField gets the tag already consumed by readTag. A null result
                        // is dropped, and anything else is appended.
                        val unknownField = stream.readUnknownField(tag)
                        if (unknownField != null) {
                            unknownFields.add(unknownField)
                        }
                    }
                }
            }
            return Int64Value(value, unknownFields)
        }
    }
}
