/*
 * Holds a response with a repeated PrintItem list in field 1, an optional RecordingAuth in field
 * 2, an optional string in field 3 and any unrecognised fields, and maps it to and from bytes via
 * kmpgrpc. The constructor turns null optionals into defaults plus set flags. Serialize and
 * requiredSize both check those flags, so only the optionals that were given are written and
 * counted. The companion's deserialize gathers values tag by tag until 0 and passes them back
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
public class GetPrintsResponse internal constructor(
    printsList: List<PrintItem> = listOf(),
    auth: RecordingAuth? = null,
    next_start_id: kotlin.String? = null,
    unknownFields: List<UnknownField> = listOf()
) : Message {
    public val printsList: List<PrintItem>

    public val unknownFields: List<UnknownField>

    public val auth: RecordingAuth

    public val isAuthSet: kotlin.Boolean

    public val next_start_id: kotlin.String

    public val isNext_start_idSet: kotlin.Boolean

    /**
     * Runs before requiredSize is initialised, which reads these fields. A null auth becomes a new
     * RecordingAuth and a null next_start_id becomes "", each with its flag false. The list is
     * stored as passed, not copied.
     */
    init {
        this.printsList = printsList
        this.unknownFields = unknownFields
        this.auth = auth ?: RecordingAuth()
        this.isAuthSet = auth != null
        this.next_start_id = next_start_id ?: ""
        this.isNext_start_idSet = next_start_id != null
    }

    override val fullName: String = Companion.fullName

    /**
     * Field 1 is sized as each item's size without a tag plus one field-1 tag per item. For two
     * items with a one-byte tag, the tags add 2 bytes. An empty list adds 0.
     */
    override val requiredSize: Int = (if (this.printsList.isEmpty()) 0 else this.printsList.sumOf {
        DataSize.computeMessageSizeNoTag(it) } + this.printsList.size *
        DataSize.computeTagSize(1)) + (if (isAuthSet) DataSize.computeMessageSize(2, this.auth)
        else 0) + (if (isNext_start_idSet) DataSize.computeStringSize(3, this.next_start_id) else
        0) + DataSize.computeUnknownFieldsRequiredSize(this.unknownFields)

    /**
     * Writes fields 1, 2 and 3 in order, then the unknown fields. requiredSize must count exactly
     * these same parts.
     */
    override fun serialize(stream: CodedOutputStream) {
        stream.writeMessageArray(1, printsList)
        if (isAuthSet) stream.writeMessage(2, auth)
        if (isNext_start_idSet) stream.writeString(3, next_start_id)
        stream.writeUnknownFields(unknownFields)
    }

    /**
     * Compares auth and next_start_id by value only and ignores the set flags, so presence alone
     * does not make two responses unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GetPrintsResponse) return false
        if (this.printsList != other.printsList) return false
        if (this.auth != other.auth) return false
        if (this.next_start_id != other.next_start_id) return false
        if (this.unknownFields != other.unknownFields) return false
        return true
    }

    override fun hashCode(): Int {
        var result = this.printsList.hashCode()
        result = 31 * result + this.auth.hashCode()
        result = 31 * result + this.next_start_id.hashCode()
        result = 31 * result + this.unknownFields.hashCode()
        return result
    }

    override fun toString(): String = buildString {
        append("GetPrintsResponse")
        append("{")
        append("printsList")
        append("=")
        append(this@GetPrintsResponse.printsList.toString())
        append(", ")
        append("auth")
        append("=")
        append(this@GetPrintsResponse.auth.toString())
        append(", ")
        append("next_start_id")
        append("=")
        append(this@GetPrintsResponse.next_start_id.toString())
        append(", ")
        append("unknownFields")
        append("=")
        append(this@GetPrintsResponse.unknownFields.toString())
        append("}")
    }

    /**
     * All defaults are non-null values, so every copy has isAuthSet and isNext_start_idSet true.
     * Copying a response that had no auth therefore makes serialize write field 2 with the default
     * RecordingAuth.
     */
    public fun copy(
        printsList: List<PrintItem> = this.printsList,
        auth: RecordingAuth = this.auth,
        next_start_id: kotlin.String = this.next_start_id,
        unknownFields: List<UnknownField> = this.unknownFields
    ): GetPrintsResponse = GetPrintsResponse(printsList, auth, next_start_id, unknownFields)

    public override fun serialize(): ByteArray = super.serialize()

    public companion object : MessageDeserializer<GetPrintsResponse>, MessageCompanion {
        override val fullName: String = "print.GetPrintsResponse"

        override fun parse(stream: InputStream): GetPrintsResponse = super.parse(stream)

        override fun deserialize(stream: CodedInputStream): GetPrintsResponse {
            val unknownFields = mutableListOf<UnknownField>()
            val printsList = mutableListOf<PrintItem>()
            var auth: RecordingAuth? = null
            var next_start_id: kotlin.String? = null
            while (true) {
                // Tags 10, 18 and 26 are fields 1, 2 and 3 with the length-delimited wire type
                // (field shl 3 or 2). Each field 1 appends an item in stream order, while a
                // repeated field 2 or 3 replaces the earlier value.
                when (val tag_ = stream.readTag()) {
                    0 -> return GetPrintsResponse(printsList, auth, next_start_id, unknownFields)
                    10 -> printsList.add(stream.readMessage(PrintItem))
                    18 -> auth = stream.readMessage(RecordingAuth)
                    26 -> next_start_id = stream.readString()
                    else -> stream.readUnknownField(tag_)?.let(unknownFields::add)
                }
            }
        }

        override fun deserialize(data: ByteArray): GetPrintsResponse = super.deserialize(data)
    }
}
