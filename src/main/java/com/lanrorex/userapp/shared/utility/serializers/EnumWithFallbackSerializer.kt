/*
 * Encodes and decodes enum values as their names. Any unknown name read back becomes the fallback
 * instead of raising an error.
 */
package com.lanrorex.userapp.shared.utility.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes an enum as its name; a name not among [values] decodes to [fallback].
 */
open class EnumWithFallbackSerializer<T : Enum<T>>(
    private val values: Array<T>,
    private val fallback: T
) : KSerializer<T> {
    /**
     * The descriptor is named after the enum's Java class and declared as a string.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(fallback.declaringJavaClass.name, PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: T) {
        encoder.encodeString(value.name)
    }

    override fun deserialize(decoder: Decoder): T {
        val name = decoder.decodeString()
        // Names are compared exactly, including case. For example, "Foo" does not match a constant
        // named FOO, so it returns fallback.
        return values.firstOrNull { it.name == name } ?: fallback
    }
}
