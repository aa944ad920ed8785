package com.lanrorex.userapp.shared.utility

/**
 * Thrown when the client is not connected to the server.
 */
class ClientDisconnectedException : Exception("Client is not connected to server")
