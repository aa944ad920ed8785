// Replacement for io.github.timortel:kmp-grpc-core (not served on Maven Central): only the members this project calls.
package io.github.timortel.kmpgrpc.core.io

import io.github.timortel.kmpgrpc.core.message.Message
import io.github.timortel.kmpgrpc.core.message.MessageDeserializer
import io.github.timortel.kmpgrpc.core.message.UnknownField
import io.github.timortel.kmpgrpc.shared.internal.io.DataType
import java.io.IOException

/**
 * Reads protobuf fields from an encoded message. [readTag] gives 0 at the end of the input (or of
 * the embedded message being read).
 */
class CodedInputStream(private val buffer: ByteArray) {
    private var position = 0
    private var limit = buffer.size

    fun readTag(): Int {
        if (position >= limit) return 0
        val tag = readRawVarint32()
        if (WireFormat.getTagFieldNumber(tag) == 0) throw IOException("Protocol message contained an invalid tag (zero).")
        return tag
    }

    fun readString(): String = readRawBytes(readLength()).decodeToString()

    fun readBytes(): ByteArray = readRawBytes(readLength())

    fun <M : Message> readMessage(deserializer: MessageDeserializer<M>): M = withLimit(readLength()) {
        deserializer.deserialize(this)
    }

    fun readEnum(): Int = readInt32()

    fun readInt32(): Int = readRawVarint64().toInt()

    fun readInt64(): Long = readRawVarint64()

    fun readUInt32(): UInt = readRawVarint64().toUInt()

    fun readUInt64(): ULong = readRawVarint64().toULong()

    fun readBool(): Boolean = readRawVarint64() != 0L

    fun readDouble(): Double = Double.fromBits(readRawLittleEndian64())

    fun readFloat(): Float = Float.fromBits(readRawLittleEndian32())

    /**
     * Reads one map entry (a length-delimited message with the key as field 1 and the value as
     * field 2) into [map]. A missing key or value takes the given default.
     */
    fun <K, V> readMapEntry(
        map: MutableMap<K, V>,
        keyDataType: DataType,
        valueDataType: DataType,
        defaultKey: K,
        defaultValue: V,
        readKey: CodedInputStream.() -> K,
        readValue: CodedInputStream.() -> V
    ) {
        withLimit(readLength()) {
            var key = defaultKey
            var value = defaultValue
            while (true) {
                val tag = readTag()
                when (tag) {
                    0 -> break
                    WireFormat.makeTag(1, keyDataType.wireType) -> key = readKey()
                    WireFormat.makeTag(2, valueDataType.wireType) -> value = readValue()
                    else -> readUnknownField(tag)
                }
            }
            map[key] = value
        }
    }

    /**
     * Reads the value of a field this message does not know. Gives null for the end of a group.
     */
    fun readUnknownField(tag: Int): UnknownField? {
        val number = WireFormat.getTagFieldNumber(tag)
        return when (WireFormat.getTagWireType(tag)) {
            WireFormat.VARINT -> UnknownField.Varint(number, readRawVarint64())
            WireFormat.FIXED64 -> UnknownField.Fixed64(number, readRawLittleEndian64())
            WireFormat.LENGTH_DELIMITED -> UnknownField.LengthDelimited(number, readBytes())
            WireFormat.FIXED32 -> UnknownField.Fixed32(number, readRawLittleEndian32())
            WireFormat.START_GROUP -> {
                val values = mutableListOf<UnknownField>()
                while (true) {
                    val innerTag = readTag()
                    if (innerTag == 0) throw IOException("Group $number is not closed.")
                    if (innerTag == WireFormat.makeTag(number, WireFormat.END_GROUP)) break
                    readUnknownField(innerTag)?.let(values::add)
                }
                UnknownField.Group(number, values)
            }
            WireFormat.END_GROUP -> null
            else -> throw IOException("Protocol message tag had invalid wire type.")
        }
    }

    private inline fun <T> withLimit(length: Int, block: CodedInputStream.() -> T): T {
        if (length > limit - position) throw IOException("Truncated message.")
        val oldLimit = limit
        limit = position + length
        try {
            val result = block()
            position = limit
            return result
        } finally {
            limit = oldLimit
        }
    }

    private fun readLength(): Int {
        val length = readRawVarint32()
        if (length < 0) throw IOException("Negative length.")
        return length
    }

    private fun readRawByte(): Int {
        if (position >= limit) throw IOException("Truncated message.")
        return buffer[position++].toInt() and 0xFF
    }

    private fun readRawBytes(length: Int): ByteArray {
        if (length > limit - position) throw IOException("Truncated message.")
        val bytes = buffer.copyOfRange(position, position + length)
        position += length
        return bytes
    }

    private fun readRawVarint32(): Int = readRawVarint64().toInt()

    private fun readRawVarint64(): Long {
        var result = 0L
        var shift = 0
        while (shift < 64) {
            val b = readRawByte()
            result = result or ((b and 0x7F).toLong() shl shift)
            if (b and 0x80 == 0) return result
            shift += 7
        }
        throw IOException("Malformed varint.")
    }

    private fun readRawLittleEndian32(): Int {
        var result = 0
        for (i in 0 until 4) result = result or (readRawByte() shl (8 * i))
        return result
    }

    private fun readRawLittleEndian64(): Long {
        var result = 0L
        for (i in 0 until 8) result = result or (readRawByte().toLong() shl (8 * i))
        return result
    }
}
