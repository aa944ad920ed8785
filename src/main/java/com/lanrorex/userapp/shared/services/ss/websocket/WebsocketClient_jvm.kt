/*
 * Builds a Ktor HttpClient on the OkHttp engine with the WebSockets plugin installed, for socket
 * connections.
 */
package com.lanrorex.userapp.shared.services.ss.websocket

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.websocket.WebSockets

fun getClient(): HttpClient {
    val client = HttpClient(OkHttp) {
        install(WebSockets)
    }
    return client
}
