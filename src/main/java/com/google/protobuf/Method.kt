/*
 * Represents a protobuf Method message as an immutable data class and converts it to and from the
 * wire format. requiredSize and serialize follow the same rule: a field at its default (empty
 * string, false, SYNTAX_PROTO2, empty list) is neither counted nor written, so both must change
 * together. The companion's deserialize starts local variables at those same defaults and reads
 * tags until it gets 0. It builds the Method only at the end and keeps unrecognized tags as
 * unknown fields.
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
 * ``` protobuf
 * message Method {
 *   string name = 1;
 *   string request_type_url = 2;
 *   bool request_streaming = 3;
 *   string response_type_url = 4;
 *   bool response_streaming = 5;
 *   repeated Option options = 6;
 *   Syntax syntax = 7 [deprecated = true];
 *   string edition = 8 [deprecated = true];
 * }
 * ```
 */
@Suppress("UNCHECKED_CAST", "MemberVisibilityCanBePrivate")
@StabilityInferred(parameters = 0)
data class Method(
    val name: String = "",
    val request_type_url: String = "",
    val request_streaming: Boolean = false,
    val response_type_url: String = "",
    val response_streaming: Boolean = false,
    val optionsList: List<Option> = emptyList(),
    @Deprecated(message = "Set deprecated by protobuf option")
    val syntax: Syntax = Syntax.SYNTAX_PROTO2,
    @Deprecated(message = "Set deprecated by protobuf option")
    val edition: String = "",
    val unknownFields: List<UnknownField> = emptyList(),
) : Message {
    /**
     * Instances report the same name as the companion, "google.protobuf.Method".
     */
    override val fullName: String = Companion.fullName

    // Fields holding their default value are not written and take no space.
    override val requiredSize: Int = (if (name == "") 0 else DataSize.computeStringSize(1, name)) + (if (request_type_url == "") 0 else DataSize.computeStringSize(
        2, request_type_url
    )) + (if (!request_streaming) 0 else DataSize.computeBoolSize(3, request_streaming)) + (if (response_type_url == "") 0 else DataSize.computeStringSize(
        4, response_type_url
    )) + (if (!response_streaming) 0 else DataSize.computeBoolSize(
        5,
        response_streaming
    )) + (if (optionsList.isEmpty()) 0 else {
        val dataSize = optionsList.sumOf { DataSize.computeMessageSizeNoTag(it) }
        val tagSize = DataSize.computeTagSize(6)
        // Each Option adds its body size plus one field-6 tag, so two options add 2 ×
        // computeTagSize(6).
        dataSize + optionsList.size * tagSize
    }) + (if (syntax == Syntax.SYNTAX_PROTO2) 0 else DataSize.computeEnumSize(
        7, syntax.number
    )) + (if (edition == "") 0 else DataSize.computeStringSize(
        8,
        edition
    )) + DataSize.computeUnknownFieldsRequiredSize(unknownFields)

    /**
     * Writes all present fields of this [Method] to the given [stream].
     */
    override fun serialize(stream: CodedOutputStream) {
        // Fields are written in ascending field-number order, and unknown fields come last.
        if (name != "") stream.writeString(1, name)
        if (request_type_url != "") stream.writeString(2, request_type_url)
        if (request_streaming) stream.writeBool(3, request_streaming)
        if (response_type_url != "") stream.writeString(4, response_type_url)
        if (response_streaming) stream.writeBool(5, response_streaming)
        // Each Option is written under field 6 with its own tag, which matches the per-element tag
        // count in requiredSize.
        stream.writeMessageArray(6, optionsList)
        // Syntax goes out as its number. SYNTAX_PROTO2 is skipped because deserialize falls back
        // to it when field 7 is absent.
        if (syntax != Syntax.SYNTAX_PROTO2) stream.writeEnum(7, syntax.number)
        if (edition != "") stream.writeString(8, edition)
        stream.writeUnknownFields(unknownFields)
    }

    companion object : MessageCompanion, MessageDeserializer<Method> {
        override val fullName: String = "google.protobuf.Method"

        /**
         * Create a [Method] by reading from a [CodedInputStream].
         */
        override fun deserialize(stream: CodedInputStream): Method {
            // These locals start at the constructor defaults, so any field missing from the input
            // decodes to its default.
            val unknownFields: MutableList<UnknownField> = mutableListOf()
            var name: String = ""
            var request_type_url: String = ""
            var request_streaming: Boolean = false
            var response_type_url: String = ""
            var response_streaming: Boolean = false
            val optionsList: MutableList<Option> = mutableListOf()
            var syntax: Syntax = Syntax.SYNTAX_PROTO2
            var edition: String = ""

            while (true) {
                val tag = stream.readTag()
                // Each tag is the field number × 8 plus the wire type. For example, 10 = 1×8+2 is
                // a length-delimited string and 24 = 3×8+0 is a varint bool. A scalar field seen
                // twice keeps its last value because each read overwrites.
                when (tag) {
                    0 -> break
                    10 -> name = stream.readString()
                    18 -> request_type_url = stream.readString()
                    24 -> request_streaming = stream.readBool()
                    34 -> response_type_url = stream.readString()
                    40 -> response_streaming = stream.readBool()
                    // Options are appended in wire order and never replaced.
                    50 -> optionsList.add(stream.readMessage(Option))
                    // The raw enum number is mapped back to a Syntax through the companion lookup.
                    56 -> syntax =
                        Syntax.Companion.getEnumForNumber(stream.readEnum())

                    // The deprecated fields are still decoded and kept like any other field.
                    66 -> edition = stream.readString()
                    else -> stream.readUnknownField(tag)?.let { unknownFields.add(it) }
                }
            }

            // Arguments are passed by position in the constructor's order, so any change to the
            // field order must be made here too.
            return Method(
                name,
                request_type_url,
                request_streaming,
                response_type_url,
                response_streaming,
                optionsList,
                syntax,
                edition,
                unknownFields
            )
        }
    }
}
