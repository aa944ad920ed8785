// Stand-in for the robot server (the host that commands the robots), for running and testing the
// app here. Not the real server: a Ktor websocket server over TLS on port 8443 (the stand-ins'
// self-signed certificate, made with keytool at the first start by stubs.common.StandInTls, with
// the trust store for the app), advertised by jmdns
// as an `_http._tcp` service, holding an in-memory site loaded from site.json. It answers every
// SSClientMessage type the app sends from that state, using the app's own models and Json.
// Typed commands on stdin push server messages (see HELP below).
package stubs.robot

import com.lanrorex.userapp.shared.models.Location
import com.lanrorex.userapp.shared.models.PendingTask
import com.lanrorex.userapp.shared.models.PendingTaskType
import com.lanrorex.userapp.shared.models.PrintTask
import com.lanrorex.userapp.shared.models.TwAuth
import com.lanrorex.userapp.shared.models.openai.CustomerRequest
import com.lanrorex.userapp.shared.models.openai.Translation
import com.lanrorex.userapp.shared.models.robot.Robot
import com.lanrorex.userapp.shared.models.robot.RobotTask
import com.lanrorex.userapp.shared.models.robot.RobotTaskStatus
import com.lanrorex.userapp.shared.models.ss.Acknowledge
import com.lanrorex.userapp.shared.models.ss.ContactHelp
import com.lanrorex.userapp.shared.models.ss.LocationsResponse
import com.lanrorex.userapp.shared.models.ss.Message
import com.lanrorex.userapp.shared.models.ss.PendingTasksResponse
import com.lanrorex.userapp.shared.models.ss.Prints
import com.lanrorex.userapp.shared.models.ss.RobotResponse
import com.lanrorex.userapp.shared.models.ss.RobotsResponse
import com.lanrorex.userapp.shared.models.ss.RoutesResponse
import com.lanrorex.userapp.shared.models.ss.RunRobotActionResponse
import com.lanrorex.userapp.shared.models.ss.SSClientMessage
import com.lanrorex.userapp.shared.models.ss.SSClientMessageType
import com.lanrorex.userapp.shared.models.ss.SSServerMessage
import com.lanrorex.userapp.shared.models.ss.SSServerMessageType
import com.lanrorex.userapp.shared.models.ss.toJson
import com.lanrorex.userapp.reeman.request.model.Route
import com.lanrorex.userapp.shared.utility.Utility
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCallPipeline
import io.ktor.server.application.call
import io.ktor.server.application.install
import io.ktor.server.engine.EmbeddedServer
import io.ktor.server.engine.applicationEnvironment
import io.ktor.server.engine.embeddedServer
import io.ktor.server.engine.sslConnector
import io.ktor.server.netty.Netty
import io.ktor.server.response.respondText
import io.ktor.server.routing.routing
import io.ktor.server.websocket.DefaultWebSocketServerSession
import io.ktor.server.websocket.WebSockets
import io.ktor.server.websocket.webSocket
import io.ktor.websocket.CloseReason
import io.ktor.websocket.Frame
import io.ktor.websocket.close
import io.ktor.websocket.readText
import io.ktor.websocket.send
import java.io.File
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap
import javax.jmdns.JmDNS
import javax.jmdns.ServiceInfo
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.Serializable
import stubs.common.StandInTls

/** The data file: the site the stand-in serves. Field types are the app's own models. */
@Serializable
data class RobotSite(
    val serviceName: String,
    val password: String,
    val robots: List<Robot>,
    val robotTasks: Map<String, List<RobotTask>> = emptyMap(),
    val locations: List<Location>,
    val routes: List<Route>,
    val twAuth: TwAuth? = null,
)

class RobotServerStandIn(
    dataFile: File,
    private val port: Int = 8443,
    /** Address jmdns advertises on; inside ../shared/isolated-net that is the loopback. */
    private val mdnsAddress: InetAddress = InetAddress.getLoopbackAddress(),
) {
    val site: RobotSite = Utility.jsonConfig.decodeFromString(RobotSite.serializer(), dataFile.readText())
    val trustStore: File get() = StandInTls.trustStore
    val trustStorePassword = StandInTls.PASSWORD

    // In-memory state, guarded by `lock`.
    private val lock = Any()
    private val robots = LinkedHashMap(site.robots.associateBy { it.id })
    private val robotTasks = site.robots.associate { robot ->
        robot.id to site.robotTasks[robot.id].orEmpty().toMutableList()
    }
    private val pendingTasks = mutableListOf<PendingTask>()
    private val prints = mutableListOf<PrintTask>()
    private var nextRequestNumber = 1
    /** Push tokens from FirebaseMobile, by the client's UserId header. */
    val firebaseTokens = ConcurrentHashMap<String, String>()

    private val sessions = ConcurrentHashMap.newKeySet<DefaultWebSocketServerSession>()
    private var server: EmbeddedServer<*, *>? = null
    private var jmdns: JmDNS? = null

    /** While true, requests are read but not answered (to show the app's reply timeout). */
    @Volatile var paused = false

    fun start() {
        val keyStore = StandInTls.loadKeyStore()
        server = embeddedServer(Netty, applicationEnvironment { }, configure = {
            sslConnector(
                keyStore = keyStore,
                keyAlias = "stand-in",
                keyStorePassword = { StandInTls.PASSWORD.toCharArray() },
                privateKeyPassword = { StandInTls.PASSWORD.toCharArray() },
            ) {
                port = this@RobotServerStandIn.port
                host = "0.0.0.0"
            }
        }) {
            install(WebSockets)
            // A connection is accepted only with the Password header of the data file.
            intercept(ApplicationCallPipeline.Plugins) {
                if (call.request.headers["Password"] != site.password) {
                    log("refused ${call.request.headers["UserId"]}: wrong password")
                    call.respondText("Wrong password", status = HttpStatusCode.Unauthorized)
                    finish()
                }
            }
            routing {
                webSocket("/") {
                    val userId = call.request.headers["UserId"] ?: "?"
                    sessions += this
                    log("connected $userId")
                    try {
                        for (frame in incoming) {
                            if (frame !is Frame.Text) continue
                            val text = frame.readText()
                            val reply = try {
                                val message = Utility.jsonConfig.decodeFromString(SSClientMessage.serializer(), text)
                                log("<- $userId ${message.type}")
                                if (paused) continue
                                answer(message, userId)
                            } catch (e: Exception) {
                                failed(Utility.generateRandomId(), "Unreadable message: ${e.message}")
                            }
                            send(reply.toJson())
                        }
                    } finally {
                        sessions -= this
                        log("disconnected $userId")
                    }
                }
            }
        }.start(wait = false)

        jmdns = JmDNS.create(mdnsAddress, "robot-server-stand-in").also {
            it.registerService(ServiceInfo.create("_http._tcp.local.", site.serviceName, port, "robot server stand-in"))
        }
        log("serving '${site.serviceName}' on wss://${mdnsAddress.hostAddress}:$port, trust store $trustStore (password $trustStorePassword)")
    }

    fun stop() {
        jmdns?.unregisterAllServices()
        jmdns?.close()
        jmdns = null
        server?.stop(100, 1000)
        server = null
    }

    /** The QR data a phone would scan to pair with this server. */
    val qrData: String get() = """{"serviceName":"${site.serviceName}","password":"${site.password}"}"""

    /** Computes the reply to one client message from the site's state. */
    fun answer(message: SSClientMessage, userId: String): SSServerMessage = synchronized(lock) {
        val id = message.id
        when (message.type) {
            SSClientMessageType.GetRobots ->
                SSServerMessage(id = id, type = SSServerMessageType.Robots, robotsResponse = RobotsResponse(robots.keys.map(::robot)))
            SSClientMessageType.GetRobot -> robotReply(id, message.robotId)
            SSClientMessageType.GetLocations ->
                SSServerMessage(id = id, type = SSServerMessageType.Locations, locationsResponse = LocationsResponse(site.locations))
            SSClientMessageType.GetRoutes ->
                SSServerMessage(id = id, type = SSServerMessageType.Routes, routesResponse = RoutesResponse(site.routes))
            SSClientMessageType.GetPendingTasks ->
                SSServerMessage(id = id, type = SSServerMessageType.PendingTasks, pendingTasksResponse = PendingTasksResponse(pendingTasks.toList()))
            SSClientMessageType.GetPrints -> {
                val startId = message.getPrintsRequest?.startId
                val from = if (startId == null) 0 else prints.indexOfFirst { it.id.toString() == startId }
                if (from < 0) failed(id, "No print with id $startId")
                else SSServerMessage(id = id, type = SSServerMessageType.Prints, prints = Prints(site.twAuth, prints.drop(from)))
            }
            SSClientMessageType.RunRobotAction -> {
                val request = message.runRobotActionRequest ?: return@synchronized failed(id, "runRobotActionRequest is missing")
                // Without a robot id the task goes to the connected robot with the fewest tasks.
                val robotId = message.robotId ?: robots.values
                    .filter { it.robotConnectionStatus.name == "CONNECTED" }
                    .minByOrNull { robotTasks.getValue(it.id).size }?.id
                    ?: return@synchronized failed(id, "No connected robot")
                val tasks = robotTasks[robotId] ?: return@synchronized failed(id, "No robot with id $robotId")
                val delay = request.`when`.delayMinutes
                tasks += if (delay > 0) request.robotTask.copy(canStartAt = Utility.getCurrentInstant() + delay.minutes) else request.robotTask
                request.pendingTaskId?.let { pendingId -> pendingTasks.removeAll { it.id == pendingId } }
                SSServerMessage(id = id, type = SSServerMessageType.RunRobotActionResponse, runRobotActionResponse = RunRobotActionResponse(robot(robotId)))
            }
            SSClientMessageType.StartNextTask -> {
                val robotId = message.robotId
                val tasks = robotTasks[robotId] ?: return@synchronized failed(id, "No robot with id $robotId")
                val next = tasks.firstOrNull() ?: return@synchronized failed(id, "Robot $robotId has no task")
                tasks[0] = next.copy(status = RobotTaskStatus.Navigating)
                robots[robotId!!] = robots.getValue(robotId).copy(targetLocation = next.location?.name)
                robotReply(id, robotId)
            }
            SSClientMessageType.DeleteRobotTask -> {
                val tasks = robotTasks[message.robotId] ?: return@synchronized failed(id, "No robot with id ${message.robotId}")
                val taskId = message.deleteRobotTaskRequest?.robotTaskId
                if (!tasks.removeAll { it.id == taskId }) failed(id, "No task with id $taskId")
                else acknowledge(id)
            }
            SSClientMessageType.DeletePendingTask -> {
                val pendingId = message.deletePendingTaskRequest?.pendingTaskId
                if (!pendingTasks.removeAll { it.id == pendingId }) failed(id, "No pending task with id $pendingId")
                else acknowledge(id)
            }
            SSClientMessageType.AcknowledgePendingTask -> {
                val pendingId = message.acknowledgePendingTaskRequest?.pendingTaskId
                val index = pendingTasks.indexOfFirst { it.id == pendingId }
                if (index < 0) failed(id, "No pending task with id $pendingId")
                else {
                    pendingTasks[index] = pendingTasks[index].copy(acknowledged = true)
                    acknowledge(id)
                }
            }
            SSClientMessageType.ResetTempDefaultLocation -> {
                val robot = robots[message.robotId] ?: return@synchronized failed(id, "No robot with id ${message.robotId}")
                robots[robot.id] = robot.copy(temporaryDefaultLocation = null)
                robotReply(id, robot.id)
            }
            SSClientMessageType.UpdatePrintsLastPrinted -> {
                val updates = message.updatePrintsLastPrintedRequest?.prints.orEmpty()
                updates.forEach { update ->
                    val index = prints.indexOfFirst { it.id == update.printTaskId }
                    if (index >= 0) prints[index] = prints[index].copy(lastPrintedAt = update.lastPrintedAt)
                }
                acknowledge(id)
            }
            SSClientMessageType.FirebaseMobile -> {
                val token = message.firebaseMobileRequest?.firebasePushNotificationToken
                    ?: return@synchronized failed(id, "firebaseMobileRequest is missing")
                firebaseTokens[userId] = token
                acknowledge(id)
            }
            SSClientMessageType.Failed, SSClientMessageType.RobotSimResponse ->
                failed(id, "${message.type} is not served by this server")
        }
    }

    private fun robot(robotId: String): Robot =
        robots.getValue(robotId).copy(numberOfTasks = robotTasks.getValue(robotId).size)

    private fun robotReply(id: String, robotId: String?): SSServerMessage {
        if (robotId == null || robotId !in robots) return failed(id, "No robot with id $robotId")
        return SSServerMessage(
            id = id,
            type = SSServerMessageType.Robot,
            robotResponse = RobotResponse(robot(robotId), robotTasks.getValue(robotId).toList()),
        )
    }

    private fun acknowledge(id: String) =
        SSServerMessage(id = id, type = SSServerMessageType.Acknowledge, acknowledge = Acknowledge())

    private fun failed(id: String, reason: String) =
        SSServerMessage(id = id, type = SSServerMessageType.Failed, failedResponse = reason)

    // ---- pushed messages (typed commands) ----

    /** A new pending task from a robot, pushed as ContactHelp. */
    suspend fun pushContactHelp(text: String, robotId: String? = null): PendingTask {
        val pendingTask = synchronized(lock) {
            val robot = robot(robotId ?: robots.keys.first())
            PendingTask(
                robot = robot,
                currentTask = robotTasks.getValue(robot.id).firstOrNull(),
                customerRequest = CustomerRequest(summary = Translation(text, text, text)),
                type = PendingTaskType.GenericRequest,
            ).also { pendingTasks += it }
        }
        push(SSServerMessage(id = Utility.generateRandomId(), type = SSServerMessageType.ContactHelp, contactHelp = ContactHelp(pendingTask)))
        return pendingTask
    }

    suspend fun pushMessage(title: String, text: String) =
        push(SSServerMessage(id = Utility.generateRandomId(), type = SSServerMessageType.Message, message = Message(title, text)))

    /** A new print; the app fetches it with GetPrints, and it is also pushed as Prints. */
    suspend fun pushPrint(text: String): PrintTask {
        val (print, all) = synchronized(lock) {
            val print = PrintTask(
                requestNumber = nextRequestNumber++,
                customerRequest = CustomerRequest(summary = Translation(text, text, text)),
                robotServiceName = site.serviceName,
            )
            prints += print
            print to prints.toList()
        }
        push(SSServerMessage(id = Utility.generateRandomId(), type = SSServerMessageType.Prints, prints = Prints(site.twAuth, all)))
        return print
    }

    fun printsSnapshot(): List<PrintTask> = synchronized(lock) { prints.toList() }

    /** Signs every connected client out: close code 1008 (policy violation). */
    suspend fun signOutAll() {
        sessions.toList().forEach { it.close(CloseReason(CloseReason.Codes.VIOLATED_POLICY, "Signed out")) }
    }

    private suspend fun push(message: SSServerMessage) {
        val text = message.toJson()
        sessions.toList().forEach { session ->
            try {
                session.send(text)
            } catch (e: Exception) {
                log("push failed: ${e.message}")
            }
        }
        log("-> ${message.type} to ${sessions.size} client(s)")
    }

    private fun log(text: String) = println("[robot-server] $text")

    companion object {
        const val HELP = """commands:
  help [text]             push ContactHelp with a new pending task (first robot)
  message <title>: <text> push a Message notification
  print [text]            add a new print (fetched by GetPrints) and push it
  signout                 sign every client out (close code 1008)
  pause | resume          stop / restart answering requests
  qr                      show the QR data for pairing
  quit"""
    }
}

/**
 * Start: `mvn -o -q test-compile exec:java -Dexec.classpathScope=test
 *   -Dmain.class=stubs.robot.RobotServerStandInKt [-Dexec.args=DATA_FILE]`
 * inside ../shared/isolated-net. DATA_FILE defaults to stubs/servers/robot/site.json; the trust
 * store for the app is StandInTls's (target/stand-ins/truststore.p12 unless -Dstandins.dir).
 */
fun main(args: Array<String>) {
    val standIn = RobotServerStandIn(File(args.getOrElse(0) { "stubs/servers/robot/site.json" }))
    standIn.start()
    println("QR data: ${standIn.qrData}")
    println(RobotServerStandIn.HELP)
    Runtime.getRuntime().addShutdownHook(Thread { standIn.stop() })
    runBlocking {
        while (true) {
            // Without a terminal (stdin at end) the server keeps serving until it is stopped.
            val line = readlnOrNull()?.trim() ?: run { Thread.currentThread().join(); break }
            val command = line.substringBefore(' ')
            val rest = line.substringAfter(' ', "").trim()
            try {
                when (command) {
                    "help" -> println("pending task ${standIn.pushContactHelp(rest.ifBlank { "Customer needs help" }).id}")
                    "message" -> standIn.pushMessage(rest.substringBefore(':').trim(), rest.substringAfter(':', "").trim())
                    "print" -> println("print ${standIn.pushPrint(rest.ifBlank { "Two burgers, one soda" }).id}")
                    "signout" -> standIn.signOutAll()
                    "pause" -> standIn.paused = true
                    "resume" -> standIn.paused = false
                    "qr" -> println(standIn.qrData)
                    "quit" -> break
                    "" -> {}
                    else -> println(RobotServerStandIn.HELP)
                }
            } catch (e: Exception) {
                println("error: ${e.message}")
            }
        }
    }
    standIn.stop()
}
