/*
 * Holds one protobuf Field message as an immutable value and converts it to and from the binary
 * wire format. Construction computes requiredSize at once, and serialize must then write exactly
 * that many bytes. Both skip any field left at its default: zero, empty string, false,
 * TYPE_UNKNOWN, CARDINALITY_UNKNOWN or an empty options list. The companion's deserialize starts
 * from those same defaults, so an omitted field decodes back to its default. Tags it does not
 * handle go into unknownFields, which serialize writes back after the known fields.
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
import io.github.timortel.kmpgrpc.core.message.Enum as kmpEnum

/**
 * A single field of a message type.
 *
 * ``` protobuf
 * message Field {
 *   Kind kind = 1;
 *   Cardinality cardinality = 2;
 *   int32 number = 3;
 *   string name = 4;
 *   string type_url = 6;
 *   int32 oneof_index = 7;
 *   bool packed = 8;
 *   repeated Option options = 9;
 *   string json_name = 10;
 *   string default_value = 11;
 * }
 * ```
 */
@StabilityInferred(parameters = 0)
public class Field(
	public val kind: Kind = Kind.TYPE_UNKNOWN,
	public val cardinality: Cardinality = Cardinality.CARDINALITY_UNKNOWN,
	public val number: Int = 0,
	public val name: String = "",
	public val type_url: String = "",
	public val oneof_index: Int = 0,
	public val packed: Boolean = false,
	public val optionsList: List<Option> = emptyList(),
	public val json_name: String = "",
	public val default_value: String = "",
	public val unknownFields: List<UnknownField> = emptyList(),
) : Message {
	/**
	 * Taken from the companion, so every instance and the deserializer report the same name,
	 * "google.protobuf.Field".
	 */
	override val fullName: String = Companion.fullName

	/**
	 * Must equal the byte count serialize writes; every field serialize skips is counted as zero
	 * here.
	 */
	public override val requiredSize: Int =
		(if (kind == Kind.TYPE_UNKNOWN) 0 else DataSize.computeEnumSize(1, kind.number)) +
				(if (cardinality == Cardinality.CARDINALITY_UNKNOWN) 0 else DataSize.computeEnumSize(2, cardinality.number)) +
				(if (number == 0) 0 else DataSize.computeInt32Size(3, number)) +
				(if (name == "") 0 else DataSize.computeStringSize(4, name)) +
				(if (type_url == "") 0 else DataSize.computeStringSize(6, type_url)) +
				(if (oneof_index == 0) 0 else DataSize.computeInt32Size(7, oneof_index)) +
				(if (!packed) 0 else DataSize.computeBoolSize(8, packed)) +
				(if (optionsList.isEmpty()) 0 else optionsList.sumOf { DataSize.computeMessageSizeNoTag(it) } + optionsList.size * DataSize.computeTagSize(9)) +
				(if (json_name == "") 0 else DataSize.computeStringSize(10, json_name)) +
				(if (default_value == "") 0 else DataSize.computeStringSize(11, default_value)) +
				DataSize.computeUnknownFieldsRequiredSize(unknownFields)

	/**
	 * Fields are written in ascending field-number order, 1 to 11. Number 5 is never written
	 * because the message has no field 5. Each skip condition here mirrors a zero term in
	 * requiredSize, so changing one without the other breaks the size contract.
	 */
	public override fun serialize(stream: CodedOutputStream) {
		if (kind != Kind.TYPE_UNKNOWN) stream.writeEnum(1, kind.number)
		if (cardinality != Cardinality.CARDINALITY_UNKNOWN) stream.writeEnum(2, cardinality.number)
		if (number != 0) stream.writeInt32(3, number)
		if (name != "") stream.writeString(4, name)
		if (type_url != "") stream.writeString(6, type_url)
		if (oneof_index != 0) stream.writeInt32(7, oneof_index)
		// Only true is ever written, so false costs no bytes. True encodes as tag byte 64 followed
		// by one value byte.
		if (packed) stream.writeBool(8, packed)
		// Unlike its neighbours this call has no guard, so an empty optionsList is left to
		// writeMessageArray itself.
		stream.writeMessageArray(9, optionsList)
		if (json_name != "") stream.writeString(10, json_name)
		if (default_value != "") stream.writeString(11, default_value)
		stream.writeUnknownFields(unknownFields)
	}

	/**
	 * Lists are compared by content, so two Fields with equal options in the same order are equal
	 * even when the lists are different instances.
	 */
	override fun equals(other: kotlin.Any?): Boolean {
		if (other === this) return true
		if (other !is Field) return false
		if (kind != other.kind) return false
		if (cardinality != other.cardinality) return false
		if (number != other.number) return false
		if (name != other.name) return false
		if (type_url != other.type_url) return false
		if (oneof_index != other.oneof_index) return false
		if (packed != other.packed) return false
		if (optionsList != other.optionsList) return false
		if (json_name != other.json_name) return false
		if (default_value != other.default_value) return false
		if (unknownFields != other.unknownFields) return false
		return true
	}

	/**
	 * Folds the same eleven properties as equals, in the same order, with multiplier 31. For
	 * example, starting from result = h(kind), the next step gives 31 * h(kind) + h(cardinality).
	 */
	override fun hashCode(): Int {
		var result = kind.hashCode()
		result = 31 * result + cardinality.hashCode()
		result = 31 * result + number.hashCode()
		result = 31 * result + name.hashCode()
		result = 31 * result + type_url.hashCode()
		result = 31 * result + oneof_index.hashCode()
		result = 31 * result + packed.hashCode()
		result = 31 * result + optionsList.hashCode()
		result = 31 * result + json_name.hashCode()
		result = 31 * result + default_value.hashCode()
		result = 31 * result + unknownFields.hashCode()
		return result
	}

	/**
	 * Strings are appended without quotes, so an empty name appears as "name=" followed directly
	 * by ", ".
	 */
	override fun toString(): String = buildString {
		append("Field")
		append("{")
		append("kind").append("=").append(kind.toString())
		append(", ")
		append("cardinality").append("=").append(cardinality.toString())
		append(", ")
		append("number").append("=").append(number.toString())
		append(", ")
		append("name").append("=").append(name)
		append(", ")
		append("type_url").append("=").append(type_url)
		append(", ")
		append("oneof_index").append("=").append(oneof_index.toString())
		append(", ")
		append("packed").append("=").append(packed.toString())
		append(", ")
		append("optionsList").append("=").append(optionsList.toString())
		append(", ")
		append("json_name").append("=").append(json_name)
		append(", ")
		append("default_value").append("=").append(default_value)
		append(", ")
		append("unknownFields").append("=").append(unknownFields.toString())
		append("}")
	}

	/**
	 * Basic field types.
	 */
	public enum class Kind(public override val number: Int) : kmpEnum {
		TYPE_UNKNOWN(0),
		TYPE_DOUBLE(1),
		TYPE_FLOAT(2),
		TYPE_INT64(3),
		TYPE_UINT64(4),
		TYPE_INT32(5),
		TYPE_FIXED64(6),
		TYPE_FIXED32(7),
		TYPE_BOOL(8),
		TYPE_STRING(9),
		TYPE_GROUP(10),
		TYPE_MESSAGE(11),
		TYPE_BYTES(12),
		TYPE_UINT32(13),
		TYPE_ENUM(14),
		TYPE_SFIXED32(15),
		TYPE_SFIXED64(16),
		TYPE_SINT32(17),
		TYPE_SINT64(18),
		/**
		 * Decoding maps any number not listed above to this constant. Serialize only skips
		 * TYPE_UNKNOWN, so a Field holding UNRECOGNIZED writes -1 as its kind.
		 */
		UNRECOGNIZED(-1);

		/**
		 * The lookup scans entries linearly. For example, 11 returns TYPE_MESSAGE and 42 returns
		 * UNRECOGNIZED.
		 */
		public companion object {
			/**
			 * Any unlisted number becomes UNRECOGNIZED, so the original number is not kept.
			 */
			public fun getEnumForNumber(num: Int): Kind = entries.firstOrNull { it.number == num && it != UNRECOGNIZED } ?: UNRECOGNIZED
		}
	}

	/**
	 * Whether a field is optional, required, or repeated.
	 */
	public enum class Cardinality(public override val number: Int) : kmpEnum {
		CARDINALITY_UNKNOWN(0),
		CARDINALITY_OPTIONAL(1),
		CARDINALITY_REQUIRED(2),
		CARDINALITY_REPEATED(3),
		UNRECOGNIZED(-1);

		public companion object {
			/**
			 * Maps numbers with an explicit when instead of scanning entries. Any number outside 0
			 * to 3, including -1, yields UNRECOGNIZED.
			 */
			public fun getEnumForNumber(num: Int): Cardinality = when (num) {
				0 -> CARDINALITY_UNKNOWN
				1 -> CARDINALITY_OPTIONAL
				2 -> CARDINALITY_REQUIRED
				3 -> CARDINALITY_REPEATED
				else -> UNRECOGNIZED
			}
		}
	}

	public companion object : MessageCompanion, MessageDeserializer<Field> {
		public override val fullName: String = "google.protobuf.Field"

		/**
		 * Builds the result only after the whole stream has been read, so a message truncated
		 * part-way yields no partial Field from this method.
		 */
		public override fun deserialize(stream: CodedInputStream): Field {
			val unknownFields = mutableListOf<UnknownField>()
			var kind = Kind.TYPE_UNKNOWN
			var cardinality = Cardinality.CARDINALITY_UNKNOWN
			var number = 0
			var name = ""
			var type_url = ""
			var oneof_index = 0
			var packed = false
			val optionsList = mutableListOf<Option>()
			var json_name = ""
			var default_value = ""

			// The loop ends only when readTag returns 0. Every other tag is consumed by one of the
			// branches below, and the else branch handles unmatched tags. When readUnknownField
			// returns null for a tag, nothing is kept for it.
			while (true) {
				// Singular fields keep the last value read; repeated fields append each
				// occurrence.
				when (val tag = stream.readTag()) {
					// Each tag is the field number shifted left by three, combined with the wire
					// type. For example, 34 = 4 << 3 | 2 is the length-delimited name, and 56 = 7
					// << 3 | 0 is the varint oneof_index. A known field arriving with another wire
					// type falls through to the else branch as an unknown field.
					0 -> break
					8 -> kind = Kind.getEnumForNumber(stream.readEnum())
					16 -> cardinality = Cardinality.getEnumForNumber(stream.readEnum())
					24 -> number = stream.readInt32()
					34 -> name = stream.readString()
					50 -> type_url = stream.readString()
					56 -> oneof_index = stream.readInt32()
					64 -> packed = stream.readBool()
					// Each occurrence of field 9 is appended, so options keep the order in which
					// they arrived.
					74 -> optionsList.add(stream.readMessage(Option))
					82 -> json_name = stream.readString()
					90 -> default_value = stream.readString()
					else -> stream.readUnknownField(tag)?.let(unknownFields::add)
				}
			}

			// The mutable lists are passed straight in as read-only List values.
			return Field(
				kind = kind,
				cardinality = cardinality,
				number = number,
				name = name,
				type_url = type_url,
				oneof_index = oneof_index,
				packed = packed,
				optionsList = optionsList,
				json_name = json_name,
				default_value = default_value,
				unknownFields = unknownFields,
			)
		}
	}
}
