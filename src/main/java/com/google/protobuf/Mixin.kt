/*
 * Holds a message with two string fields, name and root, plus any unknown fields, and converts it
 * to and from the protobuf wire format. Its byte size is computed once when the object is built,
 * and serialize writes exactly the fields that size counts, so the two must stay in step. The
 * companion reads tags until a zero tag, fills locals and builds an immutable Mixin; copy makes a
 * changed copy instead of mutating.
 */
package com.google.protobuf

import io.github.timortel.kmpgrpc.core.io.CodedInputStream
import io.github.timortel.kmpgrpc.core.io.CodedOutputStream
import io.github.timortel.kmpgrpc.core.io.DataSize
import io.github.timortel.kmpgrpc.core.message.Message
import io.github.timortel.kmpgrpc.core.message.MessageCompanion
import io.github.timortel.kmpgrpc.core.message.MessageDeserializer
import io.github.timortel.kmpgrpc.core.message.UnknownField

public class Mixin(
    public val name : String = "",
    public val root : String = "",
    public val unknownFields : List<UnknownField> = listOf()
) : Message {
    override val fullName: String = "google.protobuf.Mixin"

    /**
     * Evaluated once at construction, which works only because every field it reads is a val set
     * by the constructor. Empty strings are skipped, matching serialize.
     */
    override val requiredSize : Int = let {
        val value = this
        val proto_name = 1
        val bytes_name = value.name
        val proto_root = 2
        val bytes_root = value.root

        var computeSizeTmp = 0

        if(bytes_name != "") { computeSizeTmp += DataSize.computeStringSize(proto_name, bytes_name) }
        if(bytes_root != "") { computeSizeTmp += DataSize.computeStringSize(proto_root, bytes_root) }
        computeSizeTmp + DataSize.computeUnknownFieldsRequiredSize(unknownFields)
    }

    /**
     * Empty strings are left out, as in requiredSize; unknown fields are written last, after the
     * known fields.
     */
    override fun serialize(stream : CodedOutputStream) {
        if(name != "") { stream.writeString(1, name) }
        if(root != "") { stream.writeString(2, root) }

        stream.writeUnknownFields(unknownFields)
    }

    override fun equals(other : kotlin.Any?) : Boolean {
        if(other === this) return true
        if(other !is Mixin) return false
        if(name != other.name) return false
        if(root != other.root) return false
        if(unknownFields != other.unknownFields) return false
        return true
    }

    override fun hashCode() : Int {
        var result = name.hashCode()
        result = 31 * result + root.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override fun toString() : String = buildString {
        append("Mixin")
        append("{")
        append("name")
        append("=")
        append(name.toString())
        append(", ")
        append("root")
        append("=")
        append(root.toString())
        append(", ")
        append("unknownFields")
        append("=")
        append(unknownFields.toString())
        append("}")
    }

    public fun copy(
        name : String = this.name,
        root : String = this.root,
        unknownFields : List<UnknownField> = this.unknownFields
    ) : Mixin = Mixin(name, root, unknownFields)

    public companion object : MessageDeserializer<Mixin>, MessageCompanion {
        override val fullName: String = "google.protobuf.Mixin"

        override fun deserialize(stream : CodedInputStream) : Mixin {
            var deserializeTmpName = ""
            var deserializeTmpRoot = ""
            val deserializeTmpUnknownFields = mutableListOf<UnknownField>()
            
            // Loops until readTag returns 0; any unmatched tag goes to readUnknownField, and only
            // its non-null results are kept.
            while(true) {
                val tag = stream.readTag()
                // Tags combine field number and wire type: field 1 with length-delimited type 2
                // gives (1 << 3) | 2 = 10, and field 2 gives 18. A repeated field overwrites the
                // earlier value, so the last one read wins.
                when(tag) {
                    0 -> break
                    10 ->
                        deserializeTmpName = stream.readString()
                    18 ->
                        deserializeTmpRoot = stream.readString()
                    else -> stream.readUnknownField(tag)?.let { deserializeTmpUnknownFields.add(it) }
                }
            }
            
            return Mixin(
                name = deserializeTmpName,
                root = deserializeTmpRoot,
                unknownFields = deserializeTmpUnknownFields
            )
        }
    }
}
