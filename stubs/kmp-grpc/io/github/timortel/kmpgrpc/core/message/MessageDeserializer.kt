// Replacement for io.github.timortel:kmp-grpc-core (not served on Maven Central): only the members this project calls.
package io.github.timortel.kmpgrpc.core.message

import io.github.timortel.kmpgrpc.core.io.CodedInputStream
import io.grpc.MethodDescriptor
import java.io.ByteArrayInputStream
import java.io.InputStream

/**
 * Reads a message of type [T] from its protobuf encoding. It is also the grpc-java marshaller of
 * [T], so a message companion can be handed to MethodDescriptor.Builder as request or response
 * marshaller.
 */
interface MessageDeserializer<T : Message> : MethodDescriptor.Marshaller<T> {
    fun deserialize(stream: CodedInputStream): T

    fun deserialize(data: ByteArray): T = deserialize(CodedInputStream(data))

    override fun parse(stream: InputStream): T = deserialize(stream.readBytes())

    override fun stream(value: T): InputStream = ByteArrayInputStream(value.serialize())
}
