/*
 * Declares a websocket client contract: connect with a robot server config, send and receive
 * string messages, and deliver incoming messages and exceptions to registered callbacks.
 */
package com.lanrorex.userapp.shared.services.ss.websocket

import com.lanrorex.userapp.shared.models.RobotServerConnectionConfig

interface IWebsocketClient {
    val isClientConnected: Boolean
    /**
     * Nullable, so callers must handle having no IP.
     */
    val currentlyConnectedIp: String?

    val clientId: String

    suspend fun connect(robotServerConnectionConfig: RobotServerConnectionConfig)

    suspend fun listenForMessages()

    suspend fun disconnect()

    suspend fun publishMessage(message: String)

    fun addErrorListener(listener: (Exception) -> Unit)

    fun removeErrorListener(listener: (Exception) -> Unit)

    fun addMessageListener(listener: (String) -> Unit)

    fun removeMessageListener(listener: (String) -> Unit)
}
