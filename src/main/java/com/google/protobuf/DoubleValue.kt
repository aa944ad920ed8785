/*
 * Holds one protobuf double in field 1, plus any unknown fields, and encodes and decodes it. The
 * default check uses raw bits in both requiredSize and serialize, so only positive zero is left
 * out and the two stay consistent. deserialize reads tags until 0 and takes tag 9 as the value. It
 * keeps other fields as unknown so they survive a round trip.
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
 * Wrapper message for `double`.
 *
 * @property value The double value.
 */
public class DoubleValue(
    public val value: Double = 0.0,
    public val unknownFields: List<UnknownField> = emptyList(),
) : Message {
    override val fullName: String = Companion.fullName

    /**
     * Must match what serialize writes. Positive 0.0 is the default and is not written. Any other
     * value, -0.0 and NaN included, costs 9 bytes: one tag byte and a fixed 8-byte double.
     */
    override val requiredSize: Int =
            (if (value.toRawBits() == 0L) 0 else DataSize.computeDoubleSize(1, value)) +
            DataSize.computeUnknownFieldsRequiredSize(unknownFields)

    override fun serialize(stream: CodedOutputStream) {
            // Comparing with 0.0 here would treat -0.0 as equal and drop it, so it would decode as
            // 0.0; raw bits tell the two apart.
            if (value.toRawBits() != 0L) {
                stream.writeDouble(1, value)
            }
            stream.writeUnknownFields(unknownFields)
    }

    override fun equals(other: kotlin.Any?): Boolean {
        if (other === this) return true
        if (other !is DoubleValue) return false
        // value is statically Double, so this compares by IEEE rules: -0.0 equals 0.0, and NaN
        // never equals NaN, so two NaN instances are unequal unless they are the same object.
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
        builder.append("DoubleValue")
        builder.append("{")
        builder.append("value").append("=").append(value.toString())
        builder.append(", ")
        builder.append("unknownFields").append("=").append(unknownFields.toString())
        builder.append("}")
        return builder.toString()
    }

    public fun copy(
        value: Double = this.value,
        unknownFields: List<UnknownField> = this.unknownFields,
    ): DoubleValue {
        return DoubleValue(value, unknownFields)
    }

    public companion object : MessageCompanion, MessageDeserializer<DoubleValue> {
        override val fullName: String = "google.protobuf.DoubleValue"

        override fun deserialize(stream: CodedInputStream): DoubleValue {
            var value = 0.0
            val unknownFields = mutableListOf<UnknownField>()
            while(true) {
                val tag = stream.readTag()
                when(tag) {
                    0 -> break
                    // Tag 9 is field 1 with 64-bit wire type ((1 shl 3) or 1); a repeated tag 9
                    // overwrites value, so the last wins.
                    9 -> {
                        value = stream.readDouble()
                    }

                    else -> {
                        // Null results are dropped, so nothing is kept for that tag.
                        val unknownField = stream.readUnknownField(tag)
                        if (unknownField != null) {
                            unknownFields.add(unknownField)
                        }
                    }
                }
            }
            return DoubleValue(value, unknownFields)
        }
    }
}
