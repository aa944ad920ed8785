/*
 * Fetches print tasks from a gRPC print service page by page, merges them with locally stored
 * tasks and keeps a paging cursor per organization. getPrints holds a mutex, waits for the network
 * and fetches one page, which it returns. It then launches a background job that, under the same
 * mutex, fetches up to two more pages while each response still carries a next start id.
 * getRemotePrints reads the stored start id, sends the request with access-code metadata through a
 * lazily built stub, turns new prints into PrintTask models and stores the next start id.
 * shutdownChannel clears the shared channel and stub, and getStub builds new ones under a lock.
 */
package com.lanrorex.userapp.shared.services.grpc.print

import com.lanrorex.userapp.GetPrintsRequestDSL
import com.lanrorex.userapp.PrintStub
import com.lanrorex.userapp.shared.constants._GRPC_HOST
import com.lanrorex.userapp.shared.datastore.DataStoreRepository
import com.lanrorex.userapp.shared.db.oldPrintTask.IOldPrintTaskRepository
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.PrintTask
import com.lanrorex.userapp.shared.models.RemotePrint
import com.lanrorex.userapp.shared.models.TwAuth
import com.lanrorex.userapp.shared.models.openai.CustomerRequest
import com.lanrorex.userapp.shared.services.IUtilityService
import com.lanrorex.userapp.shared.services.appState.AppStateUtilityService
import com.lanrorex.userapp.shared.utility.Utility
import com.lanrorex.userapp.shared.analytics.FirebaseAnalyticsTracker
import com.lanrorex.userapp.shared.utility.GrpcUtility
import io.github.aakira.napier.Napier
import io.github.timortel.kmpgrpc.core.Channel
import io.github.timortel.kmpgrpc.core.metadata.Entry
import io.github.timortel.kmpgrpc.core.metadata.Key
import io.github.timortel.kmpgrpc.core.metadata.Metadata
import kotlin.time.Instant
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.getString
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.network_unavailable

class PrintGrpcService(
    private val utilityService: IUtilityService,
    private val oldPrintTaskRepository: IOldPrintTaskRepository,
    private val appStateUtilityService: AppStateUtilityService,
    private val dataStoreRepository: DataStoreRepository
) : IPrintGrpcService {

    /**
     * Written under channelLock but read without it on the fast path of getStub, so volatile makes
     * a new channel visible to other threads.
     */
    @Volatile
    private var channel: Channel? = null

    @Volatile
    private var printGrpc: PrintStub? = null

    /**
     * Guards creating and clearing channel and printGrpc together, so the stub always belongs to
     * the current channel.
     */
    private val channelLock = Any()

    /**
     * Serializes page fetches so that each one reads the start id stored by the one before it.
     */
    private val getPrintsMutex = Mutex()

    /**
     * Outlives a single getPrints call, so the extra page fetches go on after getPrints has
     * returned.
     */
    private val backgroundCoroutineScope = Utility.getNewCoroutineScope()

    // Print tasks of one request together with the start id of the next page
    private data class RemotePrintsResponse(
        val printTasks: List<PrintTask>,
        val nextStartId: String?
    )

    /**
     * Gets prints from the gRPC service and saves them to the database
     */
    override suspend fun getPrints(): List<PrintTask> = getPrintsMutex.withLock {
        // Fails with the localized network message before any request is sent.
        if (!Utility.waitForNetworkReady()) {
            throw Exception(getString(Res.string.network_unavailable))
        }

        withContext(Utility.CoroutineContextProvider.io) {
            val response = getRemotePrints()
            // Mutex is not reentrant, so this inner withLock suspends until the outer getPrints
            // block returns and releases the lock.
            backgroundCoroutineScope.launch {
                getPrintsMutex.withLock {
                    // Call getRemotePrints again if nextStartId isn't null
                    // A maximum of 3 times
                    if (response.nextStartId != null) {
                        // The cursor advances between calls: if the first call stores next start
                        // id "b", this call requests from "b". Without an organization id nothing
                        // is stored, so it repeats the first request.
                        val secondResponse = getRemotePrints()
                        if (secondResponse.nextStartId != null) {
                            getRemotePrints()
                        }
                    }
                }
            }
            // Only the first page is returned to the caller; later pages reach the app only
            // through addPrintTask.
            response.printTasks
        }
    }

    /**
     * Gets prints from remote server
     * Returns the PrintTask local models and the start id of the next page
     */
    private suspend fun getRemotePrints(): RemotePrintsResponse {
        return withContext(Utility.CoroutineContextProvider.io) {

            val organizationId = AppState.userSettings.currentRobotServerConnectionConfig?.organizationId
            Napier.i("Getting prints for organizationId: $organizationId")
            
            // Call gRPC service to get prints
            val startId = organizationId?.let { dataStoreRepository.getNextRemotePrintStartId(it) }
            Napier.i("Requesting prints from gRPC with startId: $startId, organizationId: $organizationId")
            val initialRequest = GetPrintsRequestDSL().apply {
                startId?.let { start_id = it }
            }.build()
            // Throws before any network call when no access code is set.
            val authMetadata = getAuthMetadata()
            // Captured once so the error handler reports the configuration this request used.
            val currentConfig = AppState.userSettings.currentRobotServerConnectionConfig
            val getPrintsResponse = Utility.retry(2, 2000L) {
                try {
                    val response = GrpcUtility.withGrpcTimeout {
                        getStub().GetPrints(initialRequest, authMetadata)
                    }
                    FirebaseAnalyticsTracker.logEvent(
                        "grpc_response",
                        "method" to "printGrpc.getPrints",
                        "code" to "OK",
                        "success" to true
                    )
                    response
                } catch (e: Exception) {
                    // The lambda lets handleException shut down the channel; the next getStub call
                    // then builds a new one.
                    throw GrpcUtility.handleException(
                        utilityService,
                        e,
                        "printGrpc.getPrints",
                        currentConfig
                    ) { shutdownChannel() }
                }
            }

            val authSet = getPrintsResponse.isAuthSet
            val nextStartId = if (getPrintsResponse.isNext_start_idSet) getPrintsResponse.next_start_id else null
            Napier.i("gRPC getPrints response: prints=${getPrintsResponse.printsList.size}, auth=${if (authSet) "set" else "unset"}, nextStartId=$nextStartId")
            // Credentials are replaced only when the response carries them. A failure here is
            // logged and does not stop the prints from being processed.
            if (getPrintsResponse.isAuthSet) {
                try {
                    val authPayloadModel = TwAuth(
                        getPrintsResponse.auth.tw_account_sid,
                        getPrintsResponse.auth.tw_key_sid,
                        getPrintsResponse.auth.tw_key_secret
                    )
                    AppState.twAuth = authPayloadModel
                } catch (e: Exception) {
                    Napier.e("Failed to parse auth for printGrpc.getPrints", e)
                }
            }

            Napier.i("Received ${getPrintsResponse.printsList.size} prints from gRPC")

            // Phase 1: Convert RemotePrints to PrintTasks
            val connectionConfig = AppState.userSettings.currentRobotServerConnectionConfig
            // Stored tasks are narrowed to this organization and service name before matching.
            val prints = oldPrintTaskRepository.getAll(organizationId, connectionConfig?.serviceName)
            Napier.i("Stored prints count for organization $organizationId: ${prints.size}")

            // Tasks without a remote id were created locally and can never match a remote print.
            val lastRemotePrints = prints.filter { it.remotePrintId != null }
            val currentRemotePrints = mutableListOf<PrintTask>()

            var count = 0
            getPrintsResponse.printsList.forEach { item ->
                // Check if the print task already exists in the list of last remote prints
                val existingPrint = lastRemotePrints.find {
                    // A match needs both the id and the organization. Matched tasks are copied
                    // rather than added again, so fetching the same page twice adds no duplicates.
                    it.remotePrintId == item.id && it.organizationId == item.organization_id
                }
                if (existingPrint != null) {
                    currentRemotePrints.add(existingPrint.copy())
                } else {
                    try {
                        // A print with bad JSON or a bad timestamp is logged and skipped, and the
                        // remaining prints are still processed.
                        val customerRequest = Utility.jsonConfig.decodeFromString<CustomerRequest>(item.customer_request)
                        val remotePrint = RemotePrint(
                            id = item.id,
                            createdAt = Instant.parse(item.created_at),
                            customerRequest = customerRequest,
                            organizationId = item.organization_id
                        )
                        // count only grows for newly built tasks and is used only in this log.
                        Napier.i("[${count++}] - Seq number: ${item.seq_number} for print task ${remotePrint.id}")
                        val newPrintTask = PrintTask(
                            createdAt = remotePrint.createdAt,
                            requestNumber = item.seq_number,
                            customerRequest = remotePrint.customerRequest,
                            robotServiceName = connectionConfig?.serviceName,
                            remotePrintId = remotePrint.id,
                            organizationId = remotePrint.organizationId
                        )
                        appStateUtilityService.addPrintTask(newPrintTask)
                        currentRemotePrints.add(newPrintTask)
                    } catch (e: Exception) {
                        Napier.e("Failed to parse RemotePrint from gRPC response: $item", e)
                    }
                }
            }
            // Reverses the response order: prints A, B, C give C, B, A.
            val finalRemotePrints = currentRemotePrints.reversed()
            Napier.i("Remote prints count: ${finalRemotePrints.size}")

            // Extract the next remote print request ID from the response
            val nextRequestRemotePrintId = if (getPrintsResponse.isNext_start_idSet) getPrintsResponse.next_start_id else null

            // Save the next remote print request ID in DataStore
            if (organizationId != null && nextRequestRemotePrintId != null) {
                val stored = dataStoreRepository.setNextRemotePrintStartId(
                    organizationId,
                    nextRequestRemotePrintId
                )
                // A failed write is only logged, so the next fetch reuses the older cursor.
                if (!stored) {
                    Napier.w("Failed to persist nextStartId $nextRequestRemotePrintId for organization $organizationId")
                } else {
                    Napier.i("Persisted nextStartId $nextRequestRemotePrintId for organization $organizationId")
                }
            }

            return@withContext RemotePrintsResponse(
                printTasks = finalRemotePrints,
                nextStartId = nextRequestRemotePrintId
            )
        }
    }

    /**
     * Double-checked locking: the unlocked read serves the common case, and the recheck inside the
     * lock stops two threads from each building a channel to port 443.
     */
    private fun getStub(): PrintStub {
        printGrpc?.let { return it }
        synchronized(channelLock) {
            printGrpc?.let { return it }

            val newChannel = Channel.Builder.forAddress(_GRPC_HOST, 443).build()
            val stub = PrintStub(newChannel)
            channel = newChannel
            printGrpc = stub
            return stub
        }
    }

    override suspend fun shutdownChannel() {
        // Detaches the channel under the lock and shuts it down outside it. Callers already
        // holding the old stub keep it, and later getStub calls build a new channel.
        val channelToShutdown = synchronized(channelLock) {
            val c = channel
            channel = null
            printGrpc = null
            c
        }
        try {
            channelToShutdown?.shutdown()
        } catch (e: Exception) {
            // A shutdown failure is logged and not rethrown, so the caller's own error handling
            // goes on.
            Napier.w("Failed to shutdown print gRPC channel", e)
        }
    }

    /**
     * Sends the access code as the ASCII header "AccessCode". Throws IllegalStateException when
     * either the configuration or its access code is null.
     */
    private suspend fun getAuthMetadata(): Metadata {
        val robotServerConnectionConfig = utilityService.getUserSettings().currentRobotServerConnectionConfig
        return robotServerConnectionConfig?.accessCode?.let {
            Metadata.of(
                Entry.Ascii(Key.AsciiKey("AccessCode"), setOf(it))
            )
        } ?: throw IllegalStateException("Access code is not set in RobotServerConnectionConfig")
    }
}
