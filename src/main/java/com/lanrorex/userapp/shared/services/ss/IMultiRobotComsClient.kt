/*
 * Declares the contract for a client that connects to a robot server from a
 * RobotServerConnectionConfig, sends SSClientMessage values and receives SSServerMessage values.
 * Callers subscribe to incoming messages, connection-status changes and errors through paired add
 * and remove listener methods.
 */
package com.lanrorex.userapp.shared.services.ss

import com.lanrorex.userapp.shared.models.RobotServerConnectionConfig
import com.lanrorex.userapp.shared.models.ss.SSClientConnectionStatusEnum
import com.lanrorex.userapp.shared.models.ss.SSClientMessage
import com.lanrorex.userapp.shared.models.ss.SSServerMessage

interface IMultiRobotComsClient {
    val clientConnectionStatus: SSClientConnectionStatusEnum
    val currentlyConnectedIp: String?
    @Throws(Exception::class)
    suspend fun connectToServer(robotServerConnectionConfig: RobotServerConnectionConfig)
    suspend fun disconnectFromServer()
    @Throws(Exception::class)
    suspend fun sendMessageToServer(message: SSClientMessage, waitForResponse: Boolean): SSServerMessage?
    fun addServerMessageListener(listener: (SSServerMessage) -> Unit)
    fun addClientConnectionStatusListener(listener: (SSClientConnectionStatusEnum) -> Unit)
    fun addClientErrorListener(listener: (Exception) -> Unit)
    fun removeServerMessageListener(listener: (SSServerMessage) -> Unit)
    fun removeClientConnectionStatusListener(listener: (SSClientConnectionStatusEnum) -> Unit)
    fun removeClientErrorListener(listener: (Exception) -> Unit)
}
