/*
 * Validates an access code against a remote gRPC auth service and turns the reply into an
 * OrganizationInfo. validateAccessCode runs on the IO context, waits for the network, sends an
 * empty request with the code in call metadata, and wraps the call in Utility.retry; a blank
 * organization id counts as a rejection. The channel and stub are built lazily by getStub under
 * channelLock and torn down by shutdownChannel. The error handler is given shutdownChannel as a
 * callback, so the next stub request builds a fresh connection.
 */
package com.lanrorex.userapp.shared.services.grpc.auth

import androidx.compose.runtime.internal.StabilityInferred
import com.google.protobuf.Empty
import com.lanrorex.userapp.AuthStub
import com.lanrorex.userapp.shared.analytics.FirebaseAnalyticsTracker
import com.lanrorex.userapp.shared.constants._GRPC_HOST
import com.lanrorex.userapp.shared.models.OrganizationInfo
import com.lanrorex.userapp.shared.services.IUtilityService
import com.lanrorex.userapp.shared.utility.GrpcUtility
import com.lanrorex.userapp.shared.utility.UnauthenticatedException
import com.lanrorex.userapp.shared.utility.Utility
import io.github.aakira.napier.Napier
import io.github.timortel.kmpgrpc.core.Channel
import io.github.timortel.kmpgrpc.core.metadata.Entry
import io.github.timortel.kmpgrpc.core.metadata.Key
import io.github.timortel.kmpgrpc.core.metadata.Metadata
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.getString
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.network_unavailable

@StabilityInferred(parameters = 0)
class AuthGrpcService(
    private val utilityService: IUtilityService
) : IAuthGrpcService {

    @Volatile
    private var channel: Channel? = null

    @Volatile
    private var authGrpc: AuthStub? = null
    private val channelLock = Any()

    override suspend fun validateAccessCode(accessCode: String): OrganizationInfo {
            return withContext(Utility.CoroutineContextProvider.io) {
                // Fails fast with a localized message instead of attempting calls while offline.
                if (!Utility.waitForNetworkReady()) {
                    throw Exception(getString(Res.string.network_unavailable))
                }

                val request = Empty()
                // The access code travels only as the "AccessCode" metadata entry; the request
                // body itself is empty.
                val metadata = getAuthMetadata(accessCode)

                val response = Utility.retry(2, 2000L) {
                    try {
                        val res = GrpcUtility.withGrpcTimeout {
                            getStub().ValidateAccessCode(request, metadata)
                        }

                        // A reply whose organization_id is blank is logged as a failed response
                        // and thrown as UnauthenticatedException.
                        if (res.organization_id.isBlank()) {
                            FirebaseAnalyticsTracker.logEvent(
                                "grpc_response",
                                "method" to "authGrpc.ValidateAccessCode",
                                "code" to "UNAUTHENTICATED",
                                "success" to false
                            )
                            throw UnauthenticatedException("gRPC authGrpc.ValidateAccessCode UNAUTHENTICATED")
                        }

                        FirebaseAnalyticsTracker.logEvent(
                            "grpc_response",
                            "method" to "authGrpc.ValidateAccessCode",
                            "code" to "OK",
                            "success" to true
                        )
                        res
                    } catch (e: Exception) {
                        // Every failure, including the unauthenticated one thrown above, goes
                        // through handleException with shutdownChannel as its callback, and
                        // whatever it returns is thrown.
                        throw GrpcUtility.handleException(
                            utilityService,
                            e,
                            "authGrpc.ValidateAccessCode",
                            null
                        ) { shutdownChannel() }
                    }
                }

                // Only the organization id and name from the response are kept.
                OrganizationInfo(
                    response.organization_id,
                    response.organization_name,
                )
        }
    }

    /**
     * Double-checked locking: the lock is taken only when no stub exists, and the recheck inside
     * stops two threads from each building a channel.
     */
    private fun getStub(): AuthStub {
        // Fast path - no lock needed for reading volatile references
        authGrpc?.let { return it }

        // Slow path - acquire lock only for creation
        return synchronized(channelLock) {
            // Double-check after acquiring lock
            authGrpc ?: run {
                val newChannel = Channel.Builder.forAddress(_GRPC_HOST, 443).build()
                val newStub = AuthStub(newChannel)
                // Both fields are set together under the lock, so channel always belongs to the
                // current stub.
                channel = newChannel
                authGrpc = newStub
                newStub
            }
        }
    }

    override suspend fun shutdownChannel() {
        // Swap references under the lock
        val oldChannel = synchronized(channelLock) {
            // The channel is captured before the fields are cleared; calls already holding the old
            // stub keep using it until it is shut down.
            val oldCh = channel
            // Clear references immediately - new calls will create fresh stubs
            channel = null
            authGrpc = null
            oldCh
        }

        // Shutdown old channel outside of lock - non-blocking suspend call
        try {
            // Shutdown runs outside the lock so a slow suspend does not block getStub, and a
            // failure is only logged.
            oldChannel?.shutdown()
        } catch (e: Exception) {
            Napier.w("Failed to shutdown auth gRPC channel", e)
        }
    }

    private fun getAuthMetadata(accessCode: String): Metadata {
        return Metadata.of(
            Entry.Ascii(Key.AsciiKey("AccessCode"), setOf(accessCode))
        )
    }
}
