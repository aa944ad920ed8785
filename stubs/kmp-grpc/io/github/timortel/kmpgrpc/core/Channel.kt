// Replacement for io.github.timortel:kmp-grpc-core (not served on Maven Central): only the members this project calls.
package io.github.timortel.kmpgrpc.core

import io.grpc.ManagedChannel
import io.grpc.ManagedChannelBuilder

/**
 * A connection to a gRPC server, handed on to grpc-java. Calls go over TLS, trusting the JVM's
 * trust store (javax.net.ssl.trustStore).
 */
class Channel private constructor(val channel: ManagedChannel) {

    class Builder private constructor(private val name: String, private val port: Int) {
        fun build(): Channel = Channel(
            ManagedChannelBuilder.forAddress(name, port)
                .useTransportSecurity()
                .build()
        )

        companion object {
            fun forAddress(name: String, port: Int): Builder = Builder(name, port)
        }
    }

    /**
     * Starts an orderly shutdown: calls already started finish, new calls are refused.
     */
    suspend fun shutdown() {
        channel.shutdown()
    }
}
