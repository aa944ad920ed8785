/*
 * Stand-in for PostHog, not part of the app: answers the feature-flags endpoint that the served
 * PostHog server SDK calls (POST /flags/?v=2) over HTTPS, with the flag `desktop_latest_version` set
 * to the version given in its own setting, and accepts captured events (/batch) without keeping them.
 * Start (see README): args [address] [port] [latestVersion]; defaults 127.0.0.3 443, and
 * -Dposthog.latestVersion. The app reaches it through a hosts file that maps us.i.posthog.com there.
 */
package stubs.posthog

import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import stubs.common.StandInTls
import java.net.InetSocketAddress

class PostHogStandIn(address: String, port: Int, var latestVersion: String) {
    private val server = HttpsServer.create(InetSocketAddress(address, port), 0)

    init {
        server.httpsConfigurator = HttpsConfigurator(StandInTls.sslContext())
        server.createContext("/") { exchange ->
            exchange.requestBody.readAllBytes()
            val path = exchange.requestURI.path
            val body = when {
                path.startsWith("/flags") || path.startsWith("/decide") -> flagsJson()
                else -> "{\"status\":1}"
            }.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
    }

    val port: Int get() = server.address.port

    private fun flagsJson(): String {
        val flag = "desktop_latest_version"
        return """{"flags":{"$flag":{"key":"$flag","enabled":true,"variant":"$latestVersion",""" +
            """"metadata":{"id":1,"version":1,"payload":null}}},"featureFlags":{"$flag":"$latestVersion"},""" +
            """"featureFlagPayloads":{},"errorsWhileComputingFlags":false}"""
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)
}

fun main(args: Array<String>) {
    val version = args.getOrNull(2) ?: System.getProperty("posthog.latestVersion") ?: "1.0.0"
    val standIn = PostHogStandIn(args.getOrNull(0) ?: "127.0.0.3", args.getOrNull(1)?.toInt() ?: 443, version).start()
    println("PostHog stand-in on port ${standIn.port}, desktop_latest_version=$version")
}
