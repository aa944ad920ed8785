/*
 * Immutable protobuf message holding one int32 in field 1, plus unknown fields carried through
 * from parsing. deserialize loops over tags until readTag returns 0. It takes field 1 as a varint
 * and passes every other tag to readUnknownField. serialize writes field 1 only when it is
 * non-zero, then the unknown fields. requiredSize uses the same zero test, so it equals the bytes
 * serialize emits, and it is computed once when the object is built.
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
 * Wrapper message for `int32`.
 *
 * @property value The int32 value.
 */
public class Int32Value(
    public val value: Int = 0,
    public val unknownFields: List<UnknownField> = emptyList(),
) : Message {
    override val fullName: String = Companion.fullName

    /**
     * Must match what serialize writes: the default 0 is not written.
     */
    override val requiredSize: Int =
            (if (value == 0) 0 else DataSize.computeInt32Size(1, value)) +
            DataSize.computeUnknownFieldsRequiredSize(unknownFields)

    override fun serialize(stream: CodedOutputStream) {
            // Zero is omitted, so Int32Value(0) serializes to nothing but its unknown fields. A
            // value of 300 takes 3 bytes for the field: tag 0x08 plus a two-byte varint.
            if (value != 0) {
                stream.writeInt32(1, value)
            }
            stream.writeUnknownFields(unknownFields)
    }

    override fun equals(other: kotlin.Any?): Boolean {
        if (other === this) return true
        if (other !is Int32Value) return false
        if (this.value != other.value) return false
        if (this.unknownFields != other.unknownFields) return false
        return true
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        // Combines the value hash and the unknown-field list hash with the usual 31 multiplier, so
        // messages that are equal hash alike.
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("Int32Value")
        builder.append("{")
        builder.append("value").append("=").append(value.toString())
        builder.append(", ")
        builder.append("unknownFields").append("=").append(unknownFields.toString())
        builder.append("}")
        return builder.toString()
    }

    public fun copy(
        value: Int = this.value,
        unknownFields: List<UnknownField> = this.unknownFields,
    ): Int32Value {
        return Int32Value(value, unknownFields)
    }

    public companion object : MessageCompanion, MessageDeserializer<Int32Value> {
        override val fullName: String = "google.protobuf.Int32Value"

        override fun deserialize(stream: CodedInputStream): Int32Value {
            var value = 0
            val unknownFields = mutableListOf<UnknownField>()
            while(true) {
                val tag = stream.readTag()
                when(tag) {
                    0 -> break
                    // Tag 8 is field 1 with wire type 0 (varint): (1 << 3) | 0 = 8. If field 1
                    // appears twice, the later value replaces the earlier one.
                    8 -> {
                        value = stream.readInt32()
                    }

                    else -> {
                        val unknownField = stream.readUnknownField(tag)
                        if (unknownField != null) {
                            unknownFields.add(unknownField)
                        }
                    }
                }
            }
            return Int32Value(value, unknownFields)
        }
    }
}
