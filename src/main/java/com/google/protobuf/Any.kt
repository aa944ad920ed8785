/*
 * Holds a protobuf Any message: a type URL string and raw serialized bytes, plus any fields read
 * from the wire that the decoder did not recognize. Size computation and serialize both leave out
 * a field at its default value, so the two must stay in step. The companion decodes a stream tag
 * by tag into local variables and builds the immutable instance at the end. equals and hashCode
 * compare the byte array by content.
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

/**
 * `Any` contains an arbitrary serialized protocol buffer message along with a
 * URL that describes the type of the serialized message.
 */
@StabilityInferred(parameters = 0)
data class Any(
    /**
     * Identifies the type of the serialized Protobuf message with a URL.
     */
    val type_url: String = "",
    /**
     * Serialized protocol buffer of the above specified type.
     */
    val value: ByteArray = byteArrayOf(),
    val unknownFields: List<UnknownField> = listOf(),
) : Message {

    override val fullName: String = FULL_NAME

    /**
     * Computed once at construction. An empty type_url or value adds zero bytes, the same checks
     * serialize uses to skip writing them.
     */
    override val requiredSize: Int =
        (if (type_url == "") 0 else DataSize.computeStringSize(1, type_url)) +
        (if (value.isEmpty()) 0 else DataSize.computeByteArraySize(2, value)) +
        DataSize.computeUnknownFieldsRequiredSize(unknownFields)

    override fun serialize(stream: CodedOutputStream) {
        if (type_url != "") {
            stream.writeString(1, type_url)
        }
        if (value.isNotEmpty()) {
            stream.writeBytes(2, value)
        }
        stream.writeUnknownFields(unknownFields)
    }

    override fun equals(other: kotlin.Any?): Boolean {
        if (other === this) return true
        if (other !is com.google.protobuf.Any) return false
        if (type_url != other.type_url) return false
        // ByteArray equality is by reference, so contentEquals is needed for two messages with
        // equal bytes to compare equal. hashCode uses contentHashCode to match.
        if (!value.contentEquals(other.value)) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type_url.hashCode()
        result = 31 * result + value.contentHashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override fun toString(): String = buildString {
        append("Any")
        append("{")
        append("type_url")
        append("=")
        append(type_url.toString())
        append(", ")
        append("value")
        append("=")
        append(value.toString())
        append(", ")
        append("unknownFields")
        append("=")
        append(unknownFields.toString())
        append("}")
    }

    companion object : MessageCompanion, MessageDeserializer<Any> {
        private const val FULL_NAME = "google.protobuf.Any"
        override val fullName: String = FULL_NAME

        override fun deserialize(stream: CodedInputStream): com.google.protobuf.Any {
            val unknownFields = mutableListOf<UnknownField>()
            var type_url: String = ""
            var value: ByteArray = byteArrayOf()
            while (true) {
                // Tag 10 is field 1 and tag 18 is field 2, both length-delimited (field number
                // shifted left by three, OR wire type 2). A repeated tag overwrites the earlier
                // value, and tag 0 ends the loop.
                when (val tag = stream.readTag()) {
                    0 -> break
                    10 -> type_url = stream.readString()
                    18 -> value = stream.readBytes()
                    else -> stream.readUnknownField(tag)?.let { unknownFields.add(it) }
                }
            }

            return Any(
                type_url = type_url,
                value = value,
                unknownFields = unknownFields,
            )
        }
    }
}
