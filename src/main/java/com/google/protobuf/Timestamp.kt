/*
 * Timestamp holds a seconds count and a nanosecond part plus unknown fields, and moves them to and
 * from the protobuf wire format. deserialize loops over tags until readTag gives 0, starting both
 * numbers at 0 so that an absent field decodes as zero. The size computation and serialize both
 * skip zero values, so a default Timestamp with no unknown fields needs 0 bytes and writes
 * nothing. The size computation and serialize must keep following the same skipping rule.
 */
package com.google.protobuf

import io.github.timortel.kmpgrpc.core.io.CodedInputStream
import io.github.timortel.kmpgrpc.core.io.CodedOutputStream
import io.github.timortel.kmpgrpc.core.io.DataSize
import io.github.timortel.kmpgrpc.core.message.Message
import io.github.timortel.kmpgrpc.core.message.MessageCompanion
import io.github.timortel.kmpgrpc.core.message.MessageDeserializer
import io.github.timortel.kmpgrpc.core.message.UnknownField

class Timestamp(
    val seconds: Long = 0,
    val nanos: Int = 0,
    val unknownFields: List<UnknownField> = emptyList()
) : Message {
    companion object : MessageCompanion, MessageDeserializer<Timestamp> {
        private const val FULL_NAME = "google.protobuf.Timestamp"

        override val fullName: String
            get() = FULL_NAME

        override fun deserialize(stream: CodedInputStream): Timestamp {
            val unknownFields_ = mutableListOf<UnknownField>()
            var seconds: Long = 0
            var nanos: Int = 0
            while (true) {
                when (val tag_ = stream.readTag()) {
                    0 -> break
                    // Tag 8 is field 1 as a varint (1 shl 3 or 0); if it appears twice the later
                    // value wins, because the variable is simply reassigned.
                    8 -> {
                        seconds = stream.readInt64()
                    }
                    // Tag 16 is field 2 as a varint (2 shl 3 or 0).
                    16 -> {
                        nanos = stream.readInt32()
                    }
                    else -> {
                        val unknownField_ = stream.readUnknownField(tag_)
                        if (unknownField_ != null) unknownFields_ += unknownField_
                    }
                }
            }
            return Timestamp(seconds, nanos, unknownFields_)
        }
    }

    /**
     * This is computed once at construction, and each branch mirrors a guard in serialize, so for
     * seconds = 0 and nanos = 5 only the nanos field is counted.
     */
    override val requiredSize: Int = run {
        (if (seconds == 0L) {
            0
        } else {
            DataSize.computeInt64Size(1, seconds)
        }) + (if (nanos == 0) {
            0
        } else {
            DataSize.computeInt32Size(2, nanos)
        })
    } + DataSize.computeUnknownFieldsRequiredSize(unknownFields)


    override val fullName: String
        get() = FULL_NAME

    override fun serialize(stream: CodedOutputStream) {
        if (seconds != 0L) stream.writeInt64(1, seconds)
        if (nanos != 0) stream.writeInt32(2, nanos)
        stream.writeUnknownFields(unknownFields)
    }

    override fun equals(other: kotlin.Any?): Boolean {
        if (other === this) return true
        if (other !is Timestamp) return false
        if (seconds != other.seconds) return false
        if (nanos != other.nanos) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Combines all three fields with the usual 31 multiplier, covering the same fields that equals
     * compares, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = seconds.hashCode()
        result = 31 * result + nanos.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override fun toString(): String = buildString {
        append("Timestamp")
        append("{")
        append("seconds")
        append("=")
        append(seconds.toString())
        append(", ")
        append("nanos")
        append("=")
        append(nanos.toString())
        append(", ")
        append("unknownFields")
        append("=")
        append(unknownFields.toString())
        append("}")
    }

    fun copy(
        seconds: Long = this.seconds,
        nanos: Int = this.nanos,
        unknownFields: List<UnknownField> = this.unknownFields
    ): Timestamp = Timestamp(seconds, nanos, unknownFields)
}
