package com.lanrorex.userapp.views.quickActions

import com.lanrorex.userapp.shared.di.initKoin
import com.lanrorex.userapp.shared.models.ActionIntent
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.Location
import com.lanrorex.userapp.shared.models.LocationType
import com.lanrorex.userapp.shared.models.PendingTask
import com.lanrorex.userapp.shared.models.RobotServerConnectionConfig
import com.lanrorex.userapp.shared.models.openai.Translation
import com.lanrorex.userapp.shared.models.quickActions.QuickActionType
import com.lanrorex.userapp.shared.models.robot.Delivery
import com.lanrorex.userapp.shared.models.robot.PickupDeliverArgs
import com.lanrorex.userapp.shared.models.robot.RobotTask
import com.lanrorex.userapp.shared.models.ss.SSClientMessage
import com.lanrorex.userapp.shared.models.ss.SSClientMessageType
import com.lanrorex.userapp.shared.services.IMdnsService
import com.lanrorex.userapp.shared.services.ss.IMultiRobotComsClient
import com.lanrorex.userapp.shared.utility.Utility
import com.lanrorex.userapp.views.home.quickActions.QuickActionsView
import com.lanrorex.userapp.views.home.quickActions.QuickActionsViewModel
import com.lanrorex.userapp.views.home.quickActions.views.createPickup.CreatePickupView
import com.lanrorex.userapp.views.home.quickActions.views.createPickup.CreatePickupViewModel
import java.io.File
import java.net.InetAddress
import java.nio.file.Files
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.MethodOrderer
import org.junit.jupiter.api.Order
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import org.junit.jupiter.api.TestMethodOrder
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import stubs.robot.RobotServerStandIn

/**
 * Quick actions and Create pickup sending RunRobotAction through their view models as the
 * program's Koin modules build them, against the robot server stand-in (found by mDNS, reached
 * over wss://<ip>:8443). Needs mDNS: run inside ../shared/isolated-net, on a Java 21+ JVM. The last
 * test swaps the stand-in for one whose robots are all disconnected.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@TestMethodOrder(MethodOrderer.OrderAnnotation::class)
class QuickActionsStandInTest {
    /**
     * Created when the single test instance is built, before start runs.
     */
    private val home = Files.createTempDirectory("quick-actions-test-home").toFile()
    /**
     * The path is relative to the working directory, and the third test also reads it to make the
     * offline copy.
     */
    private val site = File("stubs/servers/robot/site.json")
    /**
     * This is a var because the third test replaces it, and it announces itself by mDNS on the
     * loopback address.
     */
    private var standIn = RobotServerStandIn(site, mdnsAddress = InetAddress.getLoopbackAddress())
    /**
     * The service name and password come from the site file, and the server is found by that name
     * rather than by an address.
     */
    private val config = RobotServerConnectionConfig(standIn.site.serviceName, standIn.site.password, null, null, null)
    /**
     * This scope holds discovery for the whole class and is cancelled in stop.
     */
    private val discovery = Utility.getNewCoroutineScope()
    private lateinit var client: IMultiRobotComsClient
    /**
     * The values are captured when the instance is built, before start changes them, and a null
     * value is cleared rather than set back.
     */
    private val savedProperties = listOf("user.home", "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword")
        .associateWith { System.getProperty(it) }

    @BeforeAll
    fun start() = runBlocking {
        System.setProperty("user.home", home.path)
        System.setProperty("javax.net.ssl.trustStore", standIn.trustStore.path)
        System.setProperty("javax.net.ssl.trustStorePassword", standIn.trustStorePassword)
        // Koin is stopped first, because starting it while a context from another class is still
        // running would throw.
        stopKoin()
        initKoin()
        client = GlobalContext.get().get<IMultiRobotComsClient>()
        // Discovery keeps running in the background, and connect polls it for the service's
        // address.
        discovery.launch { GlobalContext.get().get<IMdnsService>().startDiscovery() }
        connect()
    }

    private suspend fun connect() {
        // The server is started before polling, so that its announcement can be found.
        standIn.start()
        val mdnsService = GlobalContext.get().get<IMdnsService>()
        withTimeout(30_000) {
            // Polls every 200 ms for up to 30 s until mDNS has resolved the service.
            while (mdnsService.getServiceIpAddress(config.serviceName!!) == null) delay(200)
        }
        client.connectToServer(config)
    }

    @AfterAll
    fun stop() {
        // The client is disconnected before the server stops.
        runBlocking { client.disconnectFromServer() }
        discovery.cancel()
        standIn.stop()
        stopKoin()
        // Clears the pending task that the second test added to AppState.
        AppState.pendingTasks.value = emptyList()
        savedProperties.forEach { (key, value) -> if (value == null) System.clearProperty(key) else System.setProperty(key, value) }
    }

    /**
     * The cap is 10 s, shorter than the 15 s in the other view model tests.
     */
    private suspend fun waitUntil(check: () -> Boolean) = withTimeout(10_000) {
        while (!check()) delay(20)
    }

    /** The tasks the stand-in holds now, on all its robots. */
    private fun queuedOnServer(): List<RobotTask> = standIn.site.robots.flatMap { robot ->
        standIn.answer(SSClientMessage(id = Utility.generateRandomId(), type = SSClientMessageType.GetRobot, robotId = robot.id), "test")
            .robotResponse!!.robotTasks
    }

    private fun pendingOnServer(): List<PendingTask> = standIn.answer(
        SSClientMessage(id = Utility.generateRandomId(), type = SSClientMessageType.GetPendingTasks), "test"
    ).pendingTasksResponse!!.pendingTasks

    /**
     * The view is passed to the view model as a Koin parameter.
     */
    private fun quickActions() = GlobalContext.get().get<QuickActionsViewModel> { parametersOf(QuickActionsView()) }

    @Test
    @Order(1)
    fun messageToATableIsQueuedOnARobot() = runBlocking {
        val viewModel = quickActions()
        viewModel.onQuickAction(QuickActionType.GO_TO_TABLE_WITH_MESSAGE)
        // The locations arrive after the action is chosen, and the first one becomes the target.
        waitUntil { viewModel.state.value.locations.isNotEmpty() }
        val table = viewModel.state.value.locations.first()

        viewModel.onLocationSelected(table)
        waitUntil { viewModel.state.value.showKeyboardInputAlert }
        // The spaces around the message are trimmed before sending, as the queued staffMessage
        // shows.
        viewModel.onManualInputSubmitted(" The bill is on its way ")
        waitUntil { viewModel.state.value.successAlertMsg != null }
        // The robot with the fewest tasks takes it
        assertEquals("Task accepted by Kettybot", viewModel.state.value.successAlertMsg)
        val queued = queuedOnServer().single { it.actionIntent == ActionIntent.MESSAGE_FROM_STAFF }
        assertEquals(table, queued.location)
        assertEquals("The bill is on its way", queued.staffMessage)
    }

    @Test
    @Order(2)
    fun pickupForAPendingTaskIsQueuedAndThePendingTaskDone() = runBlocking {
        val pending = standIn.pushContactHelp("Take the cake to table 2", "robot-1")
        AppState.addPendingTask(pending)
        val viewModel = GlobalContext.get().get<CreatePickupViewModel> { parametersOf(CreatePickupView(pending.id)) }
        // Prefilled with the location of the pending task's robot task
        assertEquals(pending.currentTask!!.location, viewModel.state.value.pickupLocation)
        // The item texts and the customer name carry extra spaces, and the queued delivery is
        // expected with each of them trimmed.
        val delivery = Delivery(Translation("Cake ", " Kuchen", "Cake"), 1, Location("Table 2", LocationType.TABLE), " Ana ")
        viewModel.onPickupDeliverItemArgs(PickupDeliverArgs(listOf(delivery)))
        // Confirm becomes possible once a delivery is set.
        assertTrue(viewModel.isConfirmEnabled())

        viewModel.sendRequest()
        waitUntil { viewModel.state.value.successAlertMsg != null }
        // Only the prefix is checked, because any connected robot may take the task.
        assertTrue(viewModel.state.value.successAlertMsg!!.startsWith("Task accepted by"))
        val queued = queuedOnServer().single { it.actionIntent == ActionIntent.PICKUP_DELIVER }
        assertEquals(pending.currentTask!!.location, queued.location)
        assertEquals(listOf(delivery.copy(items = Translation("Cake", "Kuchen", "Cake"), customerName = "Ana")),
            queued.pickupDeliverArgs!!.deliveries)
        // The server drops the pending task named in the request, and so does the app
        assertTrue(pendingOnServer().none { it.id == pending.id })
        // AppState's list must drop the task too, without a separate refresh.
        assertTrue(AppState.pendingTasks.value.none { it.id == pending.id })
        // Closing the success alert leads to the pending tasks
        viewModel.onSuccessDismiss()
        // The flag to open the pending tasks view is set once the success alert is dismissed.
        assertTrue(viewModel.state.value.goToPendingTasksView)
    }

    @Test
    @Order(3)
    fun theServersRefusalIsShown() = runBlocking {
        // A server whose robots are all disconnected answers Failed
        client.disconnectFromServer()
        // The old server is stopped after the client leaves it, so that the new one can take its
        // place.
        standIn.stop()
        val offline = File.createTempFile("site-offline", ".json").apply {
            deleteOnExit()
            // The replace matches the exact text with one space after the colon, and it turns
            // every CONNECTED robot status into DISCONNECTED.
            writeText(site.readText().replace("\"robotConnectionStatus\": \"CONNECTED\"", "\"robotConnectionStatus\": \"DISCONNECTED\""))
        }
        // Assigning to standIn makes stop and queuedOnServer use the new server.
        standIn = RobotServerStandIn(offline, mdnsAddress = InetAddress.getLoopbackAddress())
        // Connects again through mDNS, exactly as start did.
        connect()

        val viewModel = quickActions()
        viewModel.onQuickAction(QuickActionType.GO_TO_DEFAULT)
        // Going to the default location asks for confirmation before anything is sent.
        waitUntil { viewModel.state.value.showConfirmSendRequestAlert }
        viewModel.sendRequest()
        waitUntil { viewModel.state.value.errorAlert != null }
        assertEquals("No connected robot", viewModel.state.value.errorAlert)
        assertNull(viewModel.state.value.successAlertMsg)
        // Besides the error shown, no default-location task was queued on any robot.
        assertTrue(queuedOnServer().none { it.actionIntent == ActionIntent.DEFAULT_LOCATION })
    }
}
