/*
 * Holds a named option whose value is an Any message, and converts it to and from the protobuf
 * wire format. Because value is never null, isValueSet records whether a value was really given,
 * and size, serialize and copy all consult it so that a missing value stays missing. Size is
 * computed once at construction; the companion reads tags, keeps the last name and value read, and
 * builds the Option.
 */
package com.google.protobuf

import io.github.timortel.kmpgrpc.core.io.CodedInputStream
import io.github.timortel.kmpgrpc.core.io.CodedOutputStream
import io.github.timortel.kmpgrpc.core.io.DataSize
import io.github.timortel.kmpgrpc.core.message.Message
import io.github.timortel.kmpgrpc.core.message.MessageCompanion
import io.github.timortel.kmpgrpc.core.message.MessageDeserializer
import io.github.timortel.kmpgrpc.core.message.UnknownField

public class Option(
    public val name : String = "",
    value : Any? = null,
    public val unknownFields : List<UnknownField> = listOf()
) : Message {
    // Falls back to an empty Any when no value was given
    public val value : Any = value ?: Any()

    /**
     * Reads the constructor parameter, not the property, so a null argument gives false even
     * though the property holds the fallback Any.
     */
    public val isValueSet : Boolean = value != null
    
    override val fullName: String = "google.protobuf.Option"

    /**
     * Must stay declared after value and isValueSet: initializers run in order, and if it were
     * moved above them it would read them before they are set.
     */
    override val requiredSize : Int = let {
        val value = this
        val proto_name = 1
        val bytes_name = value.name
        val proto_value = 2
        val message_value = value.value

        var computeSizeTmp = 0

        computeSizeTmp += if(bytes_name != "") { DataSize.computeStringSize(proto_name, bytes_name) } else { 0 }
        // Only a given value is counted, so an Option built with a null value has no field 2 in
        // its size or in its output.
        computeSizeTmp += if(isValueSet) { DataSize.computeMessageSize(proto_value, message_value) } else { 0 }
        computeSizeTmp + DataSize.computeUnknownFieldsRequiredSize(unknownFields)
    }

    override fun serialize(stream : CodedOutputStream) {
        if(name != "") { stream.writeString(1, name) }
        if(isValueSet) { stream.writeMessage(2, value) }

        stream.writeUnknownFields(unknownFields)
    }

    override fun equals(other : kotlin.Any?) : Boolean {
        if(other === this) return true
        if(other !is Option) return false
        if(name != other.name) return false
        if(value != other.value) return false
        if(unknownFields != other.unknownFields) return false
        return true
    }

    override fun hashCode() : Int {
        var result = name.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override fun toString() : String = buildString {
        append("Option")
        append("{")
        append("name")
        append("=")
        append(name.toString())
        append(", ")
        append("value")
        append("=")
        append(value.toString())
        append(", ")
        append("unknownFields")
        append("=")
        append(unknownFields.toString())
        append("}")
    }

    /**
     * Passing null keeps an unset value unset. Option("a").copy(name = "b") passes the fallback
     * Any back unchanged, the identity check sees it, and the copy still has isValueSet false. Any
     * other Any instance, even an equal new one, marks the value as set.
     */
    public fun copy(
        name : String = this.name,
        value : Any = this.value,
        unknownFields : List<UnknownField> = this.unknownFields
    ) : Option = Option(name, if(!isValueSet && value === this.value) null else value, unknownFields)

    public companion object : MessageDeserializer<Option>, MessageCompanion {
        override val fullName: String = "google.protobuf.Option"

        override fun deserialize(stream : CodedInputStream) : Option {
            var deserializeTmpName = ""
            var deserializeTmpValue : Any? = null
            val deserializeTmpUnknownFields = mutableListOf<UnknownField>()
            
            while(true) {
                val tag = stream.readTag()
                when(tag) {
                    0 -> break
                    10 ->
                        deserializeTmpName = stream.readString()
                    18 ->
                        deserializeTmpValue = stream.readMessage<Any>(Any.Companion)
                    else -> stream.readUnknownField(tag)?.let { deserializeTmpUnknownFields.add(it) }
                }
            }
            
            return Option(
                name = deserializeTmpName,
                value = deserializeTmpValue,
                unknownFields = deserializeTmpUnknownFields
            )
        }
    }
}
