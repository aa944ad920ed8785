// Replacement for io.github.timortel:kmp-grpc-core (not served on Maven Central): only the members this project calls.
package io.github.timortel.kmpgrpc.core.metadata

/**
 * Headers sent with a call.
 */
class Metadata private constructor(val entries: List<Entry>) {

    /**
     * The same headers as grpc-java metadata.
     */
    fun toJvmMetadata(): io.grpc.Metadata {
        val metadata = io.grpc.Metadata()
        entries.forEach { entry ->
            when (entry) {
                is Entry.Ascii -> {
                    val key = io.grpc.Metadata.Key.of(entry.key.name, io.grpc.Metadata.ASCII_STRING_MARSHALLER)
                    entry.values.forEach { metadata.put(key, it) }
                }
            }
        }
        return metadata
    }

    companion object {
        fun empty(): Metadata = Metadata(emptyList())

        fun of(vararg entries: Entry): Metadata = Metadata(entries.toList())
    }
}
