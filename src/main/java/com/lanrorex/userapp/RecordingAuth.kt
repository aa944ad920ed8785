/*
 * Holds three string credentials as an immutable protobuf message and converts it to and from wire
 * format through the kmpgrpc coded streams. serialize writes each non-empty string as a
 * length-delimited field numbered 1 to 3, then any retained unknown fields. requiredSize predicts
 * the byte count of exactly that output. The companion's deserialize reads tags in a loop until
 * the end tag, filling locals and collecting unrecognized fields so that a later serialize writes
 * them back.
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
data class RecordingAuth(
    val tw_account_sid: String = "",
    val tw_key_sid: String = "",
    val tw_key_secret: String = "",
    val unknownFields: List<UnknownField> = emptyList(),
) : Message {
    override val fullName: String = RecordingAuth.fullName

    /**
     * Computed once at construction, since it is a val. Each term must use the same empty-string
     * test as serialize, or the declared size will disagree with the bytes actually written.
     */
    override val requiredSize: Int = (if (tw_account_sid == "") 0 else DataSize.computeStringSize(1, tw_account_sid)) +
            (if (tw_key_sid == "") 0 else DataSize.computeStringSize(2, tw_key_sid)) +
            (if (tw_key_secret == "") 0 else DataSize.computeStringSize(3, tw_key_secret)) + DataSize.computeUnknownFieldsRequiredSize(
        unknownFields
    )

    override fun serialize(stream: CodedOutputStream) {
        // Empty strings are left out as proto3 defaults. deserialize restores them as "" because
        // its locals start empty, so a round trip keeps the value.
        if (tw_account_sid != "") stream.writeString(1, tw_account_sid)
        if (tw_key_sid != "") stream.writeString(2, tw_key_sid)
        if (tw_key_secret != "") stream.writeString(3, tw_key_secret)
        stream.writeUnknownFields(unknownFields)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RecordingAuth) return false

        if (tw_account_sid != other.tw_account_sid) return false
        if (tw_key_sid != other.tw_key_sid) return false
        if (tw_key_secret != other.tw_key_secret) return false
        // Retained unknown fields take part in equality, so two messages with the same three
        // strings but different unknown data are not equal.
        if (unknownFields != other.unknownFields) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the fields with multiplier 31 over the same fields equals compares, so equal
        // messages always get equal hashes.
        var result = tw_account_sid.hashCode()
        result = 31 * result + tw_key_sid.hashCode()
        result = 31 * result + tw_key_secret.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override fun toString(): String = buildString {
        append("RecordingAuth")
        append("{")
        append("tw_account_sid")
        append("=")
        append(tw_account_sid.toString())
        append(", ")
        append("tw_key_sid")
        append("=")
        append(tw_key_sid.toString())
        append(", ")
        append("tw_key_secret")
        append("=")
        append(tw_key_secret.toString())
        append(", ")
        append("unknownFields")
        append("=")
        append(unknownFields.toString())
        append("}")
    }

    companion object : MessageCompanion, MessageDeserializer<RecordingAuth> {
        override val fullName: String = "print.RecordingAuth"
        override fun deserialize(stream: CodedInputStream): RecordingAuth {
            val unknownFields: MutableList<UnknownField> = mutableListOf()
            var tw_account_sid = ""
            var tw_key_sid = ""
            var tw_key_secret = ""

            while (true) {
                // A tag packs field number and wire type as (number shl 3) or type. For field 1
                // with length-delimited type 2, that is 8 + 2 = 10, and fields 2 and 3 give 18 and
                // 26. Any other tag goes to readUnknownField, and a null result is dropped.
                val tag = stream.readTag()

                when (tag) {
                    // The stream returns tag 0 once input is exhausted. Fields never seen keep
                    // their "" default.
                    0 -> return RecordingAuth(
                        tw_account_sid = tw_account_sid,
                        tw_key_sid = tw_key_sid,
                        tw_key_secret = tw_key_secret,
                        unknownFields = unknownFields,
                    )

                    // If a field number appears twice, the later read overwrites the earlier one,
                    // so the last occurrence wins.
                    10 -> tw_account_sid = stream.readString()

                    18 -> tw_key_sid = stream.readString()

                    26 -> tw_key_secret = stream.readString()

                    else -> stream.readUnknownField(tag)?.let(unknownFields::add)
                }
            }
        }
    }
}
