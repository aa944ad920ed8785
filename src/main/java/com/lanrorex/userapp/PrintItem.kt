/*
 * Defines an immutable message with four text fields and one 32-bit integer, encoded in the
 * protobuf wire format. Sizing and writing both skip any field that holds its default, so an empty
 * string or a zero never reaches the wire. When a field is absent, the companion's reader fills in
 * those same defaults. Fields the reader does not recognise are kept in unknownFields and written
 * back after the known fields, so they survive a read-then-write round trip.
 */
package com.lanrorex.userapp

import io.github.timortel.kmpgrpc.core.io.CodedInputStream
import io.github.timortel.kmpgrpc.core.io.CodedOutputStream
import io.github.timortel.kmpgrpc.core.io.DataSize
import io.github.timortel.kmpgrpc.core.message.Message
import io.github.timortel.kmpgrpc.core.message.MessageCompanion
import io.github.timortel.kmpgrpc.core.message.MessageDeserializer
import io.github.timortel.kmpgrpc.core.message.UnknownField
import java.io.InputStream
import java.util.StringJoiner

/**
 * Constructor parameter order matches field numbers 1 to 5, and copy and the companion's reader
 * call this constructor positionally, so reordering parameters would silently swap values.
 */
class PrintItem(
  val id: String = "",
  val created_at: String = "",
  val customer_request: String = "",
  val organization_id: String = "",
  val seq_number: Int = 0,
  val unknownFields: List<UnknownField> = emptyList()
) : Message {
  override val fullName: String = "print.PrintItem"

  /**
   * Computed once when the object is built, since every property is read-only; each check here
   * must mirror the one in serialize(stream), or the counted size would differ from the bytes
   * actually written.
   */
  override val requiredSize: Int = run {
    var size = 0

    if (id != "") {
      size += DataSize.computeStringSize(1, id)
    }
    if (created_at != "") {
      size += DataSize.computeStringSize(2, created_at)
    }
    if (customer_request != "") {
      size += DataSize.computeStringSize(3, customer_request)
    }
    if (organization_id != "") {
      size += DataSize.computeStringSize(4, organization_id)
    }
    // A seq_number of 0 is treated as absent, so it is neither counted nor written and reads back
    // as 0.
    if (seq_number != 0) {
      size += DataSize.computeInt32Size(5, seq_number)
    }

    // Unknown fields are counted last, matching the order in which serialize(stream) emits them.
    size += DataSize.computeUnknownFieldsRequiredSize(unknownFields)

    return@run size
  }

  override fun serialize(): ByteArray = super.serialize()

  /**
   * Writes fields in ascending field-number order, under the same non-default conditions that
   * requiredSize uses.
   */
  override fun serialize(stream: CodedOutputStream) {
    if (id != "") {
      stream.writeString(1, id)
    }
    if (created_at != "") {
      stream.writeString(2, created_at)
    }
    if (customer_request != "") {
      stream.writeString(3, customer_request)
    }
    if (organization_id != "") {
      stream.writeString(4, organization_id)
    }
    if (seq_number != 0) {
      stream.writeInt32(5, seq_number)
    }

    stream.writeUnknownFields(unknownFields)
  }

  /**
   * Every field is compared, unknownFields included, so two items that differ only in unrecognised
   * wire data are unequal; hashCode folds in the same six values, so equal items hash alike.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PrintItem) return false

    if (id != other.id) return false
    if (created_at != other.created_at) return false
    if (customer_request != other.customer_request) return false
    if (organization_id != other.organization_id) return false
    if (seq_number != other.seq_number) return false
    if (unknownFields != other.unknownFields) return false

    return true
  }

  override fun hashCode(): Int {
    var result = 0
    result = 31 * result + (id.hashCode())
    result = 31 * result + (created_at.hashCode())
    result = 31 * result + (customer_request.hashCode())
    result = 31 * result + (organization_id.hashCode())
    result = 31 * result + (seq_number.hashCode())
    result = 31 * result + (unknownFields.hashCode())
    return result
  }

  /**
   * Prints every field, defaults included; an empty item gives PrintItem{id=, created_at=,
   * customer_request=, organization_id=, seq_number=0, unknownFields=[]}.
   */
  override fun toString(): String {
    val sj = StringJoiner(", ", "PrintItem{", "}")
    sj.add("id=$id")
    sj.add("created_at=$created_at")
    sj.add("customer_request=$customer_request")
    sj.add("organization_id=$organization_id")
    sj.add("seq_number=$seq_number")
    sj.add("unknownFields=$unknownFields")
    return sj.toString()
  }

  /**
   * Each argument defaults to this item's current value, so copy(seq_number = 2) changes only that
   * field and carries unknownFields over unchanged.
   */
  fun copy(
    id: String = this.id,
    created_at: String = this.created_at,
    customer_request: String = this.customer_request,
    organization_id: String = this.organization_id,
    seq_number: Int = this.seq_number,
    unknownFields: List<UnknownField> = this.unknownFields
  ): PrintItem = PrintItem(id, created_at, customer_request, organization_id, seq_number, unknownFields)

  companion object : MessageCompanion, MessageDeserializer<PrintItem> {
    override val fullName: String = "print.PrintItem"

    // Reads tags until it gets 0, assigning each recognised field as it goes; a field that appears
    // twice keeps its last value, and absent fields keep the defaults set below.
    override fun deserialize(stream: CodedInputStream): PrintItem {
      val unknownFields = mutableListOf<UnknownField>()
      var _id = ""
      var _created_at = ""
      var _customer_request = ""
      var _organization_id = ""
      var _seq_number = 0

      while (true) {
        when (val tag = stream.readTag()) {
          0 -> break
          // A tag is the field number shifted left by three plus the wire type: field 1 as a
          // length-delimited string gives 1*8+2 = 10, and field 5 as a varint gives 5*8+0 = 40.
          10 -> {
            _id = stream.readString()
          }
          18 -> {
            _created_at = stream.readString()
          }
          26 -> {
            _customer_request = stream.readString()
          }
          34 -> {
            _organization_id = stream.readString()
          }
          40 -> {
            _seq_number = stream.readInt32()
          }
          else -> {
            // The result is nullable, so only non-null fields are kept; serialize(stream) writes
            // those back out.
            val field = stream.readUnknownField(tag)
            if (field != null) {
              unknownFields += field
            }
          }
        }
      }

      return PrintItem(
        _id,
        _created_at,
        _customer_request,
        _organization_id,
        _seq_number,
        unknownFields
      )
    }

    override fun parse(stream: InputStream): PrintItem = super.parse(stream)

    override fun stream(value: PrintItem): InputStream = super.stream(value)

    override fun deserialize(data: ByteArray): PrintItem = super.deserialize(data)
  }
}
