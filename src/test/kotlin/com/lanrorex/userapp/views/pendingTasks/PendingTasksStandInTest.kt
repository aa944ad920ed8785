package com.lanrorex.userapp.views.pendingTasks

import com.lanrorex.userapp.RobotServerSession
import com.lanrorex.userapp.shared.models.ActionIntent
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.PendingTask
import com.lanrorex.userapp.shared.models.PendingTaskType
import com.lanrorex.userapp.shared.models.robot.RobotTask
import com.lanrorex.userapp.shared.models.ss.DeletePendingTaskRequest
import com.lanrorex.userapp.shared.models.ss.SSClientMessage
import com.lanrorex.userapp.shared.models.ss.SSClientMessageType
import com.lanrorex.userapp.shared.utility.Utility
import com.lanrorex.userapp.views.home.pendingTasks.PendingTasksViewModel
import com.lanrorex.userapp.views.home.pendingTasks.getFakePendingTasks
import com.lanrorex.userapp.views.home.pendingTasks.pendingTask.PendingTaskView
import com.lanrorex.userapp.views.home.pendingTasks.pendingTask.PendingTaskViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf

/**
 * Pending tasks and the task screen through their view models as the program's Koin modules build
 * them, against the robot server stand-in (found by mDNS, reached over wss://<ip>:8443). Needs
 * mDNS: run inside ../shared/isolated-net.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class PendingTasksStandInTest {
    /**
     * One session for the whole class, started once in start and stopped once in stop.
     */
    private val session = RobotServerSession("pending-tasks-test-home")
    private val standIn = session.standIn

    @BeforeAll
    fun start() = session.start()

    @AfterAll
    fun stop() {
        session.stop()
        // AppState is global, so tasks left here would otherwise show up in later test classes.
        AppState.pendingTasks.value = emptyList()
    }

    /**
     * Polls every 20 ms and throws TimeoutCancellationException after 10 s.
     */
    private suspend fun waitUntil(check: () -> Boolean) = withTimeout(10_000) {
        while (!check()) delay(20)
    }

    /** What the stand-in holds now. */
    private fun onServer(): List<PendingTask> = standIn.answer(
        SSClientMessage(id = Utility.generateRandomId(), type = SSClientMessageType.GetPendingTasks), "test"
    ).pendingTasksResponse!!.pendingTasks

    /**
     * Each call asks Koin for a screen view model bound to the task's id through parametersOf.
     */
    private fun taskScreen(task: PendingTask) =
        GlobalContext.get().get<PendingTaskViewModel> { parametersOf(PendingTaskView(task.id)) }

    @Test
    fun serverTasksArePolledIntoTheListAndDeletedFromIt() = runBlocking {
        val list = GlobalContext.get().get<PendingTasksViewModel>()
        // onResume starts the list's polling of the server. onPause at the end of the test stops
        // it.
        list.onResume()
        val pushed = standIn.pushContactHelp("Table 3 needs water")
        waitUntil { list.state.value.pendingTasks.any { it.id == pushed.id } }
        // The count must equal the server's total, so the list mirrors all server tasks and not
        // only the pushed one.
        assertEquals(onServer().size, list.state.value.numTasks)

        // showDeleteAlert selects the task that confirmDeleteAlert will then delete.
        list.showDeleteAlert(list.state.value.pendingTasks.first { it.id == pushed.id })
        list.confirmDeleteAlert()
        waitUntil { list.state.value.pendingTasks.none { it.id == pushed.id } }
        // The delete shows up first in the app's list, and then on the server.
        waitUntil { onServer().none { it.id == pushed.id } }
        list.onPause()
    }

    @Test
    fun taskIsAcknowledgedAndItsActionRepeated() = runBlocking {
        // robot-1's first task delivers, so the action can be repeated
        val pushed = standIn.pushContactHelp("Bring the bill", "robot-1")
        // The screen is built from an id only, so the task is first put into AppState.
        AppState.addPendingTask(pushed)
        val screen = taskScreen(pushed)
        // The summary translation loads asynchronously, so the test waits for it before reading
        // the texts.
        waitUntil { !screen.state.value.loadingTranslation }
        assertEquals("Bring the bill", screen.state.value.staffTranslatedSummary)
        assertTrue(screen.state.value.canRepeatAction)

        screen.acknowledgePendingTask()
        // The acknowledged flag is set locally as soon as the call returns, while the server's
        // copy is polled for.
        assertTrue(screen.state.value.pendingTask.acknowledged)
        waitUntil { onServer().first { it.id == pushed.id }.acknowledged }

        screen.onRepeatAction()
        // By the time onRepeatAction returns, the task is gone both locally and on the server.
        assertTrue(AppState.pendingTasks.value.none { it.id == pushed.id })
        assertTrue(onServer().none { it.id == pushed.id })
    }

    @Test
    fun customerIsSeatedAtAChosenTable() = runBlocking {
        // A dine-in task from the sample set, which offers the seating special action.
        val dineIn = getFakePendingTasks().first { it.type == PendingTaskType.DineInRequest }
        AppState.addPendingTask(dineIn)
        val screen = taskScreen(dineIn)
        // The special action title is filled in asynchronously.
        waitUntil { screen.state.value.specialActionTitle != null }

        screen.onSpecialAction()
        waitUntil { screen.state.value.locations.isNotEmpty() }
        // Only tables are offered for seating a customer.
        assertTrue(screen.state.value.locations.all { it.isTable })
        screen.dismissAlerts()
        // Choosing a location opens the confirmation alert, and confirming sends the request.
        screen.onLocationSelected(screen.state.value.locations.first())
        assertTrue(screen.state.value.showConfirmSendRequestAlert)
        screen.dismissAlerts()
        screen.onConfirmSpecialAction()
        // A successful seating shows a message, clears the processing flag and removes the task.
        assertTrue(screen.state.value.successAlertMsg!!.isNotBlank())
        assertFalse(screen.state.value.processingSpecialAction)
        assertTrue(AppState.pendingTasks.value.none { it.id == dineIn.id })
    }

    @Test
    fun serverRefusesARepeatForARobotItDoesNotKnow() = runBlocking {
        // The sample task's robot has id "1", which the stand-in doesn't serve
        val task = getFakePendingTasks().last().copy(currentTask = RobotTask(location = null, route = null, actionIntent = ActionIntent.DELIVER))
        AppState.addPendingTask(task)
        val screen = taskScreen(task)
        waitUntil { !screen.state.value.loadingTranslation }
        // The server's refusal is both thrown to the caller and shown in errorAlert, with the
        // server's own text.
        assertThrows(Exception::class.java) { runBlocking { screen.onRepeatAction() } }
        assertEquals("No robot with id 1", screen.state.value.errorAlert)
        assertFalse(screen.state.value.processingRepeatAction)
        // A refused repeat leaves the task in place, so it is removed by hand just after.
        assertTrue(AppState.pendingTasks.value.any { it.id == task.id })
        AppState.deletePendingTask(task.id)
    }

    @Test
    fun taskRemovedOnTheServerClosesTheScreen() = runBlocking {
        val pushed = standIn.pushContactHelp("Clean table 2")
        AppState.addPendingTask(pushed)
        val screen = taskScreen(pushed)
        // onResume starts the screen's check that its task still exists. The 1.5 s wait shows that
        // it does not close while the task is present.
        screen.onResume()
        delay(1500)
        assertFalse(screen.state.value.shouldGoBack)

        standIn.answer(
            SSClientMessage(
                id = Utility.generateRandomId(),
                type = SSClientMessageType.DeletePendingTask,
                deletePendingTaskRequest = DeletePendingTaskRequest(pushed.id)
            ), "another staff member"
        )
        waitUntil { screen.state.value.shouldGoBack }
        screen.onPause()
    }
}
