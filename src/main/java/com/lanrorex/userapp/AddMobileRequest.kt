/*
 * Holds field 1, a string, of the protobuf message contact.AddMobileRequest, plus any unrecognised
 * fields met while reading. serialize and requiredSize both skip an empty token, which is the
 * proto3 default, so the two must stay in step. The companion's deserialize reads tags until it
 * meets a zero tag. It keeps unknown fields, so they are written back out unchanged.
 */
package com.lanrorex.userapp

import io.github.timortel.kmpgrpc.core.io.CodedInputStream
import io.github.timortel.kmpgrpc.core.io.CodedOutputStream
import io.github.timortel.kmpgrpc.core.io.DataSize
import io.github.timortel.kmpgrpc.core.message.Message
import io.github.timortel.kmpgrpc.core.message.MessageCompanion
import io.github.timortel.kmpgrpc.core.message.MessageDeserializer
import io.github.timortel.kmpgrpc.core.message.UnknownField

public data class AddMobileRequest(
        val firebasePushNotificationToken: String = "",
        val unknownFields: List<UnknownField> = emptyList()
) : Message {
    override val fullName: String = Companion.fullName

    /**
     * Computed once at construction. A non-empty token costs its tag, its length prefix and its
     * UTF-8 bytes.
     */
    override val requiredSize: Int = run {
        var _requiredSize = 0
        if(firebasePushNotificationToken != "") _requiredSize += DataSize.computeStringSize(1,
                firebasePushNotificationToken)
        _requiredSize += DataSize.computeUnknownFieldsRequiredSize(unknownFields)
        return@run _requiredSize
    }

    override fun serialize(stream: CodedOutputStream) {
        if(firebasePushNotificationToken != "") stream.writeString(1, firebasePushNotificationToken)
        stream.writeUnknownFields(unknownFields)
    }

    override fun toString(): String = buildString {
        append("AddMobileRequest")
        append("{")
        append("firebasePushNotificationToken").append("=").append(firebasePushNotificationToken.toString())
        append(", ")
        append("unknownFields").append("=").append(unknownFields.toString())
        append("}")
    }
    public companion object : MessageCompanion, MessageDeserializer<AddMobileRequest> {
        override val fullName: String = "contact.AddMobileRequest"

        override fun deserialize(stream: CodedInputStream): AddMobileRequest {
            val unknownFields = mutableListOf<UnknownField>()
            var firebasePushNotificationToken = ""
            loop@ while(true)  {
                val tag = stream.readTag()
                when(tag) {
                    // A zero tag ends the message. Other tags are stored as unknown fields when
                    // readUnknownField returns one.
                    0 -> break@loop
                    // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2 = 10.
                    10 -> firebasePushNotificationToken = stream.readString()
                    else -> stream.readUnknownField(tag)?.also { unknownFields.add(it) }
                }
            }
            return AddMobileRequest(firebasePushNotificationToken, unknownFields)
        }
    }
}
