/*
 * A client for the server's contact gRPC service that registers this device's push-notification
 * token. getStub lazily builds one channel to _GRPC_HOST on port 443, plus a stub over it, and
 * caches both in volatile fields using double-checked locking. shutdownChannel clears both fields
 * under the same lock, so the next getStub call builds a fresh channel. addMobile first waits for
 * the network, then builds the request and AccessCode metadata once. It then calls AddMobile under
 * a timeout inside Utility.retry, logs success to analytics and rethrows failures through
 * GrpcUtility.handleException, with shutdownChannel as its callback.
 */
package com.lanrorex.userapp.shared.services.grpc.contact

import com.lanrorex.userapp.AddMobileRequestDSL
import com.lanrorex.userapp.ContactStub
import com.lanrorex.userapp.shared.analytics.FirebaseAnalyticsTracker
import com.lanrorex.userapp.shared.constants._GRPC_HOST
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.services.IUtilityService
import com.lanrorex.userapp.shared.utility.GrpcUtility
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

/**
 * gRPC implementation for contact operations.
 * Uses the kmp-grpc generated stub for type-safe client communication.
 */
class ContactGrpcGrpcService(private val utilityService: IUtilityService) : IContactGrpcService  {

    /**
     * Volatile so the lock-free first check in getStub sees values published by another thread.
     */
    @Volatile
    private var channel: Channel? = null

    @Volatile
    private var contactGrpc: ContactStub? = null

    /**
     * One lock covers both creation and teardown, so channel and contactGrpc change together.
     */
    private val channelLock = Any()

    // Lazily creates the channel and stub, re-checking under the lock
    private fun getStub(): ContactStub {
        contactGrpc?.let { return it }

        synchronized(channelLock) {
            // Second check: another thread may have built the stub while this one waited for the
            // lock.
            contactGrpc?.let { return it }

            // Create channel
            val newChannel = Channel.Builder.forAddress(_GRPC_HOST, 443).build()

            // Create stub
            val stub = ContactStub(newChannel)

            channel = newChannel
            // The stub is stored last because the fast path reads only contactGrpc.
            contactGrpc = stub

            return stub
        }
    }

    override suspend fun shutdownChannel() {
        // The fields are cleared under the lock, but shutdown runs after it is released, so a slow
        // shutdown does not block getStub.
        val oldChannel = synchronized(channelLock) {
            val ch = channel
            channel = null
            contactGrpc = null
            ch
        }

        oldChannel?.let {
            try {
                it.shutdown()
            } catch (e: Exception) {
                // Shutdown errors are logged here and not rethrown.
                Napier.w("Failed to shutdown contact gRPC channel", e)
            }
        }
    }

    /**
     * Throws IllegalStateException before any network call if there is no connection config or
     * access code.
     */
    private suspend fun getAuthMetadata(): Metadata {
        val userSettings = utilityService.getUserSettings()
        val connectionConfig = userSettings.currentRobotServerConnectionConfig
        val accessCode = connectionConfig?.accessCode
            ?: throw IllegalStateException("Access code is not set in RobotServerConnectionConfig")

        return Metadata.of(Entry.Ascii(Key.AsciiKey("AccessCode"), setOf(accessCode)))
    }

    override suspend fun addMobile(firebasePushNotificationToken: String) {
        withContext(Utility.CoroutineContextProvider.io) {
            if (!Utility.waitForNetworkReady()) {
                throw Exception(
                    getString(
                        Res.string.network_unavailable
                    )
                )
            }

            val request = AddMobileRequestDSL().apply {
                this.firebasePushNotificationToken = firebasePushNotificationToken
            }.build()
            // Built once, outside the retry, so every attempt sends the same request and access
            // code.
            val metadata = getAuthMetadata()
            val connectionConfig = AppState.userSettings.currentRobotServerConnectionConfig

            Utility.retry(2, 2000L) {
                try {
                    GrpcUtility.withGrpcTimeout {
                    getStub().AddMobile(request, metadata)
                }

                // Log the successful response
                    FirebaseAnalyticsTracker.logEvent(
                        "grpc_response",
                        "method" to "contactGrpc.addMobile",
                        "code" to "OK",
                        "success" to true
                    )
                } catch (e: Exception) {
                    // The exception that handleException returns is thrown into the retry;
                    // shutdownChannel is passed so a later getStub can build a new channel.
                    throw GrpcUtility.handleException(
                        utilityService,
                        e,
                        "contactGrpc.addMobile",
                        connectionConfig
                    ) { shutdownChannel() }
            }
        }
    }
    }
}
