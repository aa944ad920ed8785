// Replacement for io.github.timortel:kmp-grpc-core (not served on Maven Central): only the members this project calls.
package io.github.timortel.kmpgrpc.core.stub

import io.github.timortel.kmpgrpc.core.Channel

/**
 * Base of the generated service stubs: the channel their calls go through.
 */
abstract class Stub<S : Stub<S>> {
    abstract val channel: Channel
}
