/*
 * Keeps one websocket connection to a robot server found by mDNS service name, and passes its
 * events on to registered callbacks. connectToServer resolves the service, wires the socket
 * client's error and message callbacks into this class, and connects. It then starts one job that
 * listens until the connection ends and a second job that pushes the Firebase push token to the
 * server. Incoming text is decoded into SSServerMessage and handed to message listeners;
 * sendMessageToServer registers a temporary listener of its own to catch the reply. Connection
 * setup and teardown are serialized by connectionMutex, while each listener list has its own mutex
 * and is changed and called on a background scope.
 */
package com.lanrorex.userapp.shared.services.ss

import com.lanrorex.userapp.shared.datastore.DataStoreRepository
import com.lanrorex.userapp.shared.models.RobotServerConnectionConfig
import com.lanrorex.userapp.shared.models.ss.FirebaseMobileRequest
import com.lanrorex.userapp.shared.models.ss.SSClientConnectionStatusEnum
import com.lanrorex.userapp.shared.models.ss.SSClientMessage
import com.lanrorex.userapp.shared.models.ss.SSClientMessageType
import com.lanrorex.userapp.shared.models.ss.SSServerMessage
import com.lanrorex.userapp.shared.models.ss.SSServerMessageType
import com.lanrorex.userapp.shared.models.ss.toJson
import com.lanrorex.userapp.shared.services.IMdnsService
import com.lanrorex.userapp.shared.services.ss.websocket.IWebsocketClient
import com.lanrorex.userapp.shared.utility.ClientDisconnectedException
import com.lanrorex.userapp.shared.utility.FirebaseUtils
import com.lanrorex.userapp.shared.utility.Utility
import com.lanrorex.userapp.shared.utility.extensions.exceptionMessage
import io.github.aakira.napier.Napier
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.jetbrains.compose.resources.getString
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.server_returned_failed_response_type_with_no_message

/**
 * Status, error and message callbacks all run on backgroundCoroutineScope, not on the caller's
 * coroutine, and may be registered before or after connecting.
 */
class MultiRobotComsClient(
    private val dataStoreRepository: DataStoreRepository,
    private val mdnsService: IMdnsService,
    private val client: IWebsocketClient,
) : IMultiRobotComsClient {

    private val backgroundCoroutineScope = Utility.getNewCoroutineScope()
    /**
     * Written synchronously by notifyClientConnectionStatusListeners, so it can already show a new
     * status before the listeners have been told.
     */
    override var clientConnectionStatus: SSClientConnectionStatusEnum =
        SSClientConnectionStatusEnum.DISCONNECTED
        private set
    private val clientConnectionStatusListeners = mutableListOf<(SSClientConnectionStatusEnum) -> Unit>()
    private val clientConnectionStatusListenersMutex = Mutex()
    private val clientErrorListeners = mutableListOf<(Exception) -> Unit>()
    private val clientErrorListenersMutex = Mutex()
    private val serverMessageListeners = mutableListOf<((SSServerMessage) -> Unit)>()
    private val serverMessageListenersMutex = Mutex()
    /**
     * Recreated on every cleanup because a cancelled CoroutineScope cannot launch again, so the
     * next connection's listening job needs a fresh scope.
     */
    private var listeningCoroutineScope = Utility.getNewCoroutineScope()
    /**
     * Holds the Firebase token job; like listeningCoroutineScope it is cancelled and replaced on
     * each cleanup, so that job stops with the connection.
     */
    private var listeningJobCoroutineScope2 = Utility.getNewCoroutineScope()

    /**
     * Serializes connect, disconnect and the listening job's end-of-connection cleanup; a kotlinx
     * Mutex is not reentrant, so code already under it calls disconnectInternal and
     * cleanupAfterDisconnectLocked directly instead of disconnectFromServer.
     */
    private val connectionMutex = Mutex()
    private var connectionJob: Job? = null // Job listening for messages on the current connection

    /**
     * Registration is launched rather than done inline, so the listener is in the list only once
     * that coroutine gets the lock, not when this returns; the same holds for every add and remove
     * below. A listener running under the lock can still add or remove listeners without
     * deadlocking, since the change just waits its turn.
     */
    override fun addClientConnectionStatusListener(listener: (SSClientConnectionStatusEnum) -> Unit) {
        backgroundCoroutineScope.launch {
            clientConnectionStatusListenersMutex.withLock {
                clientConnectionStatusListeners.add(listener)
            }
        }
    }

    override fun removeClientConnectionStatusListener(listener: (SSClientConnectionStatusEnum) -> Unit) {
        backgroundCoroutineScope.launch {
            clientConnectionStatusListenersMutex.withLock {
                clientConnectionStatusListeners.remove(listener)
            }
        }
    }

    override fun addClientErrorListener(listener: (Exception) -> Unit) {
        backgroundCoroutineScope.launch {
            clientErrorListenersMutex.withLock {
                clientErrorListeners.add(listener)
            }
        }
    }

    override fun removeClientErrorListener(listener: (Exception) -> Unit) {
        backgroundCoroutineScope.launch {
            clientErrorListenersMutex.withLock {
                clientErrorListeners.remove(listener)
            }
        }
    }

    override fun addServerMessageListener(listener: (SSServerMessage) -> Unit) {
        backgroundCoroutineScope.launch {
            serverMessageListenersMutex.withLock {
                serverMessageListeners.add(listener)
            }
        }
    }

    override fun removeServerMessageListener(listener: (SSServerMessage) -> Unit) {
        backgroundCoroutineScope.launch {
            serverMessageListenersMutex.withLock {
                serverMessageListeners.remove(listener)
            }
        }
    }

    private fun notifyClientConnectionStatusListeners(status: SSClientConnectionStatusEnum) {
        // Repeated statuses are dropped, so CONNECTED followed by CONNECTED reaches listeners
        // once.
        if (clientConnectionStatus == status) return
        clientConnectionStatus = status
        backgroundCoroutineScope.launch {
            clientConnectionStatusListenersMutex.withLock {
                clientConnectionStatusListeners.forEach {
                    it(status)
                }
            }
        }
    }

    private fun notifyClientErrorListeners(e: Exception) {
        // TimeoutCancellationException extends CancellationException, so timeouts from
        // sendMessageToServer return here and are not passed to error listeners.
        if (e is CancellationException || e is ClientDisconnectedException) return
        if (!canShowClientError(e)) return
        backgroundCoroutineScope.launch {
            clientErrorListenersMutex.withLock {
                clientErrorListeners.forEach {
                    it(e)
                }
            }
        }
    }

    /**
     * Every listener sees every decoded message, including the temporary ones sendMessageToServer
     * registers to catch replies.
     */
    private fun notifyServerMessageListeners(response: SSServerMessage) {
        backgroundCoroutineScope.launch {
            serverMessageListenersMutex.withLock {
                serverMessageListeners.forEach {
                    it(response)
                }
            }
        }
    }

    override val currentlyConnectedIp: String?
        get() = client.currentlyConnectedIp

    /**
     * Holds connectionMutex for the whole setup, so a concurrent disconnectFromServer or an old
     * listening job's cleanup waits until the new connection is up or has failed.
     */
    override suspend fun connectToServer(robotServerConnectionConfig: RobotServerConnectionConfig) {
        connectionMutex.withLock {
            // Check that service name isn't null
            val serviceName = robotServerConnectionConfig.serviceName ?: throw Exception("Service name is null")

            // Retry resolving the IP of the service
            Utility.retry(2, 2000) {
                val ip = mdnsService.getServiceIpAddress(serviceName) ?: throw Exception("No IP found for service name: $serviceName")
                Napier.i("Connecting to server: $ip")
            }
            // Disconnect first
            disconnectInternal(notify = false)
            // The previous connection's callbacks were removed in disconnectInternal, so these are
            // registered once per connection; cleanupAfterDisconnectLocked removes them with the
            // same bound references.
            client.addErrorListener(::notifyClientErrorListeners)
            client.addMessageListener(::handleMessage)
            try {
                notifyClientConnectionStatusListeners(SSClientConnectionStatusEnum.CONNECTING)
                client.connect(robotServerConnectionConfig)
                // The job ends when listenForMessages returns or throws; either way it tears the
                // connection down itself, but only while it is still the current connectionJob.
                connectionJob =
                    listeningCoroutineScope.launch {

                        try {
                            // Listen for messages until the connection ends
                            client.listenForMessages()

                        } catch (e: Throwable) {
                            connectionMutex.withLock {
                                val currentJob = coroutineContext[Job]
                                // A job from an older connection can finish after a newer connect
                                // has replaced connectionJob; this identity check keeps it from
                                // disconnecting the newer one.
                                if (connectionJob === currentJob) {
                                    connectionJob = null
                                    cleanupAfterDisconnectLocked()
                                }
                            }
                            // Rethrown after cleanup so the job ends as failed or cancelled rather
                            // than completing normally.
                            throw e
                        }
                        // Clean up if this is still the current connection
                        connectionMutex.withLock {
                            val currentJob = coroutineContext[Job]
                            if (connectionJob === currentJob) {
                                connectionJob = null
                                cleanupAfterDisconnectLocked()
                            }
                        }
                    }

                // CONNECTED is reported once connect returns and the listening job is launched,
                // not when the first message arrives.
                notifyClientConnectionStatusListeners(SSClientConnectionStatusEnum.CONNECTED)

                // Ensure firebase token is updated on the server
                listeningJobCoroutineScope2.launch {
                    // Runs apart from setup so connectToServer returns without waiting on the
                    // token; a null token means push notifications are unavailable and nothing is
                    // sent.
                    val firebasePushNotificationToken: String? = FirebaseUtils.getFirebasePushNotificationToken()

                    // Stop here if firebase push notifications are not available
                    if (firebasePushNotificationToken == null) return@launch
                    val savedFbMobileToken :String? = dataStoreRepository.getFbMobileTokenSaved()
                    // Up to 10 attempts with 5 seconds after each failure, so a server that never
                    // accepts the message costs about 50 seconds of waiting; the loop also stops
                    // as soon as the client reports it is not connected.
                    var retryCount = 0
                    val maxRetryCount = 10
                    // Retry loop
                    while (client.isClientConnected && retryCount < maxRetryCount) {
                        try {
                            // waitForResponse is false, so success means the message was
                            // published, not acknowledged; the token is saved only after that.
                            sendMessageToServer(
                                SSClientMessage(
                                    id = Utility.generateRandomId(),
                                    type = SSClientMessageType.FirebaseMobile,
                                    firebaseMobileRequest = FirebaseMobileRequest(firebasePushNotificationToken)
                                ),
                                waitForResponse = false
                            )
                            dataStoreRepository.setFbMobileTokenSaved(firebasePushNotificationToken)
                            Napier.i("Successfully sent FirebaseMobile to server")
                            break
                        } catch (e: Exception) {
                            Napier.e("Failed to send FirebaseMobile to server for attempt ${retryCount + 1}", e)
                            // If it's a cancellation, break immediately
                            if (e is CancellationException) {
                                // Cancellation comes from the scope being cancelled on cleanup;
                                // leaving the loop lets the job end instead of sleeping before
                                // another attempt.
                                break
                            }
                            delay(5_000)
                        }
                        retryCount++
                    }

                }

            } catch (e: Exception) {
                Napier.e(e.exceptionMessage, e)
                // On any setup failure the partly made connection is torn down under the lock
                // already held, and DISCONNECTED goes out if the status had moved to CONNECTING.
                connectionJob = null
                cleanupAfterDisconnectLocked()
                notifyClientErrorListeners(e)
                // Rethrown so the caller of connectToServer sees the failure as well as the error
                // listeners.
                throw e
            }
        }

    }

    override suspend fun disconnectFromServer() {
        // Moves to the io context before taking connectionMutex, which may wait behind a connect
        // in progress.
        withContext(Utility.CoroutineContextProvider.io) {
            connectionMutex.withLock {
                disconnectInternal()
            }
        }
    }

    /**
     * Caller must hold connectionMutex. notify = false lets connectToServer drop the old
     * connection without sending DISCONNECTED just before CONNECTING.
     */
    private suspend fun disconnectInternal(notify: Boolean = true) {
        connectionJob?.cancel()
        connectionJob = null
        cleanupAfterDisconnectLocked(notify)
    }

    /**
     * Every call site holds connectionMutex. Each step's failure is logged and skipped so later
     * steps still run, and both scopes are replaced so the next connection starts with live ones.
     */
    private suspend fun cleanupAfterDisconnectLocked(notify: Boolean = true) {
        client.removeErrorListener(::notifyClientErrorListeners)
        client.removeMessageListener(::handleMessage)
        try {
            client.disconnect()
        } catch (e: Exception) {
            Napier.w("Failed to disconnect SS client", e)
        }
        try {
            listeningCoroutineScope.cancel()
        } catch (e: Exception) {
            Napier.w("Failed to cancel listening scope", e)
        }
        listeningCoroutineScope = Utility.getNewCoroutineScope()
        try {
            listeningJobCoroutineScope2.cancel()
        } catch (e: Exception) {
            Napier.w("Failed to cancel listening job scope", e)
        }
        listeningJobCoroutineScope2 = Utility.getNewCoroutineScope()
        if (notify) {
            notifyClientConnectionStatusListeners(SSClientConnectionStatusEnum.DISCONNECTED)
        }
    }

    /**
     * Called by the socket client with raw text; text that does not decode as SSServerMessage is
     * logged and dropped, so listeners never see it.
     */
    private fun handleMessage(message: String) {

        Napier.i("Server response: $message")
        try {
            val message = Utility.jsonConfig.decodeFromString(SSServerMessage.serializer(), message)
            notifyServerMessageListeners(message)
        } catch (e: Exception) {
            Napier.e("Failed to decode server message into SSResponse", e)
        }

    }

    /**
     * Publishes one message and, when waitForResponse is true, waits up to 8 seconds for a
     * matching reply. Returns null when not waiting, and a reply of type Failed becomes an
     * exception. On timeout or a lost connection it also disconnects before rethrowing, so one
     * unanswered request drops the whole connection.
     */
    override suspend fun sendMessageToServer(
        message: SSClientMessage,
        waitForResponse: Boolean
    ): SSServerMessage? {
        //No need for mutex lock here

        var response: SSServerMessage? = null

        // Takes a server message as the response if it has the same id or the type expected for this request.
        // A lambda, not a local fun: references to a local fun are equal across calls, so removing one
        // call's listener could remove another's.
        val serverMessageListener: (SSServerMessage) -> Unit = { serverMessage ->
            if (serverMessage.id == message.id) {
                Napier.i("Received from server for id ${serverMessage.id}")
                response = serverMessage
            } else if (message.type == SSClientMessageType.GetPendingTasks
                && serverMessage.type == SSServerMessageType.PendingTasks
            ) {
                response = serverMessage
            } else if (message.type == SSClientMessageType.GetRobots
                && serverMessage.type == SSServerMessageType.Robots
            ) {
                response = serverMessage
            } else if (message.type == SSClientMessageType.GetRobot
                && serverMessage.type == SSServerMessageType.Robot
            ) {
                // For GetRobot only a Robot message about the same robot counts: a request for
                // robot 7 ignores a Robot message for robot 3.
                if (message.robotId == serverMessage.robotResponse?.robot?.id) {
                    response = serverMessage
                }
            } else if (message.type == SSClientMessageType.GetLocations
                && serverMessage.type == SSServerMessageType.Locations
            ) {
                response = serverMessage
            } else if (message.type == SSClientMessageType.GetRoutes
                && serverMessage.type == SSServerMessageType.Routes
            ) {
                response = serverMessage
            } else if (message.type == SSClientMessageType.GetPrints
                && serverMessage.type == SSServerMessageType.Prints
            ) {
                response = serverMessage
            }
        }

        // Setup a listener for the new message
        if (waitForResponse) {

            // Added directly under the lock, not through addServerMessageListener, so the listener
            // is in place before the message is published and an early reply is not missed.
            serverMessageListenersMutex.withLock {
                serverMessageListeners.add(serverMessageListener)
            }

        }

        try {
            if (!client.isClientConnected) {
                throw ClientDisconnectedException()
            }

            val messageJson = message.toJson()
            client.publishMessage(messageJson)


            if (waitForResponse) {
                // Wait for the app response with timeout
                withTimeout(8000L) {
                    // Polls the captured response every 100 ms; withTimeout allows about 80 checks
                    // before throwing TimeoutCancellationException.
                    while (response == null) {
                        delay(100)
                    }
                }
            }

            // A Failed reply matched by id or type becomes an exception carrying its
            // failedResponse text, or a localized fallback when that is null; it then goes through
            // the catch below like any other error.
            if (response?.type == SSServerMessageType.Failed) {
                val errorMessage: String = response!!.failedResponse ?: getString(Res.string.server_returned_failed_response_type_with_no_message)
                throw Exception(errorMessage)
            }

            return response
        } catch (e: Exception) {
            Napier.e("sendMessageToServer error for message: $message", e)
            notifyClientErrorListeners(e)
            // The disconnect runs inside the catch, so the caller gets the exception only after
            // teardown completes.
            if (e is TimeoutCancellationException || e is ClientDisconnectedException) {
                disconnectFromServer()
            }
            throw e
        } finally {
            //Clear listener once done
            if (waitForResponse) {
                // Removal is launched on the background scope, so the listener can stay in the
                // list briefly after return; it only sets this call's local response, which
                // nothing reads any more.
                removeServerMessageListener(serverMessageListener)
            }
        }
    }

}
