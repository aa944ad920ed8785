// Replacement for io.github.timortel:kmp-grpc-core (not served on Maven Central): only the members this project calls.
package io.github.timortel.kmpgrpc.core.metadata

/**
 * One metadata key with its values.
 */
sealed class Entry {
    abstract val key: Key

    data class Ascii(override val key: Key.AsciiKey, val values: Set<String>) : Entry()
}
