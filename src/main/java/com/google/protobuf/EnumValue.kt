/*
 * Holds one protobuf enum value as an immutable message: a name, a number, a repeated list of
 * Option messages, and any unknown fields kept from parsing. The init block computes requiredSize
 * once, skipping an empty name, a zero number and an empty list in the same way serialize skips
 * them, so the size matches what is written. The companion parses a stream tag by tag into local
 * variables and then builds one instance from them. Unknown tags are kept and written back out,
 * and equals and hashCode compare them along with the three known fields.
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
 * Enum value definition.
 *
 * @property name Enum value name.
 * @property number Enum value number.
 * @property optionsList Protocol buffer options.
 * @property unknownFields Left-over fields in binary format which aren't in the message.
 */
@StabilityInferred(parameters = 0)
public class EnumValue(
    public val name: String = "",
    public val number: Int = 0,
    public val optionsList: List<Option> = emptyList(),
    public val unknownFields: List<UnknownField> = emptyList(),
) : Message {
    /**
     * Reads the companion's name, so an instance and its companion always report the same type
     * name.
     */
    public override val fullName: String
        get() = EnumValue.fullName

    public override val requiredSize: Int

    init {
        var size = 0
        if (name != "") {
            size += DataSize.computeStringSize(1, name)
        }
        if (number != 0) {
            size += DataSize.computeInt32Size(2, number)
        }
        if (optionsList.isNotEmpty()) {
            // Each Option carries its own tag, so the tag size is counted once per element: two
            // options whose untagged sizes are 5 and 7 give 12 + 2 × 1 = 14 bytes.
            val tagSize = DataSize.computeTagSize(3)
            var memoizedDataSize = 0
            for (element in optionsList) {
                memoizedDataSize += DataSize.computeMessageSizeNoTag(element)
            }
            size += memoizedDataSize + tagSize * optionsList.size
        }
        // Unknown fields are counted because serialize writes them back out as well.
        size += DataSize.computeUnknownFieldsRequiredSize(unknownFields)
        requiredSize = size
    }

    public override fun serialize(stream: CodedOutputStream) {
        if (name != "") {
            stream.writeString(1, name)
        }
        if (number != 0) {
            stream.writeInt32(2, number)
        }
        stream.writeMessageArray(3, optionsList)

        stream.writeUnknownFields(unknownFields)
    }

    public override fun serialize(): ByteArray =
        super.serialize()

    public override fun equals(other: kotlin.Any?): Boolean {
        if (this === other) return true
        if (other !is EnumValue) return false

        if (name != other.name) return false
        if (number != other.number) return false
        // List equality goes element by element in order, so the same options in a different order
        // are unequal.
        if (optionsList != other.optionsList) return false
        if (unknownFields != other.unknownFields) return false

        return true
    }

    public override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + number.hashCode()
        result = 31 * result + optionsList.hashCode()

        result = 31 * result + unknownFields.hashCode()
        return result
    }

    public override fun toString(): String = buildString {
        append("EnumValue")
        append("{")
        append("name")
        append("=")
        append(name.toString())
        append(", ")
        append("number")
        append("=")
        append(number.toString())
        append(", ")
        append("optionsList")
        append("=")
        append(optionsList.toString())
        append(", ")
        append("unknownFields")
        append("=")
        append(unknownFields.toString())
        append("}")
    }

    public fun copy(
        name: String = this.name,
        number: Int = this.number,
        optionsList: List<Option> = this.optionsList,
        unknownFields: List<UnknownField> = this.unknownFields,
    ): EnumValue = EnumValue(name, number, optionsList, unknownFields)

    public companion object : MessageCompanion, MessageDeserializer<EnumValue> {
        public override val fullName: String = "google.protobuf.EnumValue"

        public override fun deserialize(stream: CodedInputStream): EnumValue {
            var name: String = ""
            var number: Int = 0
            val optionsList = mutableListOf<Option>()
            val unknownFields = mutableListOf<UnknownField>()

            // Tags combine the field number and the wire type: 10 is field 1, length-delimited; 16
            // is field 2, varint; 26 is field 3, length-delimited. The loop ends when readTag
            // returns 0.
            while (true) {
                val tag = stream.readTag()
                when (tag) {
                    // A repeated name or number tag overwrites the earlier value, so the last one
                    // wins.
                    10 -> name = stream.readString()
                    16 -> number = stream.readInt32()
                    26 -> {
                        optionsList += stream.readMessage(Option)
                    }
                    0 -> break
                    else -> stream.readUnknownField(tag)?.also { unknownFields.add(it) }
                }
            }
            return EnumValue(
                name = name,
                number = number,
                optionsList = optionsList,
                unknownFields = unknownFields,
            )
        }
    }
}
