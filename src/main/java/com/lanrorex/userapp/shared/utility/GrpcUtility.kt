/*
 * Helpers for gRPC calls: a shared timeout wrapper, and an error handler that maps failures to
 * exceptions for the caller to throw. For status errors, the handler logs an analytics event, runs
 * the unavailable callback, or asks AppState to sign out.
 */
package com.lanrorex.userapp.shared.utility

import com.lanrorex.userapp.shared.analytics.FirebaseAnalyticsTracker
import com.lanrorex.userapp.shared.constants.GRPC_CALL_TIMEOUT
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.RobotServerConnectionConfig
import com.lanrorex.userapp.shared.services.IUtilityService
import io.github.aakira.napier.Napier
import io.github.timortel.kmpgrpc.core.Code
import io.github.timortel.kmpgrpc.core.StatusException
import kotlinx.coroutines.withTimeout

class GrpcUtility {
    companion object {
        /**
         * Exceeding GRPC_CALL_TIMEOUT cancels the block and throws a timeout exception.
         */
        suspend fun <T> withGrpcTimeout(block: suspend () -> T): T =
            withTimeout(GRPC_CALL_TIMEOUT) { block() }

        suspend fun handleException(
            utilityService: IUtilityService,
            e: Exception,
            method: String,
            currentConfig: RobotServerConnectionConfig?,
            onUnavailable: (suspend () -> Unit)? = null
        ): Exception {
            Napier.e("gRPC $method error", e)
            if (e is StatusException) {
                logGrpcResponse(method, e.status.code.name, false)
                when (e.status.code) {
                    Code.UNAVAILABLE -> {
                        // After the callback, control falls through to the generic exception
                        // below.
                        onUnavailable?.invoke()
                    }
                    Code.UNAUTHENTICATED -> {
                        // This signs out and returns UnauthenticatedException only when a config
                        // is given; otherwise the generic exception is returned.
                        currentConfig?.let { config ->
                            AppState.requestToSignOut.emit(config)
                            return UnauthenticatedException("gRPC $method: ${e.status.code}")
                        }
                    }
                    else -> {}
                }
                return Exception("gRPC $method: ${e.status.code}")
            }
            // Exceptions that are not gRPC status errors are returned unchanged, and no analytics
            // event is logged.
            return e
        }

        /**
         * Only error paths call this, so success is always false here.
         */
        private fun logGrpcResponse(method: String, code: String, success: Boolean) {
            FirebaseAnalyticsTracker.logEvent(
                "grpc_response",
                "method" to method,
                "code" to code,
                "success" to success
            )
        }
    }
}
