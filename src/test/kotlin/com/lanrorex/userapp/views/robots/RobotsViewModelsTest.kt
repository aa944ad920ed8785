package com.lanrorex.userapp.views.robots

import com.lanrorex.userapp.shared.di.initKoin
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.RobotServerConnectionConfig
import com.lanrorex.userapp.shared.models.USBConnectionStatus
import com.lanrorex.userapp.shared.models.robot.RobotTaskStatus
import com.lanrorex.userapp.shared.models.ss.RobotResponse
import com.lanrorex.userapp.shared.models.ss.SSClientMessage
import com.lanrorex.userapp.shared.models.ss.SSClientMessageType
import com.lanrorex.userapp.shared.services.IMdnsService
import com.lanrorex.userapp.shared.services.ss.IMultiRobotComsClient
import com.lanrorex.userapp.shared.utility.Utility
import com.lanrorex.userapp.views.home.robots.RobotsViewModel
import com.lanrorex.userapp.views.home.robots.robotTasks.RobotTasksView
import com.lanrorex.userapp.views.home.robots.robotTasks.RobotTasksViewModel
import java.io.File
import java.net.InetAddress
import java.nio.file.Files
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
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
import stubs.robot.RobotServerStandIn

/**
 * The Robots tab and a robot's tasks screen through their view models as the program's Koin
 * modules build them, against the robot server stand-in (found by mDNS, reached over
 * wss://<ip>:8443). Needs mDNS: run inside ../shared/isolated-net, on a Java 21+ JVM (dns-sd-kt-jvm
 * 1.0.5 is Java 21 bytecode). The tests share the stand-in's site and run in order: robot-1 (Bella)
 * has task-1 and task-2, robot-2 (Kettybot) no task and a temporary wait location.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@TestMethodOrder(MethodOrderer.OrderAnnotation::class)
class RobotsViewModelsTest {
    private val home = Files.createTempDirectory("robots-test-home").toFile()
    private val standIn = RobotServerStandIn(File("stubs/servers/robot/site.json"), mdnsAddress = InetAddress.getLoopbackAddress())
    private val config = RobotServerConnectionConfig(standIn.site.serviceName, standIn.site.password, null, null, null)
    private val discovery = Utility.getNewCoroutineScope()
    private lateinit var client: IMultiRobotComsClient
    private val savedProperties = listOf("user.home", "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword")
        .associateWith { System.getProperty(it) }

    @BeforeAll
    fun start() = runBlocking {
        standIn.start()
        System.setProperty("user.home", home.path)
        System.setProperty("javax.net.ssl.trustStore", standIn.trustStore.path)
        System.setProperty("javax.net.ssl.trustStorePassword", standIn.trustStorePassword)
        stopKoin()
        initKoin()
        val mdnsService = GlobalContext.get().get<IMdnsService>()
        client = GlobalContext.get().get<IMultiRobotComsClient>()
        discovery.launch { mdnsService.startDiscovery() }
        withTimeout(30_000) {
            while (mdnsService.getServiceIpAddress(config.serviceName!!) == null) delay(200)
        }
        client.connectToServer(config)
    }

    @AfterAll
    fun stop() {
        runBlocking { client.disconnectFromServer() }
        discovery.cancel()
        standIn.stop()
        stopKoin()
        AppState.setRobots(emptyList(), "RobotsViewModelsTest")
        AppState.robotTasks = emptyList()
        savedProperties.forEach { (key, value) -> if (value == null) System.clearProperty(key) else System.setProperty(key, value) }
    }

    private suspend fun waitUntil(check: () -> Boolean) = withTimeout(10_000) {
        while (!check()) delay(20)
    }

    /** What the stand-in holds for a robot now. */
    private fun onServer(robotId: String): RobotResponse = standIn.answer(
        SSClientMessage(id = Utility.generateRandomId(), type = SSClientMessageType.GetRobot, robotId = robotId), "test"
    ).robotResponse!!

    /** The tasks screen opened from the robot's card: the route carries the robot id. */
    private fun tasksScreen(robotId: String) =
        GlobalContext.get().get<RobotTasksViewModel>().apply { init(RobotTasksView(robotId)) }

    @Test
    @Order(1)
    fun robotsGridIsPolledAndRefreshed() = runBlocking {
        val viewModel = GlobalContext.get().get<RobotsViewModel>()
        viewModel.onResume()
        waitUntil { viewModel.state.value.numRobots == 2 }
        viewModel.onPause()
        val (bella, kettybot) = viewModel.state.value.robots
        assertEquals("Bella", bella.name)
        assertEquals(2, bella.numberOfTasks)
        assertEquals(USBConnectionStatus.DISCONNECTED, bella.rfidScannerConnectionStatus)
        assertTrue(kettybot.isCharging && kettybot.isBatteryLow)

        // Pull to refresh fetches again and then hands control back to the view.
        AppState.setRobots(emptyList(), "RobotsViewModelsTest")
        val refreshed = CompletableDeferred<Unit>()
        viewModel.onRefresh { refreshed.complete(Unit) }
        withTimeout(10_000) { refreshed.await() }
        assertEquals(listOf("robot-1", "robot-2"), AppState.getRobots().map { it.id })
        assertEquals(2, viewModel.state.value.numRobots)
        assertFalse(viewModel.state.value.refreshingData)
    }

    @Test
    @Order(2)
    fun tasksScreenShowsWaitLocationAndTasks() = runBlocking {
        val bella = tasksScreen("robot-1")
        val kettybot = tasksScreen("robot-2")
        bella.onResume()
        kettybot.onResume()
        try {
            // The info text is shown before the robot arrives ("Unknown"): wait for the robot's own.
            waitUntil { bella.state.value.numTasks == 2 && bella.state.value.infoTxt.contains("Kitchen") }
            assertEquals(listOf("task-1", "task-2"), bella.state.value.robotTasks.map { it.id })
            assertEquals(RobotTaskStatus.Queued, bella.state.value.robotTasks.first().status)
            assertTrue(bella.state.value.showStartNextTaskButton)
            assertTrue(bella.state.value.infoTxt.contains("Kitchen"), bella.state.value.infoTxt)
            assertFalse(bella.state.value.showResetDefaultLocationBtn)

            // A temporary wait location shows its action intent and countdown, and can be reset.
            waitUntil { kettybot.state.value.showResetDefaultLocationBtn && kettybot.state.value.infoTxt.contains("Action intent") }
            assertTrue(kettybot.state.value.infoTxt.contains("Action intent: STANDBY"), kettybot.state.value.infoTxt)
            assertEquals(0, kettybot.state.value.numTasks)
            assertFalse(kettybot.state.value.showStartNextTaskButton)
        } finally {
            bella.onPause()
            kettybot.onPause()
        }
    }

    @Test
    @Order(3)
    fun startNextTaskReachesTheServer() = runBlocking {
        val bella = tasksScreen("robot-1")
        bella.onResume()
        try {
            waitUntil { bella.state.value.showStartNextTaskButton }
            bella.startNextTask()
            // The request may come and go between two looks at the loading flag: wait for the server.
            waitUntil { onServer("robot-1").robotTasks.first().status == RobotTaskStatus.Navigating }
            waitUntil { !bella.state.value.loadingStartNextTask }
            waitUntil { bella.state.value.robotTasks.first().status == RobotTaskStatus.Navigating }
            assertFalse(bella.state.value.showStartNextTaskButton)
        } finally {
            bella.onPause()
        }
    }

    @Test
    @Order(4)
    fun deleteTaskAfterConfirming() = runBlocking {
        val bella = tasksScreen("robot-1")
        bella.onResume()
        try {
            waitUntil { bella.state.value.numTasks == 2 }
            val task = bella.state.value.robotTasks.last()
            bella.showDeleteAlert(task)
            assertTrue(bella.state.value.showDeleteAlert)
            assertEquals(task, bella.state.value.taskToDelete)

            bella.confirmDeleteAlert()
            waitUntil { onServer("robot-1").robotTasks.none { it.id == task.id } }
            waitUntil { !bella.state.value.showDeleteAlert && bella.state.value.numTasks == 1 }
            assertEquals(listOf("task-1"), bella.state.value.robotTasks.map { it.id })
            assertEquals(1, AppState.getRobots().first { it.id == "robot-1" }.numberOfTasks)
        } finally {
            bella.onPause()
        }
    }

    @Test
    @Order(5)
    fun resetWaitLocationAfterConfirming() = runBlocking {
        val kettybot = tasksScreen("robot-2")
        kettybot.onResume()
        try {
            waitUntil { kettybot.state.value.showResetDefaultLocationBtn && kettybot.state.value.infoTxt.contains("Action intent") }
            kettybot.resetDefaultLocation()
            assertTrue(kettybot.state.value.showWarnAlert)

            kettybot.confirmResetDefaultLocation()
            waitUntil { onServer("robot-2").robot.temporaryDefaultLocation == null }
            waitUntil { !kettybot.state.value.showWarnAlert && !kettybot.state.value.showLoadingAlert }
            waitUntil { !kettybot.state.value.showResetDefaultLocationBtn }
            assertNull(kettybot.state.value.robot!!.temporaryDefaultLocation)
            assertFalse(kettybot.state.value.infoTxt.contains("Action intent"), kettybot.state.value.infoTxt)
        } finally {
            kettybot.onPause()
        }
    }

    @Test
    @Order(6)
    fun theServerRefusesToStartWithoutATask() = runBlocking {
        val kettybot = tasksScreen("robot-2")
        val error = async(Dispatchers.IO, start = CoroutineStart.UNDISPATCHED) { kettybot.snackbarError.first() }
        kettybot.startNextTask()
        assertEquals("Robot robot-2 has no task", withTimeout(10_000) { error.await() })
        waitUntil { !kettybot.state.value.loadingStartNextTask }
    }

    @Test
    @Order(7)
    fun aRobotThatIsGoneShowsTheServersAnswer() = runBlocking {
        val gone = tasksScreen("robot-9")
        val error = async(Dispatchers.IO, start = CoroutineStart.UNDISPATCHED) { gone.snackbarError.first() }
        gone.onResume()
        try {
            assertEquals("No robot with id robot-9", withTimeout(10_000) { error.await() })
        } finally {
            gone.onPause()
        }
        assertNull(gone.state.value.robot)
        assertEquals(0, gone.state.value.numTasks)
        assertFalse(gone.state.value.refreshingData)
    }
}
