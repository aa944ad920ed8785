// Replacement for io.github.timortel:kmp-grpc-core (not served on Maven Central): only the members this project calls.
package io.github.timortel.kmpgrpc.core.message

import io.github.timortel.kmpgrpc.core.io.CodedOutputStream
import java.io.ByteArrayOutputStream

/**
 * A protobuf message: it knows its full name, the size of its encoding and how to write itself.
 */
interface Message {
    val fullName: String

    /**
     * Number of bytes [serialize] writes.
     */
    val requiredSize: Int

    fun serialize(stream: CodedOutputStream)

    fun serialize(): ByteArray {
        val bytes = ByteArrayOutputStream(requiredSize)
        val stream = CodedOutputStream(bytes)
        serialize(stream)
        stream.flush()
        return bytes.toByteArray()
    }
}
