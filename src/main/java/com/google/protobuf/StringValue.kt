/*
 * Wraps a single string as the google.protobuf.StringValue message and handles its wire encoding.
 * The size in requiredSize and the bytes from serialize both skip an empty value, so they stay
 * consistent. The companion's deserialize loops over tags until it reads 0 and returns a new
 * instance. Fields it does not recognize are collected and re-emitted on serialization. Equality,
 * hashing and copy all take both the value and the unknown fields into account.
 */
package com.google.protobuf

import androidx.compose.runtime.internal.StabilityInferred
import io.github.timortel.kmpgrpc.core.io.CodedInputStream
import io.github.timortel.kmpgrpc.core.io.CodedOutputStream
import io.github.timortel.kmpgrpc.core.io.DataSize
import io.github.timortel.kmpgrpc.core.message.Message
import io.github.timortel.kmpgrpc.core.message.MessageCompanion
import io.github.timortel.kmpgrpc.core.message.MessageDeserializer
import io.github.timortel.kmpgrpc.core.message.UnknownField

@StabilityInferred(parameters = 0)
public class StringValue(
    public val `value`: String = "",
    public val unknownFields: List<UnknownField> = emptyList(),
) : Message {
    public override val fullName: String = FULL_NAME

    /**
     * Set once in the init block from the constructor arguments.
     */
    public override val requiredSize: Int

    init {
        var tmpRequiredSize = 0
        // The proto3 default "" is not encoded, so it contributes zero bytes; for example, a
        // message with an empty value and no unknown fields has size 0.
        if (value != "") {
            tmpRequiredSize += DataSize.computeStringSize(1, value)
        }
        tmpRequiredSize += DataSize.computeUnknownFieldsRequiredSize(unknownFields)
        this.requiredSize = tmpRequiredSize
    }

    public override fun serialize(stream: CodedOutputStream) {
        if (value != "") {
            stream.writeString(1, value)
        }
        // Unknown fields are appended after the known field even when value was omitted.
        stream.writeUnknownFields(unknownFields)
    }

    public override fun equals(other: kotlin.Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is StringValue) {
            return false
        }
        if (value != other.value) {
            return false
        }
        // Compared as lists, so both the contents and the order of the unknown fields must match.
        if (unknownFields != other.unknownFields) {
            return false
        }
        return true
    }

    public override fun hashCode(): Int {
        var result = value.hashCode()
        // Uses 31 to combine the two hashes, covering the same properties as equals.
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    public override fun toString(): String {
        val sb = StringBuilder()
        sb.append("StringValue")
        sb.append("{")
        sb.append("value")
        sb.append("=")
        sb.append(value.toString())
        sb.append(", ")
        sb.append("unknownFields")
        sb.append("=")
        sb.append(unknownFields.toString())
        sb.append("}")
        return sb.toString()
    }

    public fun copy(
        `value`: String = this.`value`,
        unknownFields: List<UnknownField> = this.unknownFields,
    ): StringValue {
        return StringValue(value, unknownFields)
    }

    public companion object : MessageCompanion,
    MessageDeserializer<StringValue> {
        private const val FULL_NAME: String = "google.protobuf.StringValue"

        public override val fullName: String
            get() = FULL_NAME

        public override fun deserialize(stream: CodedInputStream): StringValue {
            val unknownFields = arrayListOf<UnknownField>()
            var `value` = ""

            while (true) {
                // Tag 0 returns the message built so far. Tag 10 encodes field 1 as
                // length-delimited ((1 shl 3) or 2), and a repeated occurrence replaces the
                // earlier string.
                when (val tag = stream.readTag()) {
                    0 -> return StringValue(value, unknownFields)
                    10 -> value = stream.readString()
                    else -> {
                        // Any other tag is read as an unknown field, and a null result is not
                        // stored.
                        val unknownField = stream.readUnknownField(tag)
                        if (unknownField != null) {
                            unknownFields.add(unknownField)
                        }
                    }
                }
            }
        }
    }
}
