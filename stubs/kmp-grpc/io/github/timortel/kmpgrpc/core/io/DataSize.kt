// Replacement for io.github.timortel:kmp-grpc-core (not served on Maven Central): only the members this project calls.
package io.github.timortel.kmpgrpc.core.io

import io.github.timortel.kmpgrpc.core.message.Message
import io.github.timortel.kmpgrpc.core.message.UnknownField

/**
 * Byte counts of encoded fields, tag included unless the name says NoTag. They match what
 * [CodedOutputStream] writes.
 */
object DataSize {
    fun computeTagSize(fieldNumber: Int): Int = computeVarint32Size(WireFormat.makeTag(fieldNumber, 0))

    fun computeStringSize(fieldNumber: Int, value: String): Int = computeTagSize(fieldNumber) + computeStringSizeNoTag(value)

    fun computeStringSizeNoTag(value: String): Int {
        val length = value.encodeToByteArray().size
        return computeVarint32Size(length) + length
    }

    fun computeByteArraySize(fieldNumber: Int, value: ByteArray): Int =
        computeTagSize(fieldNumber) + computeVarint32Size(value.size) + value.size

    fun computeMessageSize(fieldNumber: Int, value: Message): Int = computeTagSize(fieldNumber) + computeMessageSizeNoTag(value)

    fun computeMessageSizeNoTag(value: Message): Int = computeVarint32Size(value.requiredSize) + value.requiredSize

    fun computeEnumSize(fieldNumber: Int, value: Int): Int = computeInt32Size(fieldNumber, value)

    fun computeInt32Size(fieldNumber: Int, value: Int): Int = computeTagSize(fieldNumber) + computeVarint64Size(value.toLong())

    fun computeInt64Size(fieldNumber: Int, value: Long): Int = computeTagSize(fieldNumber) + computeVarint64Size(value)

    fun computeUInt32Size(fieldNumber: Int, value: UInt): Int = computeTagSize(fieldNumber) + computeVarint64Size(value.toLong())

    fun computeUInt64Size(fieldNumber: Int, value: ULong): Int = computeTagSize(fieldNumber) + computeVarint64Size(value.toLong())

    fun computeBoolSize(fieldNumber: Int, value: Boolean): Int = computeTagSize(fieldNumber) + 1

    fun computeDoubleSize(fieldNumber: Int, value: Double): Int = computeTagSize(fieldNumber) + 8

    fun computeFloatSize(fieldNumber: Int, value: Float): Int = computeTagSize(fieldNumber) + 4

    fun <K, V> computeMapSize(
        fieldNumber: Int,
        map: Map<K, V>,
        getKeySize: (Int, K) -> Int,
        getValueSize: (Int, V) -> Int
    ): Int = map.entries.sumOf { (key, value) ->
        val entrySize = getKeySize(1, key) + getValueSize(2, value)
        computeTagSize(fieldNumber) + computeVarint32Size(entrySize) + entrySize
    }

    fun computeUnknownFieldsRequiredSize(fields: List<UnknownField>): Int = fields.sumOf { computeUnknownFieldSize(it) }

    private fun computeUnknownFieldSize(field: UnknownField): Int = computeTagSize(field.number) + when (field) {
        is UnknownField.Varint -> computeVarint64Size(field.value)
        is UnknownField.Fixed32 -> 4
        is UnknownField.Fixed64 -> 8
        is UnknownField.LengthDelimited -> computeVarint32Size(field.value.size) + field.value.size
        is UnknownField.Group -> computeUnknownFieldsRequiredSize(field.values) + computeTagSize(field.number)
    }

    internal fun computeVarint32Size(value: Int): Int = computeVarint64Size(value.toLong() and 0xFFFFFFFFL)

    internal fun computeVarint64Size(value: Long): Int {
        var v = value
        var size = 1
        while (v and 0x7FL.inv() != 0L) {
            size++
            v = v ushr 7
        }
        return size
    }
}
