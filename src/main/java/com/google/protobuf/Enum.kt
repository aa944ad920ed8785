/*
 * Holds a protobuf enum type description as an immutable message and converts it to and from the
 * protobuf wire format. The constructor precomputes the encoded size, serialize writes the known
 * fields in field-number order, and the companion's deserialize reads tags until tag 0 and
 * rebuilds an instance. Fields at their default value (empty string, empty list, SYNTAX_PROTO2,
 * unset source context) are neither counted nor written. Unrecognized tags are kept as unknown
 * fields and written back after the known fields.
 */
package com.google.protobuf

import io.github.timortel.kmpgrpc.core.io.CodedInputStream
import io.github.timortel.kmpgrpc.core.io.CodedOutputStream
import io.github.timortel.kmpgrpc.core.io.DataSize
import io.github.timortel.kmpgrpc.core.message.Message
import io.github.timortel.kmpgrpc.core.message.MessageCompanion
import io.github.timortel.kmpgrpc.core.message.MessageDeserializer
import io.github.timortel.kmpgrpc.core.message.UnknownField

/**
 * Enum type definition.
 *
 * @param enumvalueList Enum value definitions.
 * @param optionsList Protocol buffer options.
 * @param source_context The source context.
 * @param edition The source edition string.
 */
class Enum(
    val name: String = "",
    val enumvalueList: List<EnumValue> = listOf(),
    val optionsList: List<Option> = listOf(),
    source_context: SourceContext? = null,
    val syntax: Syntax = Syntax.SYNTAX_PROTO2,
    val edition: String = "",
    val unknownFields: List<UnknownField> = listOf()
) : Message {
    // An absent source context is replaced by an empty one, but remembered as unset
    val source_context: SourceContext = source_context ?: SourceContext()
    /**
     * Records whether a source context was actually passed, since the property above is never
     * null; only a passed context is sized and serialized as field 4.
     */
    val isSource_contextSet: Boolean = (source_context != null)
    override val fullName: String = Companion.fullName
    /**
     * Computed once in init and must match exactly what serialize writes, so every condition here
     * mirrors one in serialize.
     */
    override val requiredSize: Int
    init {
        var size = 0
        size += if (name == "") {
            0
        } else {
            DataSize.computeStringSize(1, name)
        }
        size += if (enumvalueList.isEmpty()) {
            0
        } else {
            // Each element costs its size without tag plus one field-2 tag, so three values add
            // three tag sizes on top of the summed element sizes.
            enumvalueList.sumOf { v -> DataSize.computeMessageSizeNoTag(v) } + enumvalueList.size * DataSize.computeTagSize(2)
        }
        size += if (optionsList.isEmpty()) {
            0
        } else {
            optionsList.sumOf { v -> DataSize.computeMessageSizeNoTag(v) } + optionsList.size * DataSize.computeTagSize(3)
        }
        size += if (!isSource_contextSet) {
            0
        } else {
            DataSize.computeMessageSize(4, this.source_context)
        }
        // SYNTAX_PROTO2 is skipped, matching deserialize, which starts from SYNTAX_PROTO2 when
        // field 5 is absent.
        size += if (syntax == Syntax.SYNTAX_PROTO2) {
            0
        } else {
            DataSize.computeEnumSize(5, syntax.number)
        }
        size += if (edition == "") {
            0
        } else {
            DataSize.computeStringSize(6, edition)
        }
        size += DataSize.computeUnknownFieldsRequiredSize(unknownFields)
        requiredSize = size
    }
    override fun serialize(stream: CodedOutputStream) {
        if (name != "") {
            stream.writeString(1, name)
        }
        // Repeated fields are written one element per tag, in list order.
        stream.writeMessageArray(2, enumvalueList)
        stream.writeMessageArray(3, optionsList)
        if (isSource_contextSet) {
            stream.writeMessage(4, source_context)
        }
        if (syntax != Syntax.SYNTAX_PROTO2) {
            stream.writeEnum(5, syntax.number)
        }
        if (edition != "") {
            stream.writeString(6, edition)
        }
        stream.writeUnknownFields(unknownFields)
    }
    /**
     * Compares the substituted source_context rather than isSource_contextSet, so an instance with
     * no context equals one given an empty SourceContext.
     */
    override fun equals(other: kotlin.Any?): Boolean {
        if (other === this) return true
        if (other !is Enum) return false
        if (name != other.name) return false
        if (enumvalueList != other.enumvalueList) return false
        if (optionsList != other.optionsList) return false
        if (source_context != other.source_context) return false
        if (syntax != other.syntax) return false
        if (edition != other.edition) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }
    /**
     * Combines the same fields equals checks, in the same order, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + enumvalueList.hashCode()
        result = 31 * result + optionsList.hashCode()
        result = 31 * result + source_context.hashCode()
        result = 31 * result + syntax.hashCode()
        result = 31 * result + edition.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }
    override fun toString(): String = buildString {
        append("Enum")
        append("{")
        append("name")
        append("=")
        append(name.toString())
        append(", ")
        append("enumvalueList")
        append("=")
        append(enumvalueList.toString())
        append(", ")
        append("optionsList")
        append("=")
        append(optionsList.toString())
        append(", ")
        append("source_context")
        append("=")
        append(source_context.toString())
        append(", ")
        append("syntax")
        append("=")
        append(syntax.toString())
        append(", ")
        append("edition")
        append("=")
        append(edition.toString())
        append(", ")
        append("unknownFields")
        append("=")
        append(unknownFields.toString())
        append("}")
    }
    /**
     * The identity check keeps the context unset only when the original had none and the caller
     * left the default; passing any other SourceContext instance marks it set.
     */
    fun copy(
        name: String = this.name,
        enumvalueList: List<EnumValue> = this.enumvalueList,
        optionsList: List<Option> = this.optionsList,
        source_context: SourceContext = this.source_context,
        syntax: Syntax = this.syntax,
        edition: String = this.edition,
        unknownFields: List<UnknownField> = this.unknownFields
    ): Enum = Enum(name, enumvalueList, optionsList, if (isSource_contextSet || source_context !== this.source_context) source_context else null, syntax, edition, unknownFields)
    public companion object : MessageCompanion, MessageDeserializer<Enum> {
        override val fullName: String = "google.protobuf.Enum"
        override fun deserialize(stream: CodedInputStream): Enum {
            var name: String = ""
            val enumvalueList: MutableList<EnumValue> = mutableListOf<EnumValue>()
            val optionsList: MutableList<Option> = mutableListOf<Option>()
            var source_context: SourceContext? = null
            var syntax: Syntax = Syntax.SYNTAX_PROTO2
            var edition: String = ""
            val unknownFields: MutableList<UnknownField> = mutableListOf<UnknownField>()
            while (true) {
                when (val tag = stream.readTag()) {
                    // Tag 0 signals end of input, so the accumulated values become the result.
                    0 -> return Enum(name, enumvalueList, optionsList, source_context, syntax, edition, unknownFields)
                    // Tags combine field number and wire type: 10 is field 1 length-delimited, and
                    // 40 is field 5 varint.
                    10 -> {
                        name = stream.readString()
                    }
                    // Repeated fields append on every occurrence, whereas the singular fields are
                    // overwritten, so their last occurrence wins.
                    18 -> {
                        enumvalueList.add(stream.readMessage(EnumValue))
                    }
                    26 -> {
                        optionsList.add(stream.readMessage(Option))
                    }
                    34 -> {
                        source_context = stream.readMessage(SourceContext)
                    }
                    40 -> {
                        syntax = Syntax.getEnumForNumber(stream.readEnum())
                    }
                    50 -> {
                        edition = stream.readString()
                    }
                    else -> {
                        // Any other tag is read as an unknown field and kept for reserialization;
                        // a null result is dropped.
                        val unknown = stream.readUnknownField(tag)
                        if (unknown != null) unknownFields.add(unknown)
                    }
                }
            }
        }
    }
}
