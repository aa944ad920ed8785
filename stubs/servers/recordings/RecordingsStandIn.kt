/*
 * Stand-in for the call-recordings host, not part of the app: serves the recording files it holds
 * (stubs/recordings/<recordingSid>.wav) at /2010-04-01/Accounts/<accountSid>/Recordings/<recordingSid>
 * over HTTPS, to a request whose Basic auth matches the recording credentials that the gRPC stand-in
 * hands out (its data file, stubs/grpc-backend.json). Start (see README): args [address] [port];
 * defaults 127.0.0.4 443. The app reaches it through a hosts file that maps api.twilio.com there.
 */
package stubs.recordings

import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import stubs.common.StandInTls
import java.io.File
import java.net.InetSocketAddress
import java.util.Base64

class RecordingsStandIn(
    address: String,
    port: Int,
    private val folder: File = File("stubs/recordings"),
    dataFile: File = File("stubs/grpc-backend.json"),
) {
    private val server = HttpsServer.create(InetSocketAddress(address, port), 0)

    /** accountSid to the Basic credentials "keySid:keySecret" that the gRPC stand-in hands out. */
    private val credentials: Map<String, String> =
        Json.parseToJsonElement(dataFile.readText()).jsonObject["organizations"]!!.jsonArray.mapNotNull { org ->
            val auth = org.jsonObject["recordingAuth"]?.jsonObject ?: return@mapNotNull null
            fun field(name: String) = auth[name]!!.jsonPrimitive.content
            field("accountSid") to "${field("keySid")}:${field("keySecret")}"
        }.toMap()

    init {
        server.httpsConfigurator = HttpsConfigurator(StandInTls.sslContext())
        server.createContext("/2010-04-01/Accounts/") { exchange ->
            val parts = exchange.requestURI.path.split("/")
            // "", "2010-04-01", "Accounts", accountSid, "Recordings", recordingSid[.ext]
            val accountSid = parts.getOrNull(3)
            val recordingSid = parts.getOrNull(5)?.substringBefore(".")
            val given = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Basic ")
                ?.let { runCatching { String(Base64.getDecoder().decode(it)) }.getOrNull() }
            val file = recordingSid?.let { File(folder, "$it.wav") }
            val status = when {
                parts.getOrNull(4) != "Recordings" || recordingSid.isNullOrBlank() -> 404
                given == null || credentials[accountSid] != given -> 401
                file == null || !file.isFile -> 404
                else -> 200
            }
            if (status == 200) {
                exchange.responseHeaders.add("Content-Type", "audio/wav")
                if (exchange.requestMethod == "HEAD") {
                    exchange.sendResponseHeaders(200, -1)
                } else {
                    exchange.sendResponseHeaders(200, file!!.length())
                    exchange.responseBody.use { out -> file.inputStream().use { it.copyTo(out) } }
                }
            } else {
                exchange.sendResponseHeaders(status, -1)
            }
            exchange.close()
        }
    }

    val port: Int get() = server.address.port

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)
}

fun main(args: Array<String>) {
    val standIn = RecordingsStandIn(args.getOrNull(0) ?: "127.0.0.4", args.getOrNull(1)?.toInt() ?: 443).start()
    println("Recordings stand-in on port ${standIn.port}")
}
