/*
 * Holds one protobuf bool in field 1, plus any unknown fields, and converts it to and from the
 * wire form. requiredSize is computed once at construction and must equal the bytes serialize
 * writes. Both leave out field 1 when value is false, so a false instance with no unknown fields
 * encodes to zero bytes. The companion's deserialize reads tags until it meets 0 and builds a new
 * instance. It keeps unrecognised fields so they are written back unchanged.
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
 * Wrapper message for `bool`.
 *
 * @property value The bool value.
 */
public class BoolValue(
    public val value: Boolean = false,
    public val unknownFields: List<UnknownField> = emptyList(),
) : Message {
    override val fullName: String = Companion.fullName

    /**
     * For true this is one tag byte plus one varint byte, 2 in all; false adds nothing.
     */
    override val requiredSize: Int =
            (if (value == false) 0 else DataSize.computeBoolSize(1, value)) +
            DataSize.computeUnknownFieldsRequiredSize(unknownFields)

    override fun serialize(stream: CodedOutputStream) {
            // Must stay in step with requiredSize: writing false here would make the output longer
            // than the size reported.
            if (value != false) {
                stream.writeBool(1, value)
            }
            stream.writeUnknownFields(unknownFields)
    }

    override fun equals(other: kotlin.Any?): Boolean {
        if (other === this) return true
        if (other !is BoolValue) return false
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
        builder.append("BoolValue")
        builder.append("{")
        builder.append("value").append("=").append(value.toString())
        builder.append(", ")
        builder.append("unknownFields").append("=").append(unknownFields.toString())
        builder.append("}")
        return builder.toString()
    }

    public fun copy(
        value: Boolean = this.value,
        unknownFields: List<UnknownField> = this.unknownFields,
    ): BoolValue {
        return BoolValue(value, unknownFields)
    }

    public companion object : MessageCompanion, MessageDeserializer<BoolValue> {
        override val fullName: String = "google.protobuf.BoolValue"

        override fun deserialize(stream: CodedInputStream): BoolValue {
            var value = false
            val unknownFields = mutableListOf<UnknownField>()
            while(true) {
                val tag = stream.readTag()
                when(tag) {
                    0 -> break
                    // Tag 8 is field 1 with varint wire type ((1 shl 3) or 0); a repeated tag 8
                    // overwrites value, so the last one wins.
                    8 -> {
                        value = stream.readBool()
                    }

                    else -> {
                        val unknownField = stream.readUnknownField(tag)
                        // A null result stores nothing for that tag.
                        if (unknownField != null) {
                            unknownFields.add(unknownField)
                        }
                    }
                }
            }
            return BoolValue(value, unknownFields)
        }
    }
}
