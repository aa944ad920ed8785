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
 * A generic empty message that carries no fields of its own.
 */
@StabilityInferred(parameters = 0)
public data class Empty(
    public val unknownFields: List<UnknownField> = emptyList(),
) : Message {
    /**
     * The full proto name of this message. Includes the package and containing message, if any.
     */
    public override val fullName: String
        get() = Companion.fullName

    /**
     * Returns the number of bytes needed to store this proto representation.
     */
    public override val requiredSize: kotlin.Int = run {
        // Only unknown fields contribute, so an Empty without them needs 0 bytes.
        var _size = 0
        _size += DataSize.computeUnknownFieldsRequiredSize(unknownFields)
        _size
    }

    /**
     * Serializes this message to the provided [CodedOutputStream].
     */
    public override fun serialize(stream: CodedOutputStream) {
        // Writing the kept unknown fields back preserves data from a newer schema across a round
        // trip.
        stream.writeUnknownFields(unknownFields)
    }

    override fun equals(other: kotlin.Any?): Boolean {
        if (other === this) return true

        if (other !is Empty) {
            return false
        }

        return this.unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        // Uses only unknownFields, the same single field that equals compares.
        val result = unknownFields.hashCode()
        return result
    }

    override fun toString(): String = buildString {
        append("Empty")
        append("{")
        append("unknownFields")
        append("=")
        append(this@Empty.unknownFields)
        append("}")
    }

    public companion object : MessageDeserializer<Empty>, MessageCompanion {
        private const val NAME: String = "google.protobuf.Empty"

        /**
         * The full proto name of this message. Includes the package and containing message, if any.
         */
        public override val fullName: String
            get() = NAME

        /**
         * Deserializes raw bytes from the [CodedInputStream] to a [Empty] and returns that object.
         */
        public override fun deserialize(stream: CodedInputStream): Empty {
            val unknownFields = mutableListOf<UnknownField>()
            // Empty declares no fields, so every tag read before the terminating 0 is treated as
            // unknown.
            while (true) {
                val tag = stream.readTag()
                if (tag == 0) {
                    break
                }

                val unknown = stream.readUnknownField(tag)
                // Null results from readUnknownField are dropped rather than stored.
                if (unknown != null) unknownFields += unknown
            }
            return Empty(unknownFields = unknownFields)
        }
    }
}
