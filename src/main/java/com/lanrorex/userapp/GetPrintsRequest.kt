/*
 * Holds a message with one optional string in field 1, plus any fields the reader did not
 * recognise, and converts it to and from bytes through the kmpgrpc Message interface. The
 * constructor records whether start_id was given. Serialize and requiredSize write and count field
 * 1 only when it was. The companion's deserialize reads tags until 0 and rebuilds the message
 * through the same constructor.
 */
package com.lanrorex.userapp

import androidx.compose.runtime.internal.StabilityInferred
import io.github.timortel.kmpgrpc.core.io.CodedInputStream
import io.github.timortel.kmpgrpc.core.io.CodedOutputStream
import io.github.timortel.kmpgrpc.core.io.DataSize
import io.github.timortel.kmpgrpc.core.message.Message
import io.github.timortel.kmpgrpc.core.message.MessageCompanion
import io.github.timortel.kmpgrpc.core.message.MessageDeserializer
import io.github.timortel.kmpgrpc.core.message.UnknownField
import java.io.InputStream

@StabilityInferred(parameters = 0)
public class GetPrintsRequest internal constructor(
    start_id: kotlin.String? = null,
    unknownFields: List<UnknownField> = listOf()
) : Message {
    public val unknownFields: List<UnknownField>

    public val start_id: kotlin.String

    public val isStart_idSet: kotlin.Boolean

    /**
     * A null start_id is stored as "" with the flag false, so readers never see null. This block
     * must stay above requiredSize, because that property reads these fields while the object is
     * being constructed.
     */
    init {
        this.unknownFields = unknownFields
        this.start_id = start_id ?: ""
        this.isStart_idSet = start_id != null
    }

    override val fullName: String = Companion.fullName

    override val requiredSize: Int = (if (isStart_idSet) DataSize.computeStringSize(1, this.start_id)
        else 0) + DataSize.computeUnknownFieldsRequiredSize(this.unknownFields)

    override fun serialize(stream: CodedOutputStream) {
        if (isStart_idSet) stream.writeString(1, start_id)
        stream.writeUnknownFields(unknownFields)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GetPrintsRequest) return false
        // Compares only the stored string, not isStart_idSet, so requests made with null and with
        // "" are equal and hash alike, although only the second writes field 1.
        if (this.start_id != other.start_id) return false
        if (this.unknownFields != other.unknownFields) return false
        return true
    }

    override fun hashCode(): Int {
        var result = this.start_id.hashCode()
        result = 31 * result + this.unknownFields.hashCode()
        return result
    }

    override fun toString(): String = buildString {
        append("GetPrintsRequest")
        append("{")
        append("start_id")
        append("=")
        append(this@GetPrintsRequest.start_id.toString())
        append(", ")
        append("unknownFields")
        append("=")
        append(this@GetPrintsRequest.unknownFields.toString())
        append("}")
    }

    /**
     * Always passes a non-null start_id, so the copy has isStart_idSet true and writes field 1
     * even when the value is empty.
     */
    public fun copy(start_id: kotlin.String = this.start_id, unknownFields: List<UnknownField> =
        this.unknownFields): GetPrintsRequest = GetPrintsRequest(start_id, unknownFields)

    public override fun serialize(): ByteArray = super.serialize()

    public companion object : MessageDeserializer<GetPrintsRequest>, MessageCompanion {
        override val fullName: String = "print.GetPrintsRequest"

        override fun parse(stream: InputStream): GetPrintsRequest = super.parse(stream)

        override fun deserialize(stream: CodedInputStream): GetPrintsRequest {
            val unknownFields = mutableListOf<UnknownField>()
            var start_id: kotlin.String? = null
            while (true) {
                // A tag of 0 ends the loop. Tag 10 is field 1 with the length-delimited wire type
                // (1 shl 3 or 2), and a later field 1 overwrites an earlier one. Other tags are
                // kept only when readUnknownField returns a value.
                when (val tag_ = stream.readTag()) {
                    0 -> return GetPrintsRequest(start_id, unknownFields)
                    10 -> start_id = stream.readString()
                    else -> stream.readUnknownField(tag_)?.let(unknownFields::add)
                }
            }
        }

        override fun deserialize(data: ByteArray): GetPrintsRequest = super.deserialize(data)
    }
}
