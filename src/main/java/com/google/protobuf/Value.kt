/*
 * Holds one protobuf dynamic value as a sealed Kind plus any unrecognized fields, and converts it
 * to and from the wire format. Each Kind subclass writes its single field under its own field
 * number, 1 to 6, and computes at construction the byte count that write produces. Value adds the
 * unknown fields' size to that count and writes the kind first, then the unknown fields. The
 * companion reads tags until a zero tag, turns each known tag into a Kind and keeps the rest as
 * unknown fields.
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
 * `Value` represents a dynamically typed value which can be either
 * null, a number, a string, a boolean, a recursive struct value, or a
 * list of values.
 */
public class Value(
  public val kind: Kind = Kind.NotSet,
  public val unknownFields: List<UnknownField> = emptyList(),
) : Message {
  override val fullName: String = Companion.fullName

  /**
   * Computed once at construction from the same two parts that serialize writes, so it must stay
   * in step with serialize.
   */
  override val requiredSize: Int =
      kind.requiredSize + DataSize.computeUnknownFieldsRequiredSize(unknownFields)

  override fun serialize(stream: CodedOutputStream) {
    kind.serialize(stream)
    stream.writeUnknownFields(unknownFields)
  }

  /**
   * Kind subclasses are data classes or singleton objects, so two Values with equal payloads and
   * equal unknown-field lists compare equal.
   */
  override fun equals(other: kotlin.Any?): Boolean {
    if (other === this) return true
    if (other !is Value) return false
    if (kind != other.kind) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Mixes exactly the two properties that equals compares, so equal Values hash the same.
   */
  override fun hashCode(): Int {
    var result = kind.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  override fun toString(): String = buildString {
    append("Value")
    append("{")
    append("kind")
    append("=")
    append(kind.toString())
    append(", ")
    append("unknownFields")
    append("=")
    append(unknownFields.toString())
    append("}")
  }

  /**
   * Unknown fields carry over unless replaced, so a copy keeps data read from the wire.
   */
  public fun copy(
    kind: Kind = this.kind,
    unknownFields: List<UnknownField> = this.unknownFields,
  ): Value = Value(kind, unknownFields)

  /**
   * The kind of value held by a [Value].
   */
  public sealed class Kind {
    public abstract fun serialize(stream: CodedOutputStream)

    public abstract val requiredSize: Int

    /**
     * Represents a null value.
     */
    public data class Null_value(
      public val null_value: NullValue,
    ) : Kind() {
      override fun serialize(stream: CodedOutputStream) {
        // The enum goes on the wire as its number under field 1.
        stream.writeEnum(1, null_value.number)
      }

      override val requiredSize: Int = DataSize.computeEnumSize(1, null_value.number)
    }

    /**
     * Represents a double value.
     */
    public data class Number_value(
      public val number_value: Double,
    ) : Kind() {
      override fun serialize(stream: CodedOutputStream) {
        stream.writeDouble(2, number_value)
      }

      override val requiredSize: Int = DataSize.computeDoubleSize(2, number_value)
    }

    /**
     * Represents a string value.
     */
    public data class String_value(
      public val string_value: String,
    ) : Kind() {
      override fun serialize(stream: CodedOutputStream) {
        stream.writeString(3, string_value)
      }

      override val requiredSize: Int = DataSize.computeStringSize(3, string_value)
    }

    /**
     * Represents a boolean value.
     */
    public data class Bool_value(
      public val bool_value: Boolean,
    ) : Kind() {
      override fun serialize(stream: CodedOutputStream) {
        stream.writeBool(4, bool_value)
      }

      override val requiredSize: Int = DataSize.computeBoolSize(4, bool_value)
    }

    /**
     * Represents a structured value.
     */
    public data class Struct_value(
      public val struct_value: Struct,
    ) : Kind() {
      override fun serialize(stream: CodedOutputStream) {
        stream.writeMessage(5, struct_value)
      }

      /**
       * Covers the nested message plus its length prefix under field 5, so the struct's own size
       * is read when this Kind is created.
       */
      override val requiredSize: Int = DataSize.computeMessageSize(5, struct_value)
    }

    /**
     * Represents a repeated `Value`.
     */
    public data class List_value(
      public val list_value: ListValue,
    ) : Kind() {
      override fun serialize(stream: CodedOutputStream) {
        stream.writeMessage(6, list_value)
      }

      override val requiredSize: Int = DataSize.computeMessageSize(6, list_value)
    }

    // The default kind writes nothing and adds no bytes, so a Value built with defaults encodes
    // only its unknown fields, which is nothing when that list is empty.
    object NotSet : Kind() {
      override fun serialize(stream: CodedOutputStream) {
        // Nothing to serialize, as it is not set
      }

      override val requiredSize: Int = 0
    }

    object Unknown : Kind() {
      override fun serialize(stream: CodedOutputStream) {
        // Nothing to serialize for an unknown kind
      }

      override val requiredSize: Int = 0
    }
  }

  public companion object : MessageCompanion, MessageDeserializer<Value> {
    override val fullName: String = "google.protobuf.Value"

    override fun deserialize(stream: CodedInputStream): Value {
      // Gathers fields with unrecognized tags. When readUnknownField returns null, nothing is
      // added.
      val unknownFields = mutableListOf<UnknownField>()
      var kind: Value.Kind = Value.Kind.NotSet
      // Reading stops at a zero tag. If several kind fields appear, each one replaces the last, so
      // the final one read wins.
      do {
        val tag_ = stream.readTag()
        // A tag is the field number shifted left by 3, or'd with the wire type. For example, 17 is
        // 2 shl 3 or 1, field 2 as fixed 64-bit, and 42 is 5 shl 3 or 2, field 5 length-delimited.
        when (tag_) {
          0 -> break
          8 -> kind = Value.Kind.Null_value(NullValue.getEnumForNumber(stream.readEnum()))
          17 -> kind = Value.Kind.Number_value(stream.readDouble())
          26 -> kind = Value.Kind.String_value(stream.readString())
          32 -> kind = Value.Kind.Bool_value(stream.readBool())
          42 -> kind = Value.Kind.Struct_value(stream.readMessage(Struct.Companion))
          50 -> kind = Value.Kind.List_value(stream.readMessage(ListValue.Companion))
          else -> stream.readUnknownField(tag_)?.let(unknownFields::add)
        }
      } while (true)
      // A stream with no known tags gives kind NotSet.
      return Value(kind = kind, unknownFields = unknownFields)
    }
  }
}
