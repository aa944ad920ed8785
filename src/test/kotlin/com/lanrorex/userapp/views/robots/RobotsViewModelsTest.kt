/*
 * These tests drive the robots view model and the robot tasks view model from the global Koin
 * context against a RobotServerSession. The session's standIn can also be asked for a robot
 * directly, so a test can check what the server now holds. The PER_CLASS lifecycle lets @BeforeAll
 * and @AfterAll be instance methods sharing one session, and @Order fixes the run order. The order
 * matters because later tests rely on earlier changes: order 3 starts task-1, order 4 deletes
 * task-2 and order 5 resets robot-2's temporary location. Each test resumes its view models, waits
 * on their state, and pauses them in finally, so polling stops even when an assertion fails.
 */
package com.lanrorex.userapp.views.robots

import com.lanrorex.userapp.RobotServerSession
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.USBConnectionStatus
import com.lanrorex.userapp.shared.models.robot.RobotTaskStatus
import com.lanrorex.userapp.shared.models.ss.RobotResponse
import com.lanrorex.userapp.shared.models.ss.SSClientMessage
import com.lanrorex.userapp.shared.models.ss.SSClientMessageType
import com.lanrorex.userapp.shared.utility.Utility
import com.lanrorex.userapp.views.home.robots.RobotsViewModel
import com.lanrorex.userapp.views.home.robots.robotTasks.RobotTasksView
import com.lanrorex.userapp.views.home.robots.robotTasks.RobotTasksViewModel
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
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
    /**
     * One session for the whole class, started in start and stopped in stop, so every test sees
     * the same server data.
     */
    private val session = RobotServerSession("robots-test-home")
    /**
     * standIn answers messages without the app's client, which lets onServer read server-side
     * state.
     */
    private val standIn = session.standIn

    @BeforeAll
    fun start() = session.start()

    @AfterAll
    fun stop() {
        session.stop()
        // AppState is global, so its robots and tasks are cleared for the test classes that run
        // later.
        AppState.setRobots(emptyList(), "RobotsViewModelsTest")
        AppState.robotTasks = emptyList()
    }

    /**
     * Checks every 20 ms and fails the test through withTimeout after 10 s.
     */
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
        // onResume starts polling; it is paused once both robots are shown, before the refresh is
        // checked.
        viewModel.onResume()
        waitUntil { viewModel.state.value.numRobots == 2 }
        viewModel.onPause()
        // The destructuring relies on the list order robot-1, robot-2.
        val (bella, kettybot) = viewModel.state.value.robots
        assertEquals("Bella", bella.name)
        assertEquals(2, bella.numberOfTasks)
        assertEquals(USBConnectionStatus.DISCONNECTED, bella.rfidScannerConnectionStatus)
        // robot-2 must report both charging and low battery.
        assertTrue(kettybot.isCharging && kettybot.isBatteryLow)

        // Pull to refresh fetches again and then hands control back to the view.
        AppState.setRobots(emptyList(), "RobotsViewModelsTest")
        // Completed by the callback given to onRefresh, so the test waits for the refresh to end
        // instead of polling.
        val refreshed = CompletableDeferred<Unit>()
        viewModel.onRefresh { refreshed.complete(Unit) }
        withTimeout(10_000) { refreshed.await() }
        // AppState was emptied just before, so these ids can only come from the refresh.
        assertEquals(listOf("robot-1", "robot-2"), AppState.getRobots().map { it.id })
        assertEquals(2, viewModel.state.value.numRobots)
        assertFalse(viewModel.state.value.refreshingData)
    }

    @Test
    @Order(2)
    fun tasksScreenShowsWaitLocationAndTasks() = runBlocking {
        // Two screens are open at once, one per robot; each tasksScreen call inits its view model
        // with that robot's route.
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
            // robot-1 has no temporary wait location, so no reset button is shown.
            assertFalse(bella.state.value.showResetDefaultLocationBtn)

            // A temporary wait location shows its action intent and countdown, and can be reset.
            waitUntil { kettybot.state.value.showResetDefaultLocationBtn && kettybot.state.value.infoTxt.contains("Action intent") }
            // The info text names the action intent of the temporary location.
            assertTrue(kettybot.state.value.infoTxt.contains("Action intent: STANDBY"), kettybot.state.value.infoTxt)
            // robot-2 has no task, so there is no start button.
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
            // The button only shows once the robot and its tasks are loaded, so startNextTask is
            // called after that.
            waitUntil { bella.state.value.showStartNextTaskButton }
            bella.startNextTask()
            // The request may come and go between two looks at the loading flag: wait for the server.
            waitUntil { onServer("robot-1").robotTasks.first().status == RobotTaskStatus.Navigating }
            // The screen's own list only catches up on a later poll.
            waitUntil { !bella.state.value.loadingStartNextTask }
            waitUntil { bella.state.value.robotTasks.first().status == RobotTaskStatus.Navigating }
            // The button hides once the first task is under way.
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
            // Both tasks are still on the server here; the order-3 test only started task-1.
            waitUntil { bella.state.value.numTasks == 2 }
            // The last task, task-2, is the one deleted.
            val task = bella.state.value.robotTasks.last()
            // showDeleteAlert only asks; nothing is sent until confirmDeleteAlert.
            bella.showDeleteAlert(task)
            assertTrue(bella.state.value.showDeleteAlert)
            assertEquals(task, bella.state.value.taskToDelete)

            bella.confirmDeleteAlert()
            waitUntil { onServer("robot-1").robotTasks.none { it.id == task.id } }
            // A poll answered before the delete may still land; the next one shows the server's list.
            waitUntil {
                // Both the screen's list and robot-1's entry in AppState must show the single task
                // left.
                !bella.state.value.showDeleteAlert && bella.state.value.robotTasks.map { it.id } == listOf("task-1") &&
                    AppState.getRobots().first { it.id == "robot-1" }.numberOfTasks == 1
            }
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
            // The same wait as in order 2, since robot-2 is unchanged by orders 3 and 4.
            waitUntil { kettybot.state.value.showResetDefaultLocationBtn && kettybot.state.value.infoTxt.contains("Action intent") }
            // resetDefaultLocation only opens the warning; confirmResetDefaultLocation sends the
            // request.
            kettybot.resetDefaultLocation()
            assertTrue(kettybot.state.value.showWarnAlert)

            kettybot.confirmResetDefaultLocation()
            // The server is checked first, then the alerts and then the screen.
            waitUntil { onServer("robot-2").robot.temporaryDefaultLocation == null }
            waitUntil { !kettybot.state.value.showWarnAlert && !kettybot.state.value.showLoadingAlert }
            waitUntil {
                kettybot.state.value.let {
                    // All three signs of the temporary location must be gone in the same state.
                    !it.showResetDefaultLocationBtn && it.robot?.temporaryDefaultLocation == null && !it.infoTxt.contains("Action intent")
                }
            }
        } finally {
            kettybot.onPause()
        }
    }

    @Test
    @Order(6)
    fun theServerRefusesToStartWithoutATask() = runBlocking {
        // This screen is never resumed: startNextTask goes out for robot-2, which has no task, and
        // the refusal comes back as a snackbar.
        val kettybot = tasksScreen("robot-2")
        // UNDISPATCHED runs the collector up to its first suspension right away, so it is
        // subscribed before startNextTask can emit. Dispatchers.IO then resumes it off the
        // runBlocking thread.
        val error = async(Dispatchers.IO, start = CoroutineStart.UNDISPATCHED) { kettybot.snackbarError.first() }
        kettybot.startNextTask()
        // The snackbar carries the server's refusal text.
        assertEquals("Robot robot-2 has no task", withTimeout(10_000) { error.await() })
        waitUntil { !kettybot.state.value.loadingStartNextTask }
    }

    @Test
    @Order(7)
    fun aRobotThatIsGoneShowsTheServersAnswer() = runBlocking {
        // robot-9 is not on the server.
        val gone = tasksScreen("robot-9")
        // Subscribed before onResume for the same reason as in order 6.
        val error = async(Dispatchers.IO, start = CoroutineStart.UNDISPATCHED) { gone.snackbarError.first() }
        gone.onResume()
        try {
            assertEquals("No robot with id robot-9", withTimeout(10_000) { error.await() })
        } finally {
            gone.onPause()
        }
        // After the refusal the screen holds no robot and no tasks.
        assertNull(gone.state.value.robot)
        assertEquals(0, gone.state.value.numTasks)
        // The refreshing flag is cleared even when the fetch fails.
        waitUntil { !gone.state.value.refreshingData }
    }
}
