/*
 * Builds a private Koin application for each test, with user.home pointed at a per-test temporary
 * directory. AppState is seeded with the sample tasks and two locations. No robot server is
 * connected, so every message the view models send fails, and the tests check that flags reset,
 * errors show and tasks stay. tearDown empties the pending tasks and restores user.home. The
 * locations are not cleared, but setUp sets them again before each test.
 */
package com.lanrorex.userapp.views.pendingTasks

import com.lanrorex.userapp.shared.di.commonModule
import com.lanrorex.userapp.shared.di.platformSpecificModules
import com.lanrorex.userapp.shared.models.ActionIntent
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.Location
import com.lanrorex.userapp.shared.models.LocationType
import com.lanrorex.userapp.shared.models.PendingTask
import com.lanrorex.userapp.shared.models.PendingTaskType
import com.lanrorex.userapp.shared.models.robot.RobotTask
import com.lanrorex.userapp.views.home.pendingTasks.PendingTasksViewModel
import com.lanrorex.userapp.views.home.pendingTasks.getFakePendingTasks
import com.lanrorex.userapp.views.home.pendingTasks.pendingTask.PendingTaskView
import com.lanrorex.userapp.views.home.pendingTasks.pendingTask.PendingTaskViewModel
import com.lanrorex.userapp.views.home.pendingTasks.pendingTask.TranslationMode
import java.nio.file.Path
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import org.koin.core.Koin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.koinApplication

/**
 * The Pending tasks tab and the task screen through their view models as the program's Koin
 * modules build them, with the tasks already in AppState and no robot server connected: every
 * message the screens send is refused, as a server refusal would be.
 */
class PendingTasksViewModelsTest {
    /**
     * JUnit injects a new temporary directory for each test and deletes it afterwards.
     */
    @TempDir
    lateinit var home: Path
    private lateinit var userHome: String
    private lateinit var koin: Koin
    /**
     * The only table. The Entrance location seeded in setUp is not a table, so it is filtered out
     * of the seating choices.
     */
    private val table = Location("Table 1", LocationType.TABLE)

    // Three typed requests, then five generic ones; tasks "2" and "4" are acknowledged.
    private val tasks = getFakePendingTasks()
    /**
     * The dine-in task gets a DELIVER task at the table, which is what makes canRepeatAction true
     * for it.
     */
    private val dineIn = tasks.first { it.type == PendingTaskType.DineInRequest }
        .copy(currentTask = RobotTask(location = table, route = null, actionIntent = ActionIntent.DELIVER))

    @BeforeEach
    fun setUp() = runBlocking {
        // Saved before the override, so tearDown can restore it.
        userHome = System.getProperty("user.home")
        System.setProperty("user.home", home.toString())
        // koinApplication builds a standalone context that is never registered globally, so no
        // stopKoin is needed. Each test gets fresh view models.
        koin = koinApplication { modules(commonModule, platformSpecificModules) }.koin
        // The adjusted dine-in task plus the other seven sample tasks, eight in all.
        AppState.pendingTasks.value = listOf(dineIn) + tasks.drop(1)
        AppState.setLocations(listOf(table, Location("Entrance", LocationType.ENTRANCE)))
    }

    @AfterEach
    fun tearDown() {
        AppState.pendingTasks.value = emptyList()
        System.setProperty("user.home", userHome)
    }

    private suspend fun waitUntil(check: () -> Boolean) = withTimeout(10_000) {
        while (!check()) delay(20)
    }

    private fun taskScreen(task: PendingTask) =
        koin.get<PendingTaskViewModel> { parametersOf(PendingTaskView(task.id)) }

    @Test
    fun listShowsThePendingTasksWithCountAndRefreshState() {
        val viewModel = koin.get<PendingTasksViewModel>()
        assertEquals(8, viewModel.state.value.numTasks)
        assertEquals(AppState.pendingTasks.value, viewModel.state.value.pendingTasks)
        assertEquals(listOf("2", "4"), viewModel.state.value.pendingTasks.filter { it.acknowledged }.map { it.id })

        // The refreshing flag follows these explicit calls, and the count is recomputed from
        // AppState. Dropping one of the 8 tasks leaves 7.
        viewModel.onGetPendingTasksState(true)
        assertTrue(viewModel.state.value.refreshingData)
        AppState.pendingTasks.value = AppState.pendingTasks.value.drop(1)
        viewModel.onGetPendingTasksState(false)
        assertFalse(viewModel.state.value.refreshingData)
        assertEquals(7, viewModel.state.value.numTasks)
    }

    @Test
    fun deleteFromTheListAsksFirstAndShowsTheRefusal() = runBlocking {
        val viewModel = koin.get<PendingTasksViewModel>()
        // The last sample task, a generic one.
        val task = viewModel.state.value.pendingTasks.last()
        viewModel.showDeleteAlert(task)
        assertTrue(viewModel.state.value.showDeleteAlert)
        assertEquals(task, viewModel.state.value.taskToDelete)

        viewModel.confirmDeleteAlert()
        // The refusal arrives asynchronously. After it, the delete alert is closed and the count
        // is still 8, because nothing was removed.
        waitUntil { viewModel.state.value.errorAlert != null }
        assertFalse(viewModel.state.value.showDeleteAlert)
        assertEquals(8, viewModel.state.value.numTasks)
    }

    @Test
    fun taskScreenShowsSummaryAndItemsInEachTranslationMode() = runBlocking {
        // The last sample task is generic, with two questions and one orderable item.
        val task = tasks.last()
        val viewModel = taskScreen(task)
        waitUntil { !viewModel.state.value.loadingTranslation }
        val state = viewModel.state.value
        assertEquals(task, state.pendingTask)
        assertEquals(task.customerRequest.summary.translateForStaff, state.staffTranslatedSummary)
        assertEquals(state.englishTranslatedSummary, state.localTranslatedSummary)
        // Two questions and one orderable item, each prefixed with its operation and quantity
        assertEquals(2, state.staffTranslatedNonOrderableItemsText!!.lines().size)
        // The orderable item ends its line as "quantity x text", here "1 x Test item 3".
        assertTrue(state.englishTranslatedOrderableItemsText!!.endsWith("1 x Test item 3"))
        assertEquals(state.englishTranslatedOrderableItemsText, state.localTranslatedOrderableItemsText)
        // A generic request has no special action; STANDBY can't be repeated
        assertEquals(null, state.specialActionTitle)
        assertFalse(state.canRepeatAction)

        // Only the mode field is checked after switching.
        viewModel.onTranslationMode(TranslationMode.TRANSLATED)
        assertEquals(TranslationMode.TRANSLATED, viewModel.state.value.translationMode)
    }

    @Test
    fun acknowledgeRepeatAndSpecialActionRefusedByTheServerLeaveTheTask() = runBlocking {
        val viewModel = taskScreen(dineIn)
        // Waits for both the special action title and the translation, which load separately.
        waitUntil { viewModel.state.value.specialActionTitle != null && !viewModel.state.value.loadingTranslation }
        assertTrue(viewModel.state.value.canRepeatAction)

        assertThrows(Exception::class.java) { runBlocking { viewModel.acknowledgePendingTask() } }
        assertFalse(viewModel.state.value.processingAcknowledge)
        assertFalse(viewModel.state.value.pendingTask.acknowledged)

        // A refused repeat throws, shows an error and resets its processing flag.
        assertThrows(Exception::class.java) { runBlocking { viewModel.onRepeatAction() } }
        assertNotNull(viewModel.state.value.errorAlert)
        assertFalse(viewModel.state.value.processingRepeatAction)
        viewModel.dismissAlerts()

        // Seat the customer: pick a table, confirm, and the refusal is shown
        viewModel.onSpecialAction()
        // The location alert opens at once, and the locations load afterwards. Entrance is
        // filtered out, leaving only the table.
        assertTrue(viewModel.state.value.showLocationAlert)
        waitUntil { viewModel.state.value.locations == listOf(table) }
        viewModel.dismissAlerts()
        viewModel.onLocationSelected(table)
        assertTrue(viewModel.state.value.showConfirmSendRequestAlert)
        // A refused confirmation throws, shows an error, shows no success message and keeps the
        // task.
        assertThrows(Exception::class.java) { runBlocking { viewModel.onConfirmSpecialAction() } }
        assertNotNull(viewModel.state.value.errorAlert)
        assertEquals(null, viewModel.state.value.successAlertMsg)
        assertFalse(viewModel.state.value.processingSpecialAction)
        assertTrue(AppState.pendingTasks.value.any { it.id == dineIn.id })

        viewModel.dismissAlerts()
        // Deleting from the task screen is refused the same way.
        assertThrows(Exception::class.java) { runBlocking { viewModel.confirmDeleteAlert() } }
        assertNotNull(viewModel.state.value.errorAlert)
    }

    @Test
    fun taskRemovedOnTheServerClosesTheScreen() = runBlocking {
        // A generic sample task.
        val task = tasks[4]
        val viewModel = taskScreen(task)
        viewModel.onResume()
        // Gives the screen's existence check time to run at least once while the task is still
        // present.
        delay(1500)
        assertFalse(viewModel.state.value.shouldGoBack)

        // The pending task poll no longer lists it
        AppState.deletePendingTask(task.id)
        // Removing the task from AppState alone is enough for the screen to ask to go back.
        waitUntil { viewModel.state.value.shouldGoBack }
        viewModel.onPause()
    }
}
