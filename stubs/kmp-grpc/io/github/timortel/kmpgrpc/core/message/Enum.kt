// Replacement for io.github.timortel:kmp-grpc-core (not served on Maven Central): only the members this project calls.
package io.github.timortel.kmpgrpc.core.message

/**
 * A protobuf enum constant with its wire number.
 */
interface Enum {
    val number: Int
}
