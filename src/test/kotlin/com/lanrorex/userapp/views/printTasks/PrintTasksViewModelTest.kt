/*
 * Drives PrintTasksViewModel, taken from a new Koin application for each test, through its
 * current, old and remote print lists, the delete and reprint alerts, the printing switch and the
 * recording preview. Each test first points user.home at a JUnit temporary directory, so the
 * datastore and the old print repository write there. It then seeds the shared AppState with one
 * robot server config, a CONNECTED printer status and three current tasks. The view model does its
 * work in its own coroutines, so tests poll its state flow with waitUntil instead of reading it
 * once. tearDown clears the screens, closes Koin, resets each AppState field these tests set and
 * restores user.home, because AppState outlives the test.
 */
package com.lanrorex.userapp.views.printTasks

import androidx.lifecycle.ViewModelStore
import com.lanrorex.userapp.printer.CupsReceiptPrinter
import com.lanrorex.userapp.shared.datastore.DataStoreRepository
import com.lanrorex.userapp.shared.db.oldPrintTask.IOldPrintTaskRepository
import com.lanrorex.userapp.shared.di.commonModule
import com.lanrorex.userapp.shared.di.platformSpecificModules
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.DesktopPrinterConfig
import com.lanrorex.userapp.shared.models.PrintTask
import com.lanrorex.userapp.shared.models.PrinterConnectionStatus
import com.lanrorex.userapp.shared.models.PrinterSettings
import com.lanrorex.userapp.shared.models.RobotServerConnectionConfig
import com.lanrorex.userapp.shared.models.TwAuth
import com.lanrorex.userapp.shared.models.UserSettings
import com.lanrorex.userapp.shared.models.openai.CustomerRequestMetadata
import com.lanrorex.userapp.shared.models.openai.TwilioMetadata
import com.lanrorex.userapp.shared.services.IUtilityService
import com.lanrorex.userapp.shared.services.printer.IPrinterService
import com.lanrorex.userapp.shared.utility.Utility
import com.lanrorex.userapp.views.home.printTasks.PrintTasksMode
import com.lanrorex.userapp.views.home.printTasks.PrintTasksViewModel
import com.lanrorex.userapp.views.home.printTasks.components.canLoadAudioRecording
import com.lanrorex.userapp.views.home.printTasks.components.downloadAudioFile
import com.lanrorex.userapp.views.home.printTasks.components.getFakePrintTasks
import java.io.File
import java.nio.file.Path
import java.util.Base64
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import org.koin.core.Koin
import org.koin.dsl.koinApplication
import stubs.grpc.GrpcBackendStandIn
import stubs.recordings.RecordingsStandIn

/**
 * The Print tasks screen through PrintTasksViewModel as the program's Koin modules build it, with
 * the settings and the old prints under a temporary user.home, no robot server and, but for the
 * remote print case, no printer queue (so the printer service reports DISCONNECTED); recordings
 * come from the recordings host stand-in.
 */
class PrintTasksViewModelTest {
    /**
     * JUnit makes a new empty directory for each test and removes it afterwards, so no test reads
     * another's stored settings or old prints.
     */
    @TempDir
    lateinit var home: Path
    /**
     * The user.home in force before setUp, put back in tearDown so later tests and classes see it
     * unchanged.
     */
    private lateinit var userHome: String
    /**
     * Built again in each setUp, and every koin.get in these tests resolves against it rather than
     * a global context.
     */
    private lateinit var koin: Koin
    /**
     * The service name comes first and the organization id last; the seeded tasks and the
     * repository lookups in the tests key on these two values.
     */
    private val config = RobotServerConnectionConfig("test-service", null, null, "Test shop", "org-1")
    /**
     * Three fake tasks with no remote print id and this config's service name, so they belong to
     * this server; tests compare list state to this exact list by equality.
     */
    private val current = getFakePrintTasks().take(3).map { it.copy(remotePrintId = null, robotServiceName = config.serviceName) }

    @BeforeEach
    fun setUp() = runBlocking {
        userHome = System.getProperty("user.home")
        // This must happen before the Koin application is built, so that its storage singletons
        // are made under this test's directory.
        System.setProperty("user.home", home.toString())
        koin = koinApplication { modules(commonModule, platformSpecificModules) }.koin
        // The same config is both the only listed config and the current one; the preview's config
        // name is later expected to be its name.
        AppState.userSettings = UserSettings(robotServerConnectionConfigs = listOf(config), currentRobotServerConnectionConfig = config)
        AppState.printerConnectionStatus.value = PrinterConnectionStatus.CONNECTED
        AppState.setPrintTasks(current)
    }

    @AfterEach
    fun tearDown() {
        // Clearing the store calls onCleared on each screen, which stops its coroutines before
        // Koin closes the services they use.
        screens.clear()
        // Its single instances (database, services) go too: the modules keep them across Koin
        // applications, and the next test's are made under its own user.home.
        koin.close()
        // The list is emptied so that the next test starts from its own three tasks; runBlocking
        // is used because setPrintTasks suspends.
        runBlocking { AppState.setPrintTasks(emptyList()) }
        AppState.printerConnectionStatus.value = PrinterConnectionStatus.DISCONNECTED
        AppState.userSettings = UserSettings()
        AppState.twAuth = null
        // This is restored last, after the services that used the temporary home are gone.
        System.setProperty("user.home", userHome)
    }

    /**
     * Polls every 20 ms and fails the test with a timeout after 15 s. The check is a plain lambda
     * that reads the flows' current values, so it cannot suspend.
     */
    private suspend fun waitUntil(check: () -> Boolean) = withTimeout(15_000) {
        while (!check()) delay(20)
    }

    /**
     * The screens a test opened, cleared after it as leaving a screen clears it: a screen left
     * running would refresh on a later test's settings, through its own test's services.
     */
    private val screens = ViewModelStore()

    /**
     * Resolves a screen from this test's Koin and registers it in screens so that tearDown clears
     * it; its init starts loading at once.
     */
    private fun newScreen() = koin.get<PrintTasksViewModel>().also { screens.put(it.toString(), it) }

    /** A new screen, once the list load and the refresh that its init starts are over. */
    private suspend fun screen() = newScreen().also { viewModel ->
        withTimeoutOrNull(5_000) { viewModel.state.first { it.refreshingData } }
        // The capped wait above only lets the refresh begin, and it gives up quietly after 5 s if
        // the refresh was already over. This wait then needs refreshing to be off and the screen's
        // list to equal AppState's, so a test never reads the state from before the refresh.
        waitUntil { !viewModel.state.value.refreshingData && viewModel.state.value.currentPrintTasks == AppState.printTasks.value }
    }

    @Test
    fun currentOldAndRemoteListsWithTheirCounts() = runBlocking {
        // Resolved from this test's Koin, so the rows go into the database under the temporary
        // home.
        val repository = koin.get<IOldPrintTaskRepository>()
        val printed = Utility.getCurrentInstant()
        // With id 1, a print time and the null remote print id carried over from current, this
        // task counts as an old print.
        val old = current.first().copy(id = 1, lastPrintedAt = printed)
        // The last fake task, tied to this organization, is expected below among the remote prints
        // with id 2, and not among the old ones.
        val remote = getFakePrintTasks().last().copy(id = 2, organizationId = config.organizationId, lastPrintedAt = printed)
        repository.upsert(old)
        repository.upsert(remote)

        val viewModel = screen()
        // The wait after onResume lasts until both the remote list and the current list are
        // filled, and only then are the lists read.
        viewModel.onResume()
        waitUntil { viewModel.state.value.remotePrints.isNotEmpty() && viewModel.state.value.currentPrintTasks.isNotEmpty() }
        val state = viewModel.state.value
        assertEquals(listOf(PrintTasksMode.OldPrintTasks, PrintTasksMode.RemotePrints, PrintTasksMode.CurrentPrintTasks), state.segmentedButtonOptions)
        assertEquals(current, state.currentPrintTasks)
        assertTrue(state.oldPrintTasks.any { it.id == 1L })
        // No task with a remote print id may appear in the old list, so the two lists stay apart.
        assertTrue(state.oldPrintTasks.none { it.remotePrintId != null })
        assertEquals(listOf(2L), state.remotePrints.map { it.id })

        // numTasks follows the selected mode: 3 for the current tasks and 1 for the single remote
        // print.
        viewModel.onPrintTasksModeChanged(PrintTasksMode.CurrentPrintTasks)
        assertEquals(3, viewModel.state.value.numTasks)
        viewModel.onPrintTasksModeChanged(PrintTasksMode.RemotePrints)
        assertEquals(1, viewModel.state.value.numTasks)

        // A manual refresh after everything has loaded must end, with refreshingData back to
        // false, before the screen is paused.
        viewModel.onRefresh()
        waitUntil { !viewModel.state.value.refreshingData }
        viewModel.onPause()
    }

    @Test
    fun deleteOneDeleteAllReprintRefusedAndPrintingSwitch() = runBlocking {
        val viewModel = screen()
        viewModel.showDeleteAlert(current.first())
        // The flag is asserted without waiting, so showDeleteAlert must set it synchronously; only
        // the effects of the confirm are awaited.
        assertTrue(viewModel.state.value.showDeleteAlert)
        viewModel.confirmDeleteAlert()
        waitUntil { !viewModel.state.value.showDeleteAlert }
        // Only the first task leaves AppState, and the other two keep their order.
        waitUntil { AppState.printTasks.value == current.drop(1) }
        // The deleted task is kept as printed, so it is listed among the old prints
        val stored = koin.get<IOldPrintTaskRepository>().getAll(config.organizationId, config.serviceName)
        // The stored rows are looked up by this config's organization id and service name, and
        // only the deleted task's id is there.
        assertEquals(listOf(current.first().id), stored.map { it.id })

        // The screen's own list catches up with AppState later, so it is awaited before the
        // delete-all alert opens.
        waitUntil { viewModel.state.value.currentPrintTasks == current.drop(1) }
        viewModel.showDeleteAllAlert()
        assertTrue(viewModel.state.value.showDeleteAllAlert)
        viewModel.confirmDeleteAllAlert()
        waitUntil { AppState.printTasks.value.isEmpty() }

        // No printer queue is connected here, so a reprint is refused and nothing is queued
        val refusal = async { withTimeout(10_000) { viewModel.errorToastMessages.first() } }
        // The 100 ms pause gives the async collector above time to start collecting before
        // onReprint emits the refusal.
        delay(100)
        viewModel.onReprint(current.first())
        assertEquals("Printer not connected", refusal.await())
        // The list is still empty, so the refused reprint queued no task.
        assertTrue(AppState.printTasks.value.isEmpty())

        // Whatever the starting value is, the toggle must flip it at once on screen and then in
        // the datastore.
        val enabled = viewModel.state.value.printingEnabled
        viewModel.togglePrintingEnabled()
        assertEquals(!enabled, viewModel.state.value.printingEnabled)
        // getPrintEnabled suspends while waitUntil takes a plain lambda, so the read is wrapped in
        // its own runBlocking.
        waitUntil { runBlocking { koin.get<DataStoreRepository>().getPrintEnabled() } == !enabled }
    }

    @Test
    fun previewOfATaskWithItsRecording() = runBlocking {
        // With AC1, SK1 and secret, the expected URL holds AC1 and the recording id RE1. The
        // expected header is "Basic " followed by the Base64 of "SK1:secret".
        AppState.twAuth = TwAuth("AC1", "SK1", "secret")
        val task = current.first().copy(
            customerRequest = current.first().customerRequest.copy(metadata = CustomerRequestMetadata(TwilioMetadata("RE1")))
        )
        val viewModel = screen()
        // The preview fields, the URL and the header are asserted without waiting, so selection
        // must fill them synchronously; only the title arrives later.
        viewModel.onPrintTaskSelected(task)
        var state = viewModel.state.value
        assertTrue(state.showPrintPreview)
        assertTrue(state.isRecordingAuthLoaded)
        assertEquals(task.requestNumber, state.printPreviewRequestNumber)
        assertEquals(task.customerRequest, state.printPreviewCustomerRequest)
        assertEquals("https://api.twilio.com/2010-04-01/Accounts/AC1/Recordings/RE1", state.recordingUrl)
        val basic = "Basic " + Base64.getEncoder().encodeToString("SK1:secret".toByteArray())
        assertEquals(mapOf("Authorization" to basic), state.recordingAuth)
        waitUntil { viewModel.state.value.printPreviewTitle.isNotBlank() }
        state = viewModel.state.value
        // The config name is expected to be that of the current config, "Test shop".
        assertEquals(config.name, state.printPreviewConfigName)

        // Dismissing closes the preview synchronously.
        viewModel.dismissAlerts()
        assertFalse(viewModel.state.value.showPrintPreview)
    }

    @Test
    fun recordingIsCheckedAndDownloadedFromTheRecordingsHostAndAFailedDownloadGivesNothing() = runBlocking {
        // The recordings host stand-in, reached as api.twilio.com (stubs/hosts) with the
        // credentials the gRPC stand-in hands out
        val recordings = RecordingsStandIn("127.0.0.4", 443).start()
        // stop runs in finally, so a failed assertion does not leave the recordings host running
        // into the next test.
        try {
            AppState.twAuth = TwAuth("AC-stand-in", "SK-stand-in", "stand-in-secret")
            // A local helper that returns the first current task with its request metadata naming
            // the given recording id.
            fun withRecording(recordingSid: String) = current.first().copy(
                customerRequest = current.first().customerRequest.copy(metadata = CustomerRequestMetadata(TwilioMetadata(recordingSid)))
            )
            val viewModel = screen()
            viewModel.onPrintTaskSelected(withRecording("RE-stand-in-1"))
            // The !! relies on selection having produced a URL from the task's recording id and
            // the twAuth set above.
            val url = viewModel.state.value.recordingUrl!!
            val auth = viewModel.state.value.recordingAuth
            val customerRequest = current.first().customerRequest
            // canLoadAudioRecording and downloadAudioFile are top-level functions, called here
            // directly with the URL and header the screen built.
            assertTrue(canLoadAudioRecording(url, auth))
            val saved = downloadAudioFile(url, auth, customerRequest)!!
            // The saved bytes must equal the file the host serves, which is read relative to the
            // working directory.
            assertArrayEquals(File("stubs/recordings/RE-stand-in-1.wav").readBytes(), saved.bytes)
            assertTrue(saved.filename.endsWith(".wav"))

            // Refused without the credentials, and a recording the host doesn't hold
            assertFalse(canLoadAudioRecording(url, emptyMap()))
            // Without the header the download gives null instead of throwing.
            assertNull(downloadAudioFile(url, emptyMap(), customerRequest))
            // Selecting again replaces the URL. RE-missing names a recording the host does not
            // hold, so both calls fail with the valid header.
            viewModel.onPrintTaskSelected(withRecording("RE-missing"))
            assertFalse(canLoadAudioRecording(viewModel.state.value.recordingUrl!!, auth))
            assertNull(downloadAudioFile(viewModel.state.value.recordingUrl!!, auth, customerRequest))
        } finally {
            recordings.stop()
        }
    }

    @Test
    fun aRemotePrintOfTheBackendPreviewsItsRecording() = runBlocking {
        // The gRPC stand-in's data gives the takeout order of org-demo a recording that the
        // recordings stand-in holds, and hands out the credentials for it. Its prints are printed
        // on the CUPS queue Receipt, then listed among the remote prints.
        val backend = GrpcBackendStandIn("127.0.0.2", 443, File("stubs/grpc-backend.json")).start()
        val recordings = RecordingsStandIn("127.0.0.4", 443).start()
        // This is also called in finally, so the Receipt queue starts and ends this test in the
        // same state.
        CupsReceiptPrinter.clear()
        // Resolved before try so that finally can destroy it.
        val printerService = koin.get<IPrinterService>()
        try {
            val demo = RobotServerConnectionConfig(null, null, "DEMO1234", "Demo Bistro", "org-demo")
            // The settings are saved through the utility service, not only set on AppState, with
            // one desktop printer on the Receipt queue for the printer service started next.
            koin.get<IUtilityService>().saveUserSettings(UserSettings(
                robotServerConnectionConfigs = listOf(demo),
                currentRobotServerConnectionConfig = demo,
                printerSettings = PrinterSettings(desktopPrinterConfigs = listOf(DesktopPrinterConfig("receipt", CupsReceiptPrinter.QUEUE))),
            ))
            // Started only after the settings are saved, and destroyed first in finally, before
            // the hosts it talks to stop.
            printerService.startMainTask()
            // This uses newScreen, not screen(), because the wait here is on the remote prints and
            // the emptied queue, not on the seeded list.
            val viewModel = newScreen()
            viewModel.onResume()
            // Every print of the backend printed, so none comes into the queue after this test.
            waitUntil {
                // All three backend prints must be listed and AppState's queue must be empty.
                viewModel.state.value.remotePrints.mapNotNull { it.remotePrintId }.containsAll(listOf("rp-1", "rp-2", "rp-3")) &&
                    AppState.printTasks.value.isEmpty()
            }
            viewModel.onPrintTasksModeChanged(PrintTasksMode.RemotePrints)
            // No twAuth is set in this test, so the expected account id in the URL comes from the
            // credentials the gRPC backend hands out.
            viewModel.onPrintTaskSelected(viewModel.state.value.remotePrints.first { it.remotePrintId == "rp-2" })

            val state = viewModel.state.value
            assertTrue(state.isRecordingAuthLoaded)
            assertEquals("https://api.twilio.com/2010-04-01/Accounts/AC-stand-in/Recordings/RE-stand-in-1", state.recordingUrl)
            assertTrue(canLoadAudioRecording(state.recordingUrl!!, state.recordingAuth))
            // The preview's customer request goes into the download, and the !! relies on
            // selection having filled it.
            val saved = downloadAudioFile(state.recordingUrl!!, state.recordingAuth, state.printPreviewCustomerRequest!!)!!
            assertArrayEquals(File("stubs/recordings/RE-stand-in-1.wav").readBytes(), saved.bytes)
        } finally {
            // Cleanup runs in reverse order of setup: the printer service, then the queue, then
            // both hosts.
            printerService.destroy()
            CupsReceiptPrinter.clear()
            recordings.stop()
            backend.stop()
        }
    }
}
