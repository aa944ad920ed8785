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
 * A Duration represents a signed span of time represented
 * as a count of seconds and fractions of seconds at nanosecond
 * resolution.
 *
 * @property seconds Signed seconds of the span of time.
 * @property nanos Signed fractions of a second at nanosecond resolution of the span
 *       of time.
 */
@StabilityInferred(parameters = 0)
public data class Duration(
    public val seconds: kotlin.Long = 0L,
    public val nanos: kotlin.Int = 0,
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
        var _size = 0
        // Fields equal to zero are not written, as proto3 omits default scalars. These conditions
        // must match serialize exactly, or requiredSize will disagree with the bytes written.
        if (seconds != 0L) {
            _size += DataSize.computeInt64Size(1, seconds)
        }
        if (nanos != 0) {
            _size += DataSize.computeInt32Size(2, nanos)
        }
        // Unknown fields are counted so that fields kept from parsing are written back at full
        // size.
        _size += DataSize.computeUnknownFieldsRequiredSize(unknownFields)
        _size
    }

    /**
     * Serializes this message to the provided [CodedOutputStream].
     */
    public override fun serialize(stream: CodedOutputStream) {
        // Skipping zeros here must mirror requiredSize. A Duration of 0 seconds and 0 nanos with
        // no unknown fields serializes to zero bytes.
        if (seconds != 0L) {
            stream.writeInt64(1, seconds)
        }
        if (nanos != 0) {
            stream.writeInt32(2, nanos)
        }
        // Unknown fields go out after the known ones, so data from a newer schema survives a parse
        // and serialize round trip.
        stream.writeUnknownFields(unknownFields)
    }

    override fun equals(other: kotlin.Any?): Boolean {
        if (other === this) return true

        if (other !is Duration) {
            return false
        }

        if (this.seconds != other.seconds) {
            return false
        }
        if (this.nanos != other.nanos) {
            return false
        }
        return this.unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        // Hashes the same three fields that equals compares, keeping equal messages at equal
        // hashes.
        var result = seconds.hashCode()
        result = 31 * result + nanos.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override fun toString(): String = buildString {
        append("Duration")
        append("{")
        append("seconds")
        append("=")
        append(this@Duration.seconds)
        append(", ")
        append("nanos")
        append("=")
        append(this@Duration.nanos)
        append(", ")
        append("unknownFields")
        append("=")
        append(this@Duration.unknownFields)
        append("}")
    }

    public companion object : MessageDeserializer<Duration>, MessageCompanion {
        private const val NAME: String = "google.protobuf.Duration"

        /**
         * The full proto name of this message. Includes the package and containing message, if any.
         */
        public override val fullName: String
            get() = NAME

        /**
         * Deserializes raw bytes from the [CodedInputStream] to a [Duration] and returns that object.
         */
        public override fun deserialize(stream: CodedInputStream): Duration {
            val unknownFields = mutableListOf<UnknownField>()
            var seconds = 0L
            var nanos = 0
            whileloop@ while (true) {
                val tag = stream.readTag()
                // A tag of 0 ends the loop. Field number 0 is not valid in protobuf, so 0 marks
                // the end of input.
                if (tag == 0) {
                    break@whileloop
                }
                when (tag) {
                    // Tag 8 is (field 1 << 3) | wire type 0 (varint). A repeated occurrence
                    // overwrites, so the last value wins.
                    8 -> {
                        seconds = stream.readInt64()
                    }

                    // Tag 16 is (field 2 << 3) | wire type 0 (varint).
                    16 -> {
                        nanos = stream.readInt32()
                    }

                    else -> {
                        // Any other tag, including fields 1 or 2 with an unexpected wire type,
                        // goes to readUnknownField. Null results are not kept.
                        val unknown = stream.readUnknownField(tag)
                        if (unknown != null) unknownFields += unknown
                    }
                }
            }
            return Duration(
                seconds = seconds,
                nanos = nanos, unknownFields = unknownFields
            )
        }
    }
}
