/*
 * Immutable protobuf message with one string field, message, plus unknown fields that are kept so
 * they survive a read-then-write round trip. serialize and requiredSize both skip an empty
 * message, so the default value is never written to the wire. The companion's deserialize reads
 * tags until the end marker and fills in defaults for anything absent.
 */
package com.lanrorex.userapp

import androidx.compose.runtime.internal.StabilityInferred
import io.github.timortel.kmpgrpc.core.io.CodedInputStream
import io.github.timortel.kmpgrpc.core.io.CodedOutputStream
import io.github.timortel.kmpgrpc.core.io.DataSize
import io.github.timortel.kmpgrpc.core.message.Message
import io.github.timortel.kmpgrpc.core.message.MessageCompanion
import io.github.timortel.kmpgrpc.core.message.MessageDeserializer
import io.github.timortel.kmpgrpc.core.message.UnknownField

@StabilityInferred(parameters = 0)
class ContactOkResponse(
    public val message: String = "",
    public val unknownFields: List<UnknownField> = emptyList(),
) : Message {
    override val fullName: String = FULL_NAME

    override fun serialize(stream: CodedOutputStream) {
        // An empty string is the default value, so it is omitted; requiredSize must skip it too to
        // stay in step.
        if (message != "") {
          stream.writeString(1, message)
          }
        stream.writeUnknownFields(unknownFields)
    }

    /**
     * Computed once at construction with the same skip rule as serialize, so the size matches what
     * is actually written.
     */
    override val requiredSize: Int = run {
        var result = 0
        result += if (message == "") 0 else DataSize.computeStringSize(1, message)
        result += DataSize.computeUnknownFieldsRequiredSize(unknownFields)
        result
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }

        if (other !is ContactOkResponse) {
            return false
        }

        if (message != other.message) {
            return false
        }

        if (unknownFields != other.unknownFields) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Combines the same two fields that equals compares with a 31 multiplier, so equal
        // messages always get equal hashes.
        var result = message.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("ContactOkResponse")
        builder.append("{")
        builder.append("message")
        builder.append("=")
        builder.append(message.toString())
        builder.append(", ")
        builder.append("unknownFields")
        builder.append("=")
        builder.append(unknownFields.toString())
        builder.append("}")

        return builder.toString()
    }

    public fun copy(
        message: String = this.message,
        unknownFields: List<UnknownField> = this.unknownFields,
    ): ContactOkResponse = ContactOkResponse(message, unknownFields)

    public override fun serialize(): ByteArray = super.serialize()

    public companion object : MessageCompanion, MessageDeserializer<ContactOkResponse> {
        private const val FULL_NAME = "contact.ContactOkResponse"
        override val fullName: String = FULL_NAME

        override fun deserialize(stream: CodedInputStream): ContactOkResponse {
            val unknownFields: MutableList<UnknownField> = mutableListOf()
            var messageField = ""
            while (true) {
                val tag = stream.readTag()
                when (tag) {
                    // Tag 0 marks the end of input; fields never seen keep their defaults.
                    0 -> return ContactOkResponse(
                        message = messageField,
                        unknownFields = unknownFields,
                    )
                    // Tag 10 is field 1 with wire type 2 (1 shl 3 or 2), a length-delimited
                    // string; a repeated occurrence overwrites the earlier value.
                    10 -> messageField = stream.readString()
                    else -> stream.readUnknownField(tag)?.let { unknownFields.add(it) }
                }
            }
        }
    }
}
