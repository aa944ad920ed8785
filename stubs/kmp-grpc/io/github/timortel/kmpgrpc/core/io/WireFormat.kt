// Replacement for io.github.timortel:kmp-grpc-core (not served on Maven Central): only the members this project calls.
package io.github.timortel.kmpgrpc.core.io

/**
 * Protobuf wire types. A tag is (field number shl 3) or wire type.
 */
internal object WireFormat {
    const val VARINT = 0
    const val FIXED64 = 1
    const val LENGTH_DELIMITED = 2
    const val START_GROUP = 3
    const val END_GROUP = 4
    const val FIXED32 = 5

    fun makeTag(fieldNumber: Int, wireType: Int): Int = (fieldNumber shl 3) or wireType

    fun getTagWireType(tag: Int): Int = tag and 7

    fun getTagFieldNumber(tag: Int): Int = tag ushr 3
}
