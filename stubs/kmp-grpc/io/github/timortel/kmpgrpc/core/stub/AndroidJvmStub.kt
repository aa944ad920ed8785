// Replacement for io.github.timortel:kmp-grpc-core (not served on Maven Central): only the members this project calls.
package io.github.timortel.kmpgrpc.core.stub

import io.github.timortel.kmpgrpc.core.Channel
import io.grpc.CallOptions

/**
 * The JVM side of a stub: grpc-java call options, and a copy of the stub with other settings.
 */
interface AndroidJvmStub<S : Stub<S>> {
    val callOptions: CallOptions

    fun build(channel: Channel, callOptions: CallOptions): S
}
