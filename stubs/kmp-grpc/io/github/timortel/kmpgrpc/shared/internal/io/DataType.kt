// Replacement for io.github.timortel:kmp-grpc-core (not served on Maven Central): only the members this project calls.
package io.github.timortel.kmpgrpc.shared.internal.io

/**
 * Protobuf field types as far as map entries need them: the wire type each is written with.
 */
enum class DataType(val wireType: Int) {
    STRING(2),
    MESSAGE(2)
}
