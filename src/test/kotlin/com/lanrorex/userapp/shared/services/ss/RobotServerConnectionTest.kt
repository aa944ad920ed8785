package com.lanrorex.userapp.shared.services.ss

import com.lanrorex.userapp.AppViewModel
import com.lanrorex.userapp.shared.di.initKoin
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.RobotServerConnectionConfig
import com.lanrorex.userapp.shared.models.ss.SSClientConnectionStatusEnum
import com.lanrorex.userapp.shared.models.ss.SSClientMessage
import com.lanrorex.userapp.shared.models.ss.SSClientMessageType
import com.lanrorex.userapp.shared.models.ss.SSServerMessageType
import com.lanrorex.userapp.shared.services.IMdnsService
import com.lanrorex.userapp.shared.utility.Utility
import java.io.File
import java.net.InetAddress
import java.nio.file.Files
import java.util.Collections
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.MethodOrderer
import org.junit.jupiter.api.Order
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import org.junit.jupiter.api.TestMethodOrder
import org.junit.jupiter.api.assertThrows
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import stubs.robot.RobotServerStandIn

/**
 * The app's Koin-wired MdnsService and MultiRobotComsClient against the robot server stand-in,
 * found by mDNS and reached over wss://<ip>:8443. Needs mDNS: run inside ../shared/isolated-net.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@TestMethodOrder(MethodOrderer.OrderAnnotation::class)
class RobotServerConnectionTest {
    /**
     * PER_CLASS lifecycle means one instance, so this one temporary home serves every test in the
     * class.
     */
    private val home = Files.createTempDirectory("robot-test-home").toFile()
    private val standIn = RobotServerStandIn(File("stubs/servers/robot/site.json"), mdnsAddress = InetAddress.getLoopbackAddress())
    private val config = RobotServerConnectionConfig(standIn.site.serviceName, standIn.site.password, null, null, null)
    /**
     * A separate scope lets stop cancel the endless discovery without touching the tests'
     * runBlocking scopes.
     */
    private val discovery = Utility.getNewCoroutineScope()
    private lateinit var client: IMultiRobotComsClient
    /**
     * The values are read when the instance is built, before start overwrites them. A null means
     * the property was unset, and stop then clears it instead of setting it.
     */
    private val savedProperties = listOf("user.home", "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword")
        .associateWith { System.getProperty(it) }

    @BeforeAll
    fun start() = runBlocking {
        standIn.start()
        // The app's data store and database go to a temporary home; its OkHttp client trusts the stand-in.
        System.setProperty("user.home", home.path)
        System.setProperty("javax.net.ssl.trustStore", standIn.trustStore.path)
        System.setProperty("javax.net.ssl.trustStorePassword", standIn.trustStorePassword)
        // Clears any global Koin context first, so initKoin builds fresh singletons that read the
        // properties set just above.
        stopKoin()
        initKoin()
        val mdnsService = GlobalContext.get().get<IMdnsService>()
        client = GlobalContext.get().get<IMultiRobotComsClient>()
        var discoveryEnd: Throwable? = null
        // If discovery fails or is cancelled, the completion handler records the throwable. A
        // normal completion records null, and then polling simply goes on.
        discovery.launch { mdnsService.startDiscovery() }.invokeOnCompletion { discoveryEnd = it }
        // The loop polls every 200 ms for at most 30 s, which is up to 150 lookups, before start
        // fails with a timeout.
        withTimeout(30_000) {
            // The !! makes start fail at once if the site file gives no service name.
            while (mdnsService.getServiceIpAddress(config.serviceName!!) == null) {
                discoveryEnd?.let { throw AssertionError("mDNS discovery ended", it) }
                delay(200)
            }
        }
    }

    @AfterAll
    fun stop() {
        // @AfterAll cannot suspend, so the suspending disconnect is wrapped in runBlocking.
        runBlocking { client.disconnectFromServer() }
        discovery.cancel()
        standIn.stop()
        stopKoin()
        // Each property goes back to its value from before start, so later test classes in the
        // same JVM see the original home and trust store.
        savedProperties.forEach { (key, value) -> if (value == null) System.clearProperty(key) else System.setProperty(key, value) }
    }

    /**
     * Each request gets a new random id. robotId is passed only for robot-specific types such as
     * GetRobot.
     */
    private fun request(type: SSClientMessageType, robotId: String? = null) =
        SSClientMessage(id = Utility.generateRandomId(), type = type, robotId = robotId)

    @Test
    @Order(1)
    fun connectsThroughMdnsAndGetsAReply() = runBlocking {
        // Synchronized, because the client may call the listener on another thread while the test
        // reads the list.
        val statuses = Collections.synchronizedList(mutableListOf<SSClientConnectionStatusEnum>())
        val listener: (SSClientConnectionStatusEnum) -> Unit = { statuses += it }
        client.addClientConnectionStatusListener(listener)
        delay(100)

        client.connectToServer(config)
        // With waitForResponse = true, the call suspends until the server's reply arrives. The
        // result is nullable, hence the !!.
        val reply = client.sendMessageToServer(request(SSClientMessageType.GetRobots), waitForResponse = true)!!

        assertEquals(SSServerMessageType.Robots, reply.type)
        assertEquals(listOf("robot-1", "robot-2"), reply.robotsResponse!!.robots.map { it.id })
        assertEquals(SSClientConnectionStatusEnum.CONNECTED, client.clientConnectionStatus)
        assertEquals(InetAddress.getLoopbackAddress().hostAddress, client.currentlyConnectedIp)
        // The listener can be called after the status property has already changed, so the test
        // polls every 20 ms for up to 2 s.
        withTimeout(2_000) { while (SSClientConnectionStatusEnum.CONNECTED !in statuses) delay(20) }
        client.removeClientConnectionStatusListener(listener)
    }

    @Test
    @Order(2)
    fun aWrongPasswordIsRefusedAndReported() = runBlocking {
        val errors = Collections.synchronizedList(mutableListOf<Exception>())
        val listener: (Exception) -> Unit = { errors += it }
        client.addClientErrorListener(listener)
        delay(100)

        // assertThrows takes a non-suspending lambda, so the call is wrapped in runBlocking. copy
        // keeps the service name and changes only the password.
        assertThrows<Exception> { runBlocking { client.connectToServer(config.copy(password = "wrong")) } }

        // A refused login ends DISCONNECTED, even though test 1 left the client CONNECTED.
        assertEquals(SSClientConnectionStatusEnum.DISCONNECTED, client.clientConnectionStatus)
        withTimeout(2_000) { while (errors.isEmpty()) delay(20) }
        // The error reported to listeners carries the HTTP 401 status in its message. The message
        // is also passed as the assertion's failure text.
        assertTrue(errors.first().message!!.contains("401"), errors.first().message)
        client.removeClientErrorListener(listener)
    }

    @Test
    @Order(3)
    fun aFailedReplyBecomesTheCallersError() = runBlocking {
        // Reconnects, because the previous test left the client disconnected.
        client.connectToServer(config)

        val error = assertThrows<Exception> {
            runBlocking { client.sendMessageToServer(request(SSClientMessageType.GetRobot, "robot-9"), waitForResponse = true) }
        }

        // The exception's message is the server's failedResponse text, unchanged.
        assertEquals("No robot with id robot-9", error.message)
    }

    @Test
    @Order(4)
    fun aTimeoutDisconnects() = runBlocking {
        client.connectToServer(config)
        standIn.paused = true
        try {
            assertThrows<TimeoutCancellationException> {
                runBlocking { client.sendMessageToServer(request(SSClientMessageType.GetRoutes), waitForResponse = true) }
            }
        } finally {
            // Unpaused in finally, so later tests get replies even if the assertion above fails.
            standIn.paused = false
        }
        // A response timeout both disconnects the client and clears its IP.
        assertEquals(SSClientConnectionStatusEnum.DISCONNECTED, client.clientConnectionStatus)
        assertEquals(null, client.currentlyConnectedIp)
    }

    @Test
    @Order(5)
    fun closeCode1008RequestsSignOut() = runBlocking {
        client.connectToServer(config)
        // A reply shows that the stand-in holds the session that it is to sign out.
        client.sendMessageToServer(request(SSClientMessageType.GetRobots), waitForResponse = true)
        // UNDISPATCHED runs the body on the spot up to its first suspension, so the collector is
        // already subscribed to requestToSignOut before signOutAll can emit.
        val signOut = async(Dispatchers.IO, start = CoroutineStart.UNDISPATCHED) { AppState.requestToSignOut.first() }

        standIn.signOutAll()

        // The sign-out request and the disconnect each get their own 5 s window.
        withTimeout(5_000) { signOut.await() }
        withTimeout(5_000) {
            while (client.clientConnectionStatus != SSClientConnectionStatusEnum.DISCONNECTED) delay(20)
        }
    }

    @Test
    @Order(6)
    fun aPushedContactHelpLandsInThePendingTasks() = runBlocking {
        // The app's view model registers the server message listener that handles pushes.
        val appViewModel = GlobalContext.get().get<AppViewModel>()
        // Gives the newly built view model time to register its listener before the client
        // connects.
        delay(500)
        try {
            client.connectToServer(config)
            withTimeout(2_000) {
                // AppState.serverConnectionState follows the client's status. Waiting for it makes
                // sure the view model has seen the connection before the push.
                while (AppState.serverConnectionState.value != SSClientConnectionStatusEnum.CONNECTED) delay(20)
            }
            client.sendMessageToServer(request(SSClientMessageType.GetRobots), waitForResponse = true)

            // pushContactHelp returns the task it pushed, and its id is what the wait below looks
            // for.
            val pendingTask = standIn.pushContactHelp("Table 4 asks for the bill")

            withTimeout(5_000) {
                while (AppState.pendingTasks.value.none { it.id == pendingTask.id }) delay(20)
            }
            val received = AppState.pendingTasks.value.first { it.id == pendingTask.id }
            assertEquals("Table 4 asks for the bill", received.customerRequest.summary.translateForStaff)
            assertEquals("robot-1", received.robot.id)
        } finally {
            // onDestroy runs in finally, so the view model is shut down even when an assertion
            // fails.
            appViewModel.onDestroy()
        }
    }
}
