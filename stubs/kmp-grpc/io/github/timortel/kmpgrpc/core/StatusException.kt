// Replacement for io.github.timortel:kmp-grpc-core (not served on Maven Central): only the members this project calls.
package io.github.timortel.kmpgrpc.core

/**
 * The status a gRPC call ended with.
 */
data class Status(val code: Code, val statusMessage: String)

/**
 * Thrown by a call that ended with a status other than OK.
 */
class StatusException(val status: Status, cause: Throwable? = null) :
    Exception("${status.code}: ${status.statusMessage}", cause) {

    companion object {
        fun fromGrpc(status: io.grpc.Status, cause: Throwable?): StatusException = StatusException(
            Status(Code.getCodeForValue(status.code.value()), status.description.orEmpty()),
            cause
        )
    }
}
