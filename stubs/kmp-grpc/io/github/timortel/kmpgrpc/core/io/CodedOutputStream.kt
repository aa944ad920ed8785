// Replacement for io.github.timortel:kmp-grpc-core (not served on Maven Central): only the members this project calls.
package io.github.timortel.kmpgrpc.core.io

import io.github.timortel.kmpgrpc.core.message.Message
import io.github.timortel.kmpgrpc.core.message.UnknownField
import java.io.OutputStream

/**
 * Writes protobuf fields in the wire format: varints, little-endian fixed32/fixed64 and
 * length-delimited values, each after its tag.
 */
class CodedOutputStream(private val output: OutputStream) {

    fun flush() = output.flush()

    fun writeTag(fieldNumber: Int, wireType: Int) = writeRawVarint32(WireFormat.makeTag(fieldNumber, wireType))

    fun writeString(fieldNumber: Int, value: String) {
        writeTag(fieldNumber, WireFormat.LENGTH_DELIMITED)
        writeStringNoTag(value)
    }

    fun writeStringArray(fieldNumber: Int, values: List<String>) {
        values.forEach { writeString(fieldNumber, it) }
    }

    fun writeBytes(fieldNumber: Int, value: ByteArray) {
        writeTag(fieldNumber, WireFormat.LENGTH_DELIMITED)
        writeRawVarint32(value.size)
        output.write(value)
    }

    fun writeMessage(fieldNumber: Int, value: Message) {
        writeTag(fieldNumber, WireFormat.LENGTH_DELIMITED)
        writeRawVarint32(value.requiredSize)
        value.serialize(this)
    }

    fun writeMessageArray(fieldNumber: Int, values: List<Message>) {
        values.forEach { writeMessage(fieldNumber, it) }
    }

    fun writeEnum(fieldNumber: Int, value: Int) = writeInt32(fieldNumber, value)

    fun writeInt32(fieldNumber: Int, value: Int) {
        writeTag(fieldNumber, WireFormat.VARINT)
        // A negative int32 is sign-extended to 64 bits and takes ten bytes.
        writeRawVarint64(value.toLong())
    }

    fun writeInt64(fieldNumber: Int, value: Long) {
        writeTag(fieldNumber, WireFormat.VARINT)
        writeRawVarint64(value)
    }

    fun writeUInt32(fieldNumber: Int, value: UInt) {
        writeTag(fieldNumber, WireFormat.VARINT)
        writeRawVarint64(value.toLong())
    }

    fun writeUInt64(fieldNumber: Int, value: ULong) {
        writeTag(fieldNumber, WireFormat.VARINT)
        writeRawVarint64(value.toLong())
    }

    fun writeBool(fieldNumber: Int, value: Boolean) {
        writeTag(fieldNumber, WireFormat.VARINT)
        output.write(if (value) 1 else 0)
    }

    fun writeDouble(fieldNumber: Int, value: Double) {
        writeTag(fieldNumber, WireFormat.FIXED64)
        writeRawLittleEndian64(value.toRawBits())
    }

    fun writeFloat(fieldNumber: Int, value: Float) {
        writeTag(fieldNumber, WireFormat.FIXED32)
        writeRawLittleEndian32(value.toRawBits())
    }

    /**
     * Each entry is a length-delimited message with the key as field 1 and the value as field 2.
     */
    fun <K, V> writeMap(
        fieldNumber: Int,
        map: Map<K, V>,
        getKeySize: (Int, K) -> Int,
        getValueSize: (Int, V) -> Int,
        writeKey: CodedOutputStream.(Int, K) -> Unit,
        writeValue: CodedOutputStream.(Int, V) -> Unit
    ) {
        map.forEach { (key, value) ->
            writeTag(fieldNumber, WireFormat.LENGTH_DELIMITED)
            writeRawVarint32(getKeySize(1, key) + getValueSize(2, value))
            writeKey(1, key)
            writeValue(2, value)
        }
    }

    fun writeUnknownFields(fields: List<UnknownField>) {
        fields.forEach { writeUnknownField(it) }
    }

    private fun writeUnknownField(field: UnknownField) {
        when (field) {
            is UnknownField.Varint -> {
                writeTag(field.number, WireFormat.VARINT)
                writeRawVarint64(field.value)
            }
            is UnknownField.Fixed32 -> {
                writeTag(field.number, WireFormat.FIXED32)
                writeRawLittleEndian32(field.value)
            }
            is UnknownField.Fixed64 -> {
                writeTag(field.number, WireFormat.FIXED64)
                writeRawLittleEndian64(field.value)
            }
            is UnknownField.LengthDelimited -> writeBytes(field.number, field.value)
            is UnknownField.Group -> {
                writeTag(field.number, WireFormat.START_GROUP)
                writeUnknownFields(field.values)
                writeTag(field.number, WireFormat.END_GROUP)
            }
        }
    }

    private fun writeStringNoTag(value: String) {
        val bytes = value.encodeToByteArray()
        writeRawVarint32(bytes.size)
        output.write(bytes)
    }

    private fun writeRawVarint32(value: Int) = writeRawVarint64(value.toLong() and 0xFFFFFFFFL)

    private fun writeRawVarint64(value: Long) {
        var v = value
        while (v and 0x7FL.inv() != 0L) {
            output.write(((v and 0x7F) or 0x80).toInt())
            v = v ushr 7
        }
        output.write(v.toInt())
    }

    private fun writeRawLittleEndian32(value: Int) {
        for (i in 0 until 4) output.write((value ushr (8 * i)) and 0xFF)
    }

    private fun writeRawLittleEndian64(value: Long) {
        for (i in 0 until 8) output.write(((value ushr (8 * i)) and 0xFF).toInt())
    }
}
