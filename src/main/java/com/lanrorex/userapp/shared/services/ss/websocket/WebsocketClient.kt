/*
 * Keeps one WebSocket connection to a robot server that it finds through mDNS, and passes incoming
 * text and errors on to registered listeners. connect drops any earlier session and builds a
 * client id. It then looks up the service's IP and opens a wss session on port 8443, sending the
 * id and password as headers. listenForMessages must follow connect: it reads frames until the
 * channel closes, then resets session, id and IP, unless a newer session has replaced its own. A
 * close with the policy-violation code asks AppState to sign out.
 */
package com.lanrorex.userapp.shared.services.ss.websocket

import com.lanrorex.userapp.shared.constants.deviceName
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.RobotServerConnectionConfig
import com.lanrorex.userapp.shared.services.IMdnsService
import com.lanrorex.userapp.shared.utility.Utility
import io.github.aakira.napier.Napier
import io.ktor.client.HttpClient
import io.ktor.client.plugins.websocket.webSocketSession
import io.ktor.client.request.header
import io.ktor.websocket.CloseReason
import io.ktor.websocket.Frame
import io.ktor.websocket.DefaultWebSocketSession
import io.ktor.websocket.close
import io.ktor.websocket.readReason
import io.ktor.websocket.readText
import io.ktor.websocket.send
import java.util.concurrent.CancellationException
import kotlinx.coroutines.isActive

class WebsocketClient(private val mdnsService: IMdnsService) : IWebsocketClient {
    private val errorListeners = mutableListOf<(e: Exception) -> Unit>()
    private val messageListeners = mutableListOf<(message: String) -> Unit>()
    private val client: HttpClient = getClient()
    private var session: DefaultWebSocketSession? = null
    /**
     * Set by connect and reset to empty by disconnect; a failed IP lookup leaves it set until the
     * next disconnect.
     */
    override var clientId: String = ""
        private set
    override var currentlyConnectedIp: String? = null
        private set

    override fun addErrorListener(listener: (e: Exception) -> Unit) {
        this.errorListeners.add(listener)
    }

    override fun removeErrorListener(listener: (e: Exception) -> Unit) {
        this.errorListeners.remove(listener)
    }

    override fun addMessageListener(listener: (message: String) -> Unit) {
        this.messageListeners.add(listener)
    }

    override fun removeMessageListener(listener: (message: String) -> Unit) {
        this.messageListeners.remove(listener)
    }

    private fun notifyError(e: Exception) {
        // Cancellation is treated as an ordinary stop, so listeners hear only about other
        // failures.
        if (e !is CancellationException) {
            this.errorListeners.forEach { it(e) }
        }
    }

    private fun notifyMessage(message: String) {
        this.messageListeners.forEach { it(message) }
    }

    /**
     * False when there is no session; otherwise this follows whether the session's coroutine scope
     * is still active.
     */
    override val isClientConnected: Boolean
        get() = this.session?.isActive ?: false

    override suspend fun connect(robotServerConnectionConfig: RobotServerConnectionConfig) {
        // Closing first stops two sessions from living at once. The old session's listen loop then
        // finds it is no longer current and leaves the new state alone.
        this.disconnect()

        // Non-alphanumeric characters become underscores, so a device name "My Phone" gives
        // "lanrorex-user-My_Phone-" plus the first five characters of a random id.
        this.clientId = "lanrorex-user-${deviceName.replace(Regex("[^a-zA-Z0-9]"), "_")}-${
            Utility.generateRandomId().take(5)
        }"

        val scheme = "wss"
        val port = 8443
        // Both lookups throw before any network call, so session stays null on these failures.
        val serviceName = robotServerConnectionConfig.serviceName ?: throw Exception("Service name is required for Websocket connection")
        val ipAddress = mdnsService.getServiceIpAddress(serviceName) ?: throw Exception("No IP found for service name: $serviceName")
        val password = robotServerConnectionConfig.password

        // Recorded before the handshake; if the handshake fails, the disconnect in the catch
        // clears it again.
        this.currentlyConnectedIp = ipAddress
        val url = "$scheme://$ipAddress:$port"

        Napier.i("Connecting to Websocket server at $url")
        try {
            val socketSession = client.webSocketSession(url) {
                header("UserId", clientId)
                header("Password", password)
            }
            session = socketSession
        } catch (e: Exception) {
            Napier.e("Error connecting to Websocket server", e)
            this.notifyError(e)
            // Clears the id and IP set above, so a failed attempt leaves no partial connection
            // state; the caller still gets the exception.
            this.disconnect()
            throw e
        }
    }

    override suspend fun listenForMessages() {
        val socketSession = this.session ?: throw Exception("Session is null. Please connect first.")
        try {
            try {
                // The loop ends when the incoming channel closes. The finally block below then
                // resets state if this session is still the current one, whether the exit was
                // normal, an error or cancellation.
                for (frame in socketSession.incoming) {
                    when (frame) {
                        is Frame.Text -> {
                            val message = frame.readText()
                            Napier.i("Websocket client received message: $message")
                            this.notifyMessage(message)
                        }
                        is Frame.Close -> onClose(frame.readReason())
                        else -> {}
                    }
                }
                // Ktor's default sessions, OkHttp's included, keep the server's close frame out of
                // incoming and hand its reason to closeReason instead.
                onClose(socketSession.closeReason.await())
            } catch (e: Exception) {
                Napier.e("Error while listening for messages", e)
                throw e
            }
        } finally {
            // Without this identity check, a loop ending after a reconnect would close the newer
            // session that connect had already stored.
            if (this.session === socketSession) {
                this.disconnect()
            }
        }
    }

    private suspend fun onClose(closeReason: CloseReason?) {
        Napier.w("WebSocket client closed with code: ${closeReason?.code}, message: ${closeReason?.message}")

        // A policy violation close asks the app to sign out of the current server
        if (closeReason?.code == CloseReason.Codes.VIOLATED_POLICY.code) {
            AppState.requestToSignOut.emit(
                AppState.userSettings.currentRobotServerConnectionConfig
            )
        }
    }

    override suspend fun publishMessage(message: String) {
        // With no session, the message is dropped and nothing is thrown.
        val socketSession = this.session ?: return
        try {
            socketSession.send(message)
        } catch (e: Exception) {
            this.notifyError(e)
            throw e
        }
    }

    override suspend fun disconnect() {
        // With no session, only the fields are reset, so repeated calls are no-ops apart from
        // clearing state.
        this.session?.close()
        this.session = null
        this.clientId = ""
        this.currentlyConnectedIp = null
    }
}
