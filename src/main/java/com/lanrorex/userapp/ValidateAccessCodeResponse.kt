/*
 * Holds an organization id and name as an immutable protobuf message that encodes and decodes
 * through the kmpgrpc coded streams. Non-empty strings are written as length-delimited fields 1
 * and 2, followed by retained unknown fields. requiredSize mirrors that choice to report the
 * encoded length. The companion reads tags until the end marker and keeps unrecognized fields so
 * they survive re-encoding.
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
data class ValidateAccessCodeResponse(
    val organization_id: String = "",
    val organization_name: String = "",
    val unknownFields: List<UnknownField> = emptyList(),
) : Message {
    override val fullName: String = ValidateAccessCodeResponse.fullName

    /**
     * Fixed when the object is built. Skipping empty strings here must match serialize exactly, or
     * the reported size and the written bytes diverge.
     */
    override val requiredSize: Int = (if (organization_id == "") 0 else DataSize.computeStringSize(1, organization_id)) +
            (if (organization_name == "") 0 else DataSize.computeStringSize(2, organization_name)) + DataSize.computeUnknownFieldsRequiredSize(
        unknownFields
    )

    override fun serialize(stream: CodedOutputStream) {
        // An empty id or name writes nothing, and decoding yields "" for absent fields, so empty
        // values survive a round trip.
        if (organization_id != "") stream.writeString(1, organization_id)
        if (organization_name != "") stream.writeString(2, organization_name)
        stream.writeUnknownFields(unknownFields)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ValidateAccessCodeResponse) return false

        if (organization_id != other.organization_id) return false
        if (organization_name != other.organization_name) return false
        // Comparing unknownFields means messages that differ only in retained unknown data are
        // unequal.
        if (unknownFields != other.unknownFields) return false

        return true
    }

    override fun hashCode(): Int {
        // Multiplier-31 hash over the same fields equals uses, which keeps the equals/hashCode
        // contract.
        var result = organization_id.hashCode()
        result = 31 * result + organization_name.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override fun toString(): String = buildString {
        append("ValidateAccessCodeResponse")
        append("{")
        append("organization_id")
        append("=")
        append(organization_id.toString())
        append(", ")
        append("organization_name")
        append("=")
        append(organization_name.toString())
        append(", ")
        append("unknownFields")
        append("=")
        append(unknownFields.toString())
        append("}")
    }

    companion object : MessageCompanion, MessageDeserializer<ValidateAccessCodeResponse> {
        override val fullName: String = "auth.ValidateAccessCodeResponse"
        override fun deserialize(stream: CodedInputStream): ValidateAccessCodeResponse {
            val unknownFields: MutableList<UnknownField> = mutableListOf()
            var organization_id = ""
            var organization_name = ""

            while (true) {
                // Tags are (field number shl 3) or wire type. Field 1 length-delimited gives 10
                // and field 2 gives 18. Anything else is passed to readUnknownField, and null
                // results are discarded.
                val tag = stream.readTag()
                when (tag) {
                    // Tag 0 signals the end of input and returns the message built from whatever
                    // was read.
                    0 -> return ValidateAccessCodeResponse(
                        organization_id = organization_id,
                        organization_name = organization_name,
                        unknownFields = unknownFields,
                    )

                    // A repeated field replaces the earlier value, so the last occurrence is kept.
                    10 -> organization_id = stream.readString()

                    18 -> organization_name = stream.readString()

                    else -> stream.readUnknownField(tag)?.let(unknownFields::add)
                }
            }
        }
    }
}
