// Replacement for io.github.timortel:kmp-grpc-core (not served on Maven Central): only the members this project calls.
package io.github.timortel.kmpgrpc.core.metadata

/**
 * The name of a metadata (header) entry.
 */
sealed class Key {
    abstract val name: String

    data class AsciiKey(override val name: String) : Key()
}
