/*
 * Struct keeps a string-keyed map of Value messages plus any unknown fields, and converts them to
 * and from the protobuf wire format. The companion decodes a stream tag by tag into a fresh map
 * and list, then hands both to the constructor. requiredSize is computed once from those same
 * fields at construction. serialize writes the map as field 1, then the unknown fields in the
 * order they were read. equals, hashCode and toString all cover exactly these two properties.
 */
package com.google.protobuf

import io.github.timortel.kmpgrpc.core.io.CodedInputStream
import io.github.timortel.kmpgrpc.core.io.CodedOutputStream
import io.github.timortel.kmpgrpc.core.io.DataSize
import io.github.timortel.kmpgrpc.core.message.Message
import io.github.timortel.kmpgrpc.core.message.MessageCompanion
import io.github.timortel.kmpgrpc.core.message.MessageDeserializer
import io.github.timortel.kmpgrpc.core.message.UnknownField
import io.github.timortel.kmpgrpc.shared.internal.io.DataType

class Struct(
    val fieldsMap: Map<String, Value> = emptyMap(),
    val unknownFields: List<UnknownField> = emptyList()
) : Message {
    companion object : MessageCompanion, MessageDeserializer<Struct> {
        private const val FULL_NAME = "google.protobuf.Struct"

        override val fullName: String
            get() = FULL_NAME

        override fun deserialize(stream: CodedInputStream): Struct {
            val unknownFields_ = mutableListOf<UnknownField>()
            val fieldsMap = mutableMapOf<String, Value>()
            while (true) {
                when (val tag_ = stream.readTag()) {
                    0 -> break
                    // Tag 10 is field 1 with wire type 2 (1 shl 3 or 2), the length-delimited form
                    // each map entry uses; the empty string and a new Value are passed as the key
                    // and value defaults, and the two lambdas read one key and one Value.
                    10 -> stream.readMapEntry(
                        fieldsMap,
                        DataType.STRING,
                        DataType.MESSAGE,
                        "",
                        Value(),
                        { readString() },
                        { readMessage(Value) })

                    else -> {
                        // Unrecognised tags are kept so that serializing the result writes them
                        // out again; a null result is dropped rather than stored.
                        val unknownField_ = stream.readUnknownField(tag_)
                        if (unknownField_ != null) unknownFields_ += unknownField_
                    }
                }
            }
            return Struct(fieldsMap, unknownFields_)
        }
    }

    /**
     * This is evaluated once at construction rather than on each access, so it reflects the map
     * and unknown fields given to the constructor.
     */
    override val requiredSize: Int = run {
        DataSize.computeMapSize(
            1,
            fieldsMap,
            DataSize::computeStringSize,
            DataSize::computeMessageSize
        )
    } + DataSize.computeUnknownFieldsRequiredSize(unknownFields)


    override val fullName: String
        get() = FULL_NAME

    override fun serialize(stream: CodedOutputStream) {
        stream.writeMap(1, fieldsMap, DataSize::computeStringSize, DataSize::computeMessageSize, CodedOutputStream::writeString, { fieldNumber, value -> writeMessage(fieldNumber, value) })
        stream.writeUnknownFields(unknownFields)
    }

    override fun equals(other: kotlin.Any?): Boolean {
        if (other === this) return true
        if (other !is Struct) return false
        if (fieldsMap != other.fieldsMap) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    override fun hashCode(): Int {
        var result = fieldsMap.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override fun toString(): String = buildString {
        append("Struct")
        append("{")
        append("fieldsMap")
        append("=")
        append(fieldsMap.toString())
        append(", ")
        append("unknownFields")
        append("=")
        append(unknownFields.toString())
        append("}")
    }

    fun copy(
        fieldsMap: Map<String, Value> = this.fieldsMap,
        unknownFields: List<UnknownField> = this.unknownFields
    ): Struct = Struct(fieldsMap, unknownFields)
}
