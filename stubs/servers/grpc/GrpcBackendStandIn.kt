/*
 * Stand-in for the cloud gRPC backend (`_GRPC_HOST:443`), not part of the app. Served grpc-java
 * (netty-shaded) over TLS with the stand-ins' self-signed certificate (stubs.common.StandInTls),
 * speaking the app's own message classes through the kmp-grpc replacement's codec (the stubs'
 * MethodDescriptors). Its data is stubs/grpc-backend.json: organizations with access code, id,
 * name, recording credentials and prints.
 *  - auth.Auth/ValidateAccessCode: the `AccessCode` header's organization id and name; an unknown
 *    code gets an empty answer, which the app treats as refused.
 *  - contact.Contact/AddMobile: keeps the push token for the organization, answers a message.
 *  - print.Print/GetPrints: the organization's prints from `start_id` on, `pageSize` at a time,
 *    with `next_start_id` when more follow, and the recording credentials.
 *  AddMobile and GetPrints with an unknown access code end with UNAUTHENTICATED.
 * Start (see README): args [address] [port] [data file]; defaults 127.0.0.2 443
 * stubs/grpc-backend.json. Typed on standard input: `print <access code> <text>` adds a print.
 */
package stubs.grpc

import com.google.protobuf.Empty
import com.lanrorex.userapp.AddMobileRequest
import com.lanrorex.userapp.AuthStub
import com.lanrorex.userapp.ContactOkResponse
import com.lanrorex.userapp.ContactStub
import com.lanrorex.userapp.GetPrintsRequest
import com.lanrorex.userapp.GetPrintsResponse
import com.lanrorex.userapp.PrintItem
import com.lanrorex.userapp.PrintStub
import com.lanrorex.userapp.RecordingAuth
import com.lanrorex.userapp.ValidateAccessCodeResponse
import io.grpc.Context
import io.grpc.Contexts
import io.grpc.Metadata
import io.grpc.Server
import io.grpc.ServerCall
import io.grpc.ServerCallHandler
import io.grpc.ServerInterceptor
import io.grpc.ServerInterceptors
import io.grpc.ServerServiceDefinition
import io.grpc.Status
import io.grpc.TlsServerCredentials
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder
import io.grpc.stub.ServerCalls
import io.grpc.stub.StreamObserver
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import stubs.common.StandInTls
import java.io.File
import java.net.InetSocketAddress
import java.time.Instant
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.KeyManagerFactory

@Serializable
data class BackendData(val pageSize: Int = 2, val organizations: List<Organization>)

@Serializable
data class Organization(
    val accessCode: String,
    val id: String,
    val name: String,
    val recordingAuth: Recording? = null,
    val prints: List<PrintData> = emptyList()
)

@Serializable
data class Recording(val accountSid: String, val keySid: String, val keySecret: String)

@Serializable
data class PrintData(val id: String, val createdAt: String, val seqNumber: Int, val customerRequest: JsonObject)

class GrpcBackendStandIn(address: String, port: Int, dataFile: File) {
    private val data = Json.decodeFromString<BackendData>(dataFile.readText())
    private val prints = data.organizations.associate { org ->
        org.id to org.prints.map { PrintItem(it.id, it.createdAt, it.customerRequest.toString(), org.id, it.seqNumber) }
            .toMutableList()
    }

    /** Push tokens registered through AddMobile, per organization id. */
    val pushTokens = ConcurrentHashMap<String, MutableSet<String>>()

    private val server: Server = NettyServerBuilder
        .forAddress(InetSocketAddress(address, port), TlsServerCredentials.newBuilder().keyManager(*keyManagers()).build())
        .addService(ServerInterceptors.intercept(authService(), AccessCodeInterceptor))
        .addService(ServerInterceptors.intercept(contactService(), AccessCodeInterceptor))
        .addService(ServerInterceptors.intercept(printService(), AccessCodeInterceptor))
        .build()

    val port: Int get() = server.port

    fun start() = apply { server.start() }

    fun stop() {
        server.shutdownNow()
    }

    /** Adds a print for the organization of [accessCode]; it comes after the ones already there. */
    @Synchronized
    fun addPrint(accessCode: String, text: String): PrintItem? {
        val org = organization(accessCode) ?: return null
        val list = prints.getValue(org.id)
        val seqNumber = (list.maxOfOrNull { it.seq_number } ?: 0) + 1
        val summary = buildJsonObject {
            put("translateForCustomer", text); put("translateForStaff", text); put("translateToEnglish", text)
        }
        val customerRequest = JsonObject(mapOf("summary" to summary))
        val item = PrintItem("rp-${org.id}-$seqNumber", Instant.now().toString(), customerRequest.toString(), org.id, seqNumber)
        list += item
        return item
    }

    private fun organization(accessCode: String?): Organization? = data.organizations.firstOrNull { it.accessCode == accessCode }

    /** The organization of the call's AccessCode header, or the call ends with UNAUTHENTICATED. */
    private fun <T> authorized(responseObserver: StreamObserver<T>, answer: (Organization) -> T) {
        val org = organization(ACCESS_CODE.get())
        if (org == null) {
            responseObserver.onError(Status.UNAUTHENTICATED.withDescription("Unknown access code").asRuntimeException())
        } else {
            responseObserver.onNext(answer(org))
            responseObserver.onCompleted()
        }
    }

    private fun authService() = ServerServiceDefinition.builder("auth.Auth")
        .addMethod(AuthStub.methodDescriptorValidateAccessCode, ServerCalls.asyncUnaryCall { _: Empty, responseObserver ->
            val org = organization(ACCESS_CODE.get())
            // An empty organization id is the app's "refused".
            responseObserver.onNext(if (org == null) ValidateAccessCodeResponse() else ValidateAccessCodeResponse(org.id, org.name))
            responseObserver.onCompleted()
        })
        .build()

    private fun contactService() = ServerServiceDefinition.builder("contact.Contact")
        .addMethod(ContactStub.methodDescriptorAddMobile, ServerCalls.asyncUnaryCall { request: AddMobileRequest, responseObserver ->
            authorized(responseObserver) { org ->
                pushTokens.getOrPut(org.id) { ConcurrentHashMap.newKeySet() } += request.firebasePushNotificationToken
                println("AddMobile: push token saved for ${org.name}")
                ContactOkResponse("Push token saved for ${org.name}")
            }
        })
        .build()

    private fun printService() = ServerServiceDefinition.builder("print.Print")
        .addMethod(PrintStub.methodDescriptorGetPrints, ServerCalls.asyncUnaryCall { request: GetPrintsRequest, responseObserver ->
            authorized(responseObserver) { org -> page(org, request.start_id) }
        })
        .build()

    @Synchronized
    private fun page(org: Organization, startId: String): GetPrintsResponse {
        val list = prints.getValue(org.id)
        // A blank or unknown start id starts from the first print.
        val start = list.indexOfFirst { it.id == startId }.coerceAtLeast(0)
        val end = minOf(start + data.pageSize, list.size)
        val auth = org.recordingAuth?.let { RecordingAuth(it.accountSid, it.keySid, it.keySecret) }
        return GetPrintsResponse(list.subList(start, end).toList(), auth, list.getOrNull(end)?.id)
    }

    private fun keyManagers() = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).run {
        init(StandInTls.loadKeyStore(), StandInTls.PASSWORD.toCharArray())
        keyManagers
    }

    private object AccessCodeInterceptor : ServerInterceptor {
        private val header = Metadata.Key.of("AccessCode", Metadata.ASCII_STRING_MARSHALLER)

        override fun <ReqT, RespT> interceptCall(
            call: ServerCall<ReqT, RespT>,
            headers: Metadata,
            next: ServerCallHandler<ReqT, RespT>
        ): ServerCall.Listener<ReqT> =
            Contexts.interceptCall(Context.current().withValue(ACCESS_CODE, headers.get(header)), call, headers, next)
    }

    companion object {
        private val ACCESS_CODE: Context.Key<String?> = Context.key("AccessCode")
    }
}

fun main(args: Array<String>) {
    val dataFile = File(args.getOrNull(2) ?: "stubs/grpc-backend.json")
    val standIn = GrpcBackendStandIn(args.getOrNull(0) ?: "127.0.0.2", args.getOrNull(1)?.toInt() ?: 443, dataFile).start()
    println("gRPC backend stand-in on port ${standIn.port} with ${dataFile.path}; type `print <access code> <text>` to add a print")
    while (true) {
        val line = readLine() ?: break
        val parts = line.trim().split(Regex("\\s+"), limit = 3)
        if (parts.size == 3 && parts[0] == "print") {
            val item = standIn.addPrint(parts[1], parts[2])
            println(if (item == null) "Unknown access code ${parts[1]}" else "Added print ${item.id} (seq ${item.seq_number})")
        } else if (line.isNotBlank()) {
            println("Commands: print <access code> <text>")
        }
    }
    // Standard input closed (e.g. started in the background): keep serving.
    Thread.currentThread().join()
}
