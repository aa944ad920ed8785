// Replacement for io.github.timortel:kmp-grpc-core (not served on Maven Central): only the members this project calls.
package io.github.timortel.kmpgrpc.core.message

/**
 * A field read from the wire that the message class does not know. It keeps its number and raw
 * value, so writing the message again gives the field back unchanged.
 */
sealed class UnknownField {
    abstract val number: Int

    data class Varint(override val number: Int, val value: Long) : UnknownField()

    data class Fixed32(override val number: Int, val value: Int) : UnknownField()

    data class Fixed64(override val number: Int, val value: Long) : UnknownField()

    class LengthDelimited(override val number: Int, val value: ByteArray) : UnknownField() {
        override fun equals(other: Any?): Boolean =
            other is LengthDelimited && other.number == number && other.value.contentEquals(value)

        override fun hashCode(): Int = 31 * number + value.contentHashCode()

        override fun toString(): String = "LengthDelimited(number=$number, value=${value.size} bytes)"
    }

    data class Group(override val number: Int, val values: List<UnknownField>) : UnknownField()
}
