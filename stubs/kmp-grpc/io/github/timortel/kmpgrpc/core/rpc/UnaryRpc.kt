// Replacement for io.github.timortel:kmp-grpc-core (not served on Maven Central): only the members this project calls.
package io.github.timortel.kmpgrpc.core.rpc

import io.github.timortel.kmpgrpc.core.Channel
import io.github.timortel.kmpgrpc.core.StatusException
import io.github.timortel.kmpgrpc.core.metadata.Metadata
import io.grpc.CallOptions
import io.grpc.ClientCall
import io.grpc.MethodDescriptor
import io.grpc.Status
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * One request, one response, through grpc-java. A status other than OK is thrown as
 * [StatusException]; cancelling the coroutine cancels the call.
 */
suspend fun <REQ, RESP> unaryRpc(
    channel: Channel,
    method: MethodDescriptor<REQ, RESP>,
    request: REQ,
    callOptions: CallOptions,
    metadata: Metadata
): RESP = suspendCancellableCoroutine { continuation ->
    val call = channel.channel.newCall(method, callOptions)
    call.start(object : ClientCall.Listener<RESP>() {
        private var response: RESP? = null
        private var received = false

        override fun onMessage(message: RESP) {
            response = message
            received = true
        }

        override fun onClose(status: Status, trailers: io.grpc.Metadata) {
            if (!status.isOk) {
                continuation.resumeWithException(StatusException.fromGrpc(status, status.cause))
            } else if (!received) {
                continuation.resumeWithException(
                    StatusException.fromGrpc(Status.INTERNAL.withDescription("No response received"), null)
                )
            } else {
                @Suppress("UNCHECKED_CAST")
                continuation.resume(response as RESP)
            }
        }
    }, metadata.toJvmMetadata())
    continuation.invokeOnCancellation { call.cancel("Cancelled", it) }
    call.request(2)
    call.sendMessage(request)
    call.halfClose()
}
