/*
 * Holds the one string field of the google.protobuf.SourceContext message and converts it to and
 * from the protobuf wire format. The init block computes requiredSize from the same empty-string
 * check that serialize uses, so the reported size matches the bytes written. Deserialize in the
 * companion reads tags until it sees tag 0 and then builds a new instance. Unrecognized fields are
 * kept and written back out after the known field.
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
public class SourceContext(
    public val file_name: String = "",
    public val unknownFields: List<UnknownField> = emptyList(),
) : Message {
    public override val fullName: String = FULL_NAME

    /**
     * Computed once in init from the constructor values and not recalculated later.
     */
    public override val requiredSize: Int

    init {
        var tmpRequiredSize = 0
        // An empty name is the proto3 default and is left off the wire, so it adds no bytes here;
        // serialize skips it under the same condition.
        if (file_name != "") {
            tmpRequiredSize += DataSize.computeStringSize(1, file_name)
        }
        tmpRequiredSize += DataSize.computeUnknownFieldsRequiredSize(unknownFields)
        this.requiredSize = tmpRequiredSize
    }

    public override fun serialize(stream: CodedOutputStream) {
        if (file_name != "") {
            stream.writeString(1, file_name)
        }
        // Unknown fields go last, after the known field, whether or not the name was written.
        stream.writeUnknownFields(unknownFields)
    }

    public override fun equals(other: kotlin.Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is SourceContext) {
            return false
        }
        if (file_name != other.file_name) {
            return false
        }
        // List equality is order-sensitive, so the same unknown fields in a different order make
        // two instances unequal.
        if (unknownFields != other.unknownFields) {
            return false
        }
        return true
    }

    public override fun hashCode(): Int {
        var result = file_name.hashCode()
        // Combines both properties with the multiplier 31, matching the two properties that equals
        // compares.
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    public override fun toString(): String {
        val sb = StringBuilder()
        sb.append("SourceContext")
        sb.append("{")
        sb.append("file_name")
        sb.append("=")
        sb.append(file_name.toString())
        sb.append(", ")
        sb.append("unknownFields")
        sb.append("=")
        sb.append(unknownFields.toString())
        sb.append("}")
        return sb.toString()
    }

    public fun copy(
        file_name: String = this.file_name,
        unknownFields: List<UnknownField> = this.unknownFields,
    ): SourceContext {
        return SourceContext(file_name, unknownFields)
    }

    public companion object : MessageCompanion, MessageDeserializer<SourceContext> {
        private const val FULL_NAME: String = "google.protobuf.SourceContext"

        public override val fullName: String
            get() = FULL_NAME

        public override fun deserialize(stream: CodedInputStream): SourceContext {
            val unknownFields = arrayListOf<UnknownField>()
            var file_name = ""

            while (true) {
                // Tag 10 is field number 1 with the length-delimited wire type ((1 shl 3) or 2).
                // If field 1 appears more than once, each read overwrites the last, so the final
                // occurrence wins.
                when (val tag = stream.readTag()) {
                    // A tag of 0 ends the loop and returns what has been collected, so an empty
                    // stream yields an empty name.
                    0 -> return SourceContext(file_name, unknownFields)
                    10 -> file_name = stream.readString()
                    else -> {
                        // Any other tag is passed to readUnknownField, and a null result is simply
                        // dropped.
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
