/*
 * Models the google.protobuf.UInt32Value message: one unsigned 32-bit value plus any fields the
 * reader did not recognise. Field 1 goes out as a varint only when it is nonzero, so requiredSize,
 * serialize and deserialize all treat zero as absent. The companion reads tags until it gets a
 * zero tag and gathers the other fields, which serialize writes back after the value.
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
class UInt32Value(
    val value: UInt = 0u,
    val unknownFields: List<UnknownField> = listOf(),
) : Message {

	override val fullName: String = Companion.fullName

	/**
	 * Computed once at construction. It skips field 1 for zero exactly as serialize does, so the
	 * byte count matches what gets written.
	 */
	override val requiredSize = 0 +
			(if (value == 0u) 0 else DataSize.computeUInt32Size(1, value)) +
			DataSize.computeUnknownFieldsRequiredSize(unknownFields)

	override fun serialize(stream: CodedOutputStream) {
		if (value != 0u) stream.writeUInt32(1, value)
		stream.writeUnknownFields(unknownFields)
	}

	override fun equals(other: kotlin.Any?): Boolean {
		if (other === this) {
			return true
		}
		if (other !is UInt32Value) {
			return false
		}
		// Unknown fields are compared too, so two messages with the same value but different extra
		// fields are not equal.
		if (value != other.value) {
			return false
		}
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
		append("UInt32Value")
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
		value: UInt = this.value,
		unknownFields: List<UnknownField> = this.unknownFields,
	): UInt32Value = UInt32Value(value, unknownFields)

	companion object : MessageCompanion, MessageDeserializer<UInt32Value> {
		override val fullName: String = "google.protobuf.UInt32Value"

		override fun deserialize(stream: CodedInputStream): UInt32Value {
			val unknownFields = mutableListOf<UnknownField>()
			var value: UInt = 0u
			while (true) {
				// Tag 8 is field number 1 shifted left three bits, with wire type 0 (varint). If
				// field 1 appears more than once, each read overwrites the last, so the final
				// value wins.
				when (val tag_ = stream.readTag()) {
					0 -> break
					// field 1, varint
					8 -> value = stream.readUInt32()
					else -> stream.readUnknownField(tag_)?.let(unknownFields::add)
				}
			}
			return UInt32Value(value, unknownFields)
		}
	}
}
