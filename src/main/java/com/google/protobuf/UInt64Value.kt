/*
 * Models the google.protobuf.UInt64Value message: one unsigned 64-bit value plus any fields the
 * reader did not recognise. A zero value is never written, and a missing field 1 reads back as
 * zero, so zero and absent cannot be told apart. Other fields read by the companion are kept in
 * order and written again after the value, so they survive a read and a write.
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
class UInt64Value(
    val value: ULong = 0uL,
    val unknownFields: List<UnknownField> = listOf(),
) : Message {

	override val fullName: String = Companion.fullName

	/**
	 * The size is fixed when the object is built. Zero adds nothing for field 1, which mirrors the
	 * zero check in serialize.
	 */
	override val requiredSize = 0 +
			(if (value == 0uL) 0 else DataSize.computeUInt64Size(1, value)) +
			DataSize.computeUnknownFieldsRequiredSize(unknownFields)

	override fun serialize(stream: CodedOutputStream) {
		if (value != 0uL) stream.writeUInt64(1, value)
		stream.writeUnknownFields(unknownFields)
	}

	override fun equals(other: kotlin.Any?): Boolean {
		if (other === this) {
			return true
		}
		if (other !is UInt64Value) {
			return false
		}
		if (value != other.value) {
			return false
		}
		// Extra fields take part in equality and in hashCode, which keeps both methods consistent.
		if (unknownFields != other.unknownFields) {
			return false
		}
		return true
	}

	override fun hashCode(): Int {
		var result = value.hashCode()
		result = 31 * result + unknownFields.hashCode()
		return result
	}

	override fun toString(): String = buildString {
		append("UInt64Value")
		append("{")
		append("value")
		append("=")
		append(value.toString())
		append(", ")
		append("unknownFields")
		append("=")
		append(unknownFields.toString())
		append("}")
	}

	fun copy(
		value: ULong = this.value,
		unknownFields: List<UnknownField> = this.unknownFields,
	): UInt64Value = UInt64Value(value, unknownFields)

	companion object : MessageCompanion, MessageDeserializer<UInt64Value> {
		override val fullName: String = "google.protobuf.UInt64Value"

		override fun deserialize(stream: CodedInputStream): UInt64Value {
			val unknownFields = mutableListOf<UnknownField>()
			var value: ULong = 0uL
			while (true) {
				// 8 is (1 << 3) | 0, meaning field 1 with wire type varint. A repeated field 1
				// replaces the earlier value, and a zero tag ends the loop.
				when (val tag_ = stream.readTag()) {
					0 -> break
					// field 1, varint
					8 -> value = stream.readUInt64()
					else -> stream.readUnknownField(tag_)?.let(unknownFields::add)
				}
			}
			return UInt64Value(value, unknownFields)
		}
	}
}
