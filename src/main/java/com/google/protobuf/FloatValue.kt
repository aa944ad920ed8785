/*
 * Immutable protobuf message holding one float in field 1, plus any unknown fields read from the
 * wire. The companion's deserialize reads tags until readTag returns 0 and builds an instance from
 * what it collected. serialize writes field 1 only when it is not +0.0f, then the unknown fields.
 * requiredSize applies the same test, so the computed size matches the written bytes. Equality,
 * hashing and toString cover both the value and the unknown fields.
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
 * Wrapper message for `float`.
 *
 * @property value The float value.
 */
public class FloatValue(
    public val value: Float = 0.0f,
    public val unknownFields: List<UnknownField> = emptyList(),
) : Message {
    override val fullName: String = Companion.fullName

    /**
     * Must match what serialize writes: the default 0.0f is not written.
     */
    override val requiredSize: Int =
            (if (value.toRawBits() == 0) 0 else DataSize.computeFloatSize(1, value)) +
            DataSize.computeUnknownFieldsRequiredSize(unknownFields)

    override fun serialize(stream: CodedOutputStream) {
            // The raw-bits test skips only positive zero: -0.0f has raw bits 0x80000000, so it is
            // written and survives a round trip.
            if (value.toRawBits() != 0) {
                stream.writeFloat(1, value)
            }
            // Unknown fields go after field 1 in list order, whatever their own field numbers are.
            stream.writeUnknownFields(unknownFields)
    }

    override fun equals(other: kotlin.Any?): Boolean {
        if (other === this) return true
        if (other !is FloatValue) return false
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
        builder.append("FloatValue")
        builder.append("{")
        builder.append("value").append("=").append(value.toString())
        builder.append(", ")
        builder.append("unknownFields").append("=").append(unknownFields.toString())
        builder.append("}")
        return builder.toString()
    }

    public fun copy(
        value: Float = this.value,
        unknownFields: List<UnknownField> = this.unknownFields,
    ): FloatValue {
        return FloatValue(value, unknownFields)
    }

    public companion object : MessageCompanion, MessageDeserializer<FloatValue> {
        override val fullName: String = "google.protobuf.FloatValue"

        override fun deserialize(stream: CodedInputStream): FloatValue {
            var value = 0.0f
            val unknownFields = mutableListOf<UnknownField>()
            while(true) {
                val tag = stream.readTag()
                when(tag) {
                    0 -> break
                    // Tag 13 is field 1 with wire type 5 (fixed32): (1 << 3) | 5 = 13. If field 1
                    // appears twice, the later value overwrites the earlier one, so the last value
                    // read wins.
                    13 -> {
                        value = stream.readFloat()
                    }

                    else -> {
                        val unknownField = stream.readUnknownField(tag)
                        // readUnknownField receives the tag already read, and only the non-null
                        // fields it returns are kept.
                        if (unknownField != null) {
                            unknownFields.add(unknownField)
                        }
                    }
                }
            }
            return FloatValue(value, unknownFields)
        }
    }
}
