/*
 * Holds a protobuf ListValue, an ordered list of Value messages, and converts it to and from the
 * wire format. requiredSize and serialize both handle the list as field 1, then count and write
 * any unknown fields after it. The companion's deserialize reads tags until it gets 0 and collects
 * field-1 messages in wire order.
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
 * message ListValue {
 *   repeated Value values = 1;
 * }
 * ```
 */
@Suppress("UNCHECKED_CAST", "MemberVisibilityCanBePrivate")
@StabilityInferred(parameters = 0)
data class ListValue(
    val valuesList: List<Value> = emptyList(),
    val unknownFields: List<UnknownField> = emptyList(),
) : Message {
    override val fullName: String = Companion.fullName

    // Each repeated element carries its own tag plus its length-delimited body.
    override val requiredSize: Int =
        (if (valuesList.isEmpty()) 0 else {
            val dataSize = valuesList.sumOf { DataSize.computeMessageSizeNoTag(it) }
            val tagSize = DataSize.computeTagSize(1)
            // For example, three Values give their three bodies plus 3 × computeTagSize(1).
            dataSize + valuesList.size * tagSize
        }) + DataSize.computeUnknownFieldsRequiredSize(
            unknownFields
        )

    /**
     * Writes all present fields of this [ListValue] to the given [stream].
     */
    override fun serialize(stream: CodedOutputStream) {
        stream.writeMessageArray(1, valuesList)
        stream.writeUnknownFields(unknownFields)
    }

    companion object : MessageCompanion, MessageDeserializer<ListValue> {
        override val fullName: String = "google.protobuf.ListValue"

        /**
         * Create a [ListValue] by reading from a [CodedInputStream].
         */
        override fun deserialize(stream: CodedInputStream): ListValue {
            val unknownFields: MutableList<UnknownField> = mutableListOf()
            val valuesList: MutableList<Value> = mutableListOf()

            while (true) {
                val tag = stream.readTag()
                when (tag) {
                    // A tag of 0 ends the loop. Unknown tags for which readUnknownField returns
                    // null are not kept.
                    0 -> break
                    // Tag 10 is field 1 with wire type 2 (1×8+2). Each occurrence appends one
                    // Value, so the input order is kept.
                    10 -> valuesList.add(stream.readMessage(Value))
                    else -> stream.readUnknownField(tag)?.let { unknownFields.add(it) }
                }
            }

            return ListValue(valuesList, unknownFields)
        }
    }
}
