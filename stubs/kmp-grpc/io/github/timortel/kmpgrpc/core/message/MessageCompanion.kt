// Replacement for io.github.timortel:kmp-grpc-core (not served on Maven Central): only the members this project calls.
package io.github.timortel.kmpgrpc.core.message

/**
 * The companion of a message class names the message type.
 */
interface MessageCompanion {
    val fullName: String
}
