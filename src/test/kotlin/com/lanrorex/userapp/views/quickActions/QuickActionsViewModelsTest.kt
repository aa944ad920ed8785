/*
 * Each test builds its own Koin application from commonModule and platformSpecificModules, so
 * every test gets fresh services. user.home points at a JUnit temporary directory, and that
 * directory is where the saved user settings live. A test calls a view model's event methods in
 * the order a screen would, then polls its state flow with waitUntil, since the state changes from
 * background coroutines. setUp puts the locations into the global AppState before any view model
 * reads them. Saved results are read back through IUtilityService.getUserSettings from the same
 * Koin instance.
 */
package com.lanrorex.userapp.views.quickActions

import com.lanrorex.userapp.shared.di.commonModule
import com.lanrorex.userapp.shared.di.platformSpecificModules
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.Location
import com.lanrorex.userapp.shared.models.LocationType
import com.lanrorex.userapp.shared.models.TimeToWait
import com.lanrorex.userapp.shared.models.quickActions.QuickActionType
import com.lanrorex.userapp.shared.services.IUtilityService
import com.lanrorex.userapp.views.home.quickActions.QuickActionsView
import com.lanrorex.userapp.views.home.quickActions.QuickActionsViewModel
import com.lanrorex.userapp.views.home.quickActions.views.createPickup.CreatePickupView
import com.lanrorex.userapp.views.home.quickActions.views.createPickup.CreatePickupViewModel
import com.lanrorex.userapp.views.home.quickActions.views.editPickupDeliverQuickItems.EditPickupDeliverQuickItemsViewModel
import com.lanrorex.userapp.views.home.quickActions.views.editPickupDeliverQuickItems.QuickItemField
import java.nio.file.Path
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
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
 * Quick actions, Create pickup and Edit quick items through their view models as the program's
 * Koin modules build them, with the settings under a temporary user.home and no robot server:
 * the paths that end before a RunRobotAction is sent.
 */
class QuickActionsViewModelsTest {
    /**
     * JUnit creates a new empty directory for each test and removes it afterwards, so the settings
     * saved in one test do not reach the next.
     */
    @TempDir
    lateinit var home: Path
    /**
     * The real user.home, kept by setUp so that tearDown can put it back.
     */
    private lateinit var userHome: String
    /**
     * A standalone Koin instance from koinApplication rather than the global context, so the
     * singletons of one test are not shared with another.
     */
    private lateinit var koin: Koin
    /**
     * The same Location object is given to AppState and used in the assertions, so equality checks
     * compare against what the view model hands back.
     */
    private val table = Location("Table 1", LocationType.TABLE)

    @BeforeEach
    fun setUp() = runBlocking {
        userHome = System.getProperty("user.home")
        // Set before the Koin modules are built, so services created from them see the temporary
        // home.
        System.setProperty("user.home", home.toString())
        koin = koinApplication { modules(commonModule, platformSpecificModules) }.koin
        // Locations already loaded, so the location alerts need no robot server
        AppState.setLocations(listOf(table, Location("Entrance", LocationType.ENTRANCE)))
    }

    @AfterEach
    fun tearDown() {
        System.setProperty("user.home", userHome)
    }

    /**
     * Checks every 20 ms. withTimeout throws after 10 s, which fails the test instead of letting
     * it hang.
     */
    private suspend fun waitUntil(check: () -> Boolean) = withTimeout(10_000) {
        while (!check()) delay(20)
    }

    /**
     * QuickActionsViewModel takes its view as a Koin parameter; each call passes a new
     * QuickActionsView.
     */
    private fun quickActions() = koin.get<QuickActionsViewModel> { parametersOf(QuickActionsView()) }

    @Test
    fun gridIsReorderedAndHiddenInEditModeAndSavedInUserSettings() = runBlocking {
        val viewModel = quickActions()
        // onResume starts the loading that fills quickActionItems; onPause at the end of the test
        // stops it.
        viewModel.onResume()
        // Loaded when the entrance items are enabled: the locations are in.
        waitUntil { viewModel.state.value.quickActionItems.any { it.quickAction.type == QuickActionType.GO_TO_ENTRANCE_AND_STANDBY && it.enabled } }

        viewModel.onEdit()
        assertTrue(viewModel.state.value.editing)
        val items = viewModel.state.value.quickActionItems
        val first = items.first()
        // With items [A, B, C] this gives [B, C, A'], where A' is A with visible = false. The
        // first item moves to the end and is hidden in the same edit.
        val reordered = items.drop(1) + first.copy(quickAction = first.quickAction.copy(visible = false))
        viewModel.onListUpdated(reordered)
        // The second onEdit leaves edit mode and triggers the save. editing flips from a
        // background coroutine, hence the wait.
        viewModel.onEdit()
        waitUntil { !viewModel.state.value.editing }

        val saved = koin.get<IUtilityService>().getUserSettings().quickActions
        // The saved list must hold the reordered quick actions in the same order, including the
        // hidden one at the end.
        assertEquals(reordered.map { it.quickAction }, saved)
        assertFalse(saved.last().visible)
        viewModel.onPause()
    }

    @Test
    fun standbyWithoutAPickedLocationIsRefused() = runBlocking {
        val viewModel = quickActions()
        // The standby action first needs locations. They come from AppState, which setUp already
        // filled.
        viewModel.onQuickAction(QuickActionType.GO_TO_LOCATION_AND_STANDBY)
        waitUntil { viewModel.state.value.locations.isNotEmpty() }
        assertTrue(viewModel.state.value.showLocationAlert)

        // The location alert is closed without a choice
        viewModel.onDismissAlerts()
        // A standby time is chosen with no location picked, so the expected outcome is an error
        // alert instead of a request.
        viewModel.onStandbyTimeSelected(TimeToWait.FiveMin)
        waitUntil { viewModel.state.value.errorAlert != null }
        assertEquals("taskLocation is null", viewModel.state.value.errorAlert)
    }

    @Test
    fun blankMessageForATableIsRefused() = runBlocking {
        val viewModel = quickActions()
        viewModel.onQuickAction(QuickActionType.GO_TO_TABLE_WITH_MESSAGE)
        waitUntil { viewModel.state.value.locations.isNotEmpty() }
        // Only the TABLE location is offered for this action; the ENTRANCE location from setUp is
        // left out.
        assertEquals(listOf(table), viewModel.state.value.locations)

        viewModel.onLocationSelected(table)
        waitUntil { viewModel.state.value.showKeyboardInputAlert }
        assertTrue(viewModel.state.value.isManualInputRequired)
        // Whitespace-only input counts as blank. The test expects an error alert and no success
        // message.
        viewModel.onManualInputSubmitted("   ")
        waitUntil { viewModel.state.value.errorAlert != null }
        assertNotNull(viewModel.state.value.errorAlert)
        assertTrue(viewModel.state.value.successAlertMsg == null)
    }

    @Test
    fun pickupAndDeliverOpensCreatePickup() = runBlocking {
        val viewModel = quickActions()
        // The collector starts before the action and gets 100 ms to subscribe, so an emission made
        // at once is not missed.
        val opened = async { withTimeout(10_000) { viewModel.goToCreatePickup.first() } }
        delay(100)
        viewModel.onQuickAction(QuickActionType.PICKUP_AND_DELIVER)
        // first() returns the emitted Unit; if nothing comes within 10 s, the timeout fails the
        // test.
        assertEquals(Unit, opened.await())
    }

    @Test
    fun createPickupKeepsUpToThreeDeliveriesAndRefusesToConfirmWithoutALocation() = runBlocking {
        // CreatePickupViewModel is also given its view as a Koin parameter.
        val viewModel = koin.get<CreatePickupViewModel> { parametersOf(CreatePickupView()) }

        // Sending before any pickup location is chosen gives the same error message as the standby
        // case.
        viewModel.sendRequest()
        waitUntil { viewModel.state.value.errorAlert != null }
        assertEquals("taskLocation is null", viewModel.state.value.errorAlert)
        viewModel.onDismissAlerts()

        viewModel.onLocationSelected(table)
        assertEquals(table, viewModel.state.value.pickupLocation)
        // Two adds bring the deliveries to three, so the view model starts with one.
        viewModel.onAddDelivery()
        viewModel.onAddDelivery()
        assertEquals(3, viewModel.state.value.pickupDeliverArgs.deliveries.size)
        // Not confirmable while the deliveries have no location and no items
        assertFalse(viewModel.isConfirmEnabled())

        // onDelete only raises the confirmation; the list changes on onConfirmDelete.
        viewModel.onDelete(0)
        assertTrue(viewModel.state.value.showDeleteAlert)
        viewModel.onConfirmDelete()
        // After the first of three deliveries is removed, the two left report trayIndex 1 and 2.
        assertEquals(listOf(1, 2), viewModel.state.value.pickupDeliverArgs.deliveries.map { it.trayIndex })
    }

    @Test
    fun quickItemsAreDeletedSavedAndABlankItemIsRefused() = runBlocking {
        // EditPickupDeliverQuickItemsViewModel needs no parameters.
        val viewModel = koin.get<EditPickupDeliverQuickItemsViewModel>()
        // The starting list, loaded from the settings in the temporary home; later assertions
        // compare against it.
        val items = viewModel.state.value.pickupDeliverQuickItems

        // Prepends a whitespace-only item. Validation marks its error asynchronously, hence the
        // wait on the first item.
        viewModel.onListChanged(listOf(QuickItemField(value = " ")) + items)
        waitUntil { viewModel.state.value.pickupDeliverQuickItems.first().error != null }
        // onSave must throw while the blank item is present, and errorAlert is still set
        // afterwards.
        assertThrows(Exception::class.java) { runBlocking { viewModel.onSave() } }
        assertNotNull(viewModel.state.value.errorAlert)

        viewModel.onDismissAlerts()
        // Deletes the blank item at index 0 once confirmed.
        viewModel.delete(0)
        assertTrue(viewModel.state.value.showDeleteAlert)
        viewModel.confirmDeleteAlert()
        // The items are compared with error cleared, so only their values must match the starting
        // list.
        assertEquals(items, viewModel.state.value.pickupDeliverQuickItems.map { it.copy(error = null) })
        // Swaps the first value for one with a trailing space. The list now differs from what was
        // saved, so leaving asks for confirmation.
        viewModel.onListChanged(listOf(QuickItemField(value = "Lemon ")) + items.drop(1))
        assertTrue(viewModel.shouldShowLeaveConfirmation())
        viewModel.onSave()
        // The saved value is trimmed: "Lemon " is stored as "Lemon".
        assertEquals(listOf("Lemon") + items.drop(1).map { it.value },
            koin.get<IUtilityService>().getUserSettings().pickupDeliverQuickItems)
    }
}
