/*
 * Holds one google.protobuf.Type message and converts it to and from the protobuf wire format. The
 * constructor fills in defaults and computes requiredSize once. serialize then writes fields 1 to
 * 7 in ascending order, followed by any unknown fields. The companion's deserialize reads tags
 * until the input ends and rebuilds a Type through the same constructor. Fields equal to their
 * default are neither counted nor written. source_context is the one field that tracks presence,
 * through isSource_contextSet, and copy keeps that flag.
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
public class Type(
	public val name: String = "",
	public val fieldsList: List<Field> = emptyList(),
	public val oneofsList: List<String> = emptyList(),
	public val optionsList: List<Option> = emptyList(),
	source_context: SourceContext? = null,
	public val syntax: Syntax = Syntax.SYNTAX_PROTO2,
	public val edition: String = "",
	public val unknownFields: List<UnknownField> = emptyList(),
) : Message {
	// An unset source context falls back to an empty one; isSource_contextSet remembers whether it was given
	public val source_context: SourceContext = source_context ?: SourceContext()

	override val fullName: String = Companion.fullName

	/**
	 * Inside a property initializer, source_context refers to the constructor parameter, not the
	 * property, so this is false exactly when null was passed in.
	 */
	public val isSource_contextSet: Boolean = source_context != null

	public override val requiredSize: Int

	/**
	 * The size is computed only from constructor arguments, so it stays correct only while the
	 * passed lists are left unchanged. Each term skips the same default values that serialize
	 * skips, and the two must be changed together.
	 */
	init {
		this.requiredSize = (if (this.name == "") 0 else DataSize.computeStringSize(1, this.name)) +
				(if (this.fieldsList.isEmpty()) {
					0
				} else {
					var dataSize = 0
					for (fieldsListElement in this.fieldsList) {
						dataSize += DataSize.computeMessageSizeNoTag(fieldsListElement)
					}
					// Every element of a repeated field carries its own tag, so the tag size is
					// added once per element.
					dataSize + fieldsList.size * DataSize.computeTagSize(2)
				}) +
				(if (oneofsList.isEmpty()) {
					0
				} else {
					var dataSize = 0
					for (oneofsListElement in this.oneofsList) {
						dataSize += DataSize.computeStringSizeNoTag(oneofsListElement)
					}
					dataSize + oneofsList.size * DataSize.computeTagSize(3)
				}) +
				(if (this.optionsList.isEmpty()) {
					0
				} else {
					var dataSize = 0
					for (optionsListElement in this.optionsList) {
						dataSize += DataSize.computeMessageSizeNoTag(optionsListElement)
					}
					dataSize + optionsList.size * DataSize.computeTagSize(4)
				}) +
				(if (this.isSource_contextSet) DataSize.computeMessageSize(5, this.source_context) else 0) +
				(if (this.syntax == Syntax.SYNTAX_PROTO2) 0 else DataSize.computeEnumSize(6, this.syntax.number)) +
				(if (this.edition == "") 0 else DataSize.computeStringSize(7, this.edition)) +
				DataSize.computeUnknownFieldsRequiredSize(this.unknownFields)
	}

	public override fun serialize(stream: CodedOutputStream) {
		if (this.name != "") {
			stream.writeString(1, this.name)
		}
		// The repeated fields are passed straight to the array writers, with no empty-list check
		// in this method.
		stream.writeMessageArray(2, this.fieldsList)
		stream.writeStringArray(3, this.oneofsList)
		stream.writeMessageArray(4, this.optionsList)
		if (this.isSource_contextSet) {
			stream.writeMessage(5, this.source_context)
		}
		if (this.syntax != Syntax.SYNTAX_PROTO2) {
			stream.writeEnum(6, this.syntax.number)
		}
		if (this.edition != "") {
			stream.writeString(7, this.edition)
		}
		stream.writeUnknownFields(unknownFields)
	}


	/**
	 * Compares the resolved source_context rather than isSource_contextSet, so presence alone does
	 * not make two instances differ.
	 */
	override fun equals(other: kotlin.Any?): Boolean {
		if (other === this) {
			return true
		}
		if (other !is Type) {
			return false
		}
		if (this.name != other.name) {
			return false
		}
		if (this.fieldsList != other.fieldsList) {
			return false
		}
		if (this.oneofsList != other.oneofsList) {
			return false
		}
		if (this.optionsList != other.optionsList) {
			return false
		}
		if (this.source_context != other.source_context) {
			return false
		}
		if (this.syntax != other.syntax) {
			return false
		}
		if (this.edition != other.edition) {
			return false
		}
		if (this.unknownFields != other.unknownFields) {
			return false
		}
		return true
	}

	/**
	 * Hashes the same eight properties that equals compares, so equal instances hash equally.
	 */
	override fun hashCode(): Int {
		var result = this.name.hashCode()
		result = 31 * result + this.fieldsList.hashCode()
		result = 31 * result + this.oneofsList.hashCode()
		result = 31 * result + this.optionsList.hashCode()
		result = 31 * result + this.source_context.hashCode()
		result = 31 * result + this.syntax.hashCode()
		result = 31 * result + this.edition.hashCode()
		result = 31 * result + this.unknownFields.hashCode()
		return result
	}

	override fun toString(): String = buildString {
		append("Type")
		append("{")
		append("name").append("=").append(this@Type.name.toString())
		append(", ")
		append("fieldsList").append("=").append(this@Type.fieldsList.toString())
		append(", ")
		append("oneofsList").append("=").append(this@Type.oneofsList.toString())
		append(", ")
		append("optionsList").append("=").append(this@Type.optionsList.toString())
		append(", ")
		// Prints the fallback SourceContext even when none was set.
		append("source_context").append("=").append(this@Type.source_context.toString())
		append(", ")
		append("syntax").append("=").append(this@Type.syntax.toString())
		append(", ")
		append("edition").append("=").append(this@Type.edition.toString())
		append(", ")
		append("unknownFields").append("=").append(this@Type.unknownFields.toString())
		append("}")
	}

	/**
	 * source_context is non-null here; the copy has isSource_contextSet true only when the original
	 * did, or when a different context is given.
	 */
	public fun copy(
		name: String = this.name,
		fieldsList: List<Field> = this.fieldsList,
		oneofsList: List<String> = this.oneofsList,
		optionsList: List<Option> = this.optionsList,
		source_context: SourceContext = this.source_context,
		syntax: Syntax = this.syntax,
		edition: String = this.edition,
		unknownFields: List<UnknownField> = this.unknownFields,
	): Type {
		// Uses an identity check, not equality: passing this.source_context itself keeps an unset
		// context unset, while a distinct instance, even an equal one, marks the copy as set.
		return Type(name, fieldsList, oneofsList, optionsList,
			if (isSource_contextSet || source_context !== this.source_context) source_context else null,
			syntax, edition, unknownFields)
	}

	public companion object : MessageCompanion, MessageDeserializer<Type> {
		public override val fullName: String = "google.protobuf.Type"

		public override fun deserialize(stream: CodedInputStream): Type {
			val unknownFields: MutableList<UnknownField> = mutableListOf<UnknownField>()

			var tag: Int
			var name: String = ""
			val fieldsList: MutableList<Field> = mutableListOf<Field>()
			val oneofsList: MutableList<String> = mutableListOf<String>()
			val optionsList: MutableList<Option> = mutableListOf<Option>()
			var source_context: SourceContext? = null
			var syntax: Syntax = Syntax.SYNTAX_PROTO2
			var edition: String = ""

			// readTag returns 0 at the end of input, which ends the loop. Each tag is (field
			// number shl 3) or wire type; for example 18 = (2 shl 3) or 2, meaning field 2,
			// length-delimited.
			while (true) {
				tag = stream.readTag()
				if (tag == 0) break

				when (tag) {
					// For a singular field, a later occurrence overwrites an earlier one, so the
					// last value wins.
					10 -> {
						name = stream.readString()
					}

					// Repeated fields append one element for each occurrence on the wire.
					18 -> {
						fieldsList.add(stream.readMessage(Field))
					}

					26 -> {
						oneofsList.add(stream.readString())
					}

					34 -> {
						optionsList.add(stream.readMessage(Option))
					}

					// Any occurrence, even an empty message, leaves this non-null, so the result
					// reports isSource_contextSet.
					42 -> {
						source_context = stream.readMessage(SourceContext)
					}

					// Tag 48 is field 6 with wire type 0, a varint holding the enum number.
					48 -> {
						syntax = Syntax.getEnumForNumber(stream.readEnum())
					}

					58 -> {
						edition = stream.readString()
					}

					else -> {
						// Unrecognized tags are kept so that serialize writes them back out; a
						// null result adds nothing.
						val field = stream.readUnknownField(tag)
						if (field != null) {
							unknownFields.add(field)
						}
					}
				}
			}

			return Type(
				name = name,
				fieldsList = fieldsList,
				oneofsList = oneofsList,
				optionsList = optionsList,
				source_context = source_context,
				syntax = syntax,
				edition = edition,
				unknownFields = unknownFields,
			)
		}
	}
}
