package com.lanrorex.userapp.views.printTasks

import com.lanrorex.userapp.shared.datastore.DataStoreRepository
import com.lanrorex.userapp.shared.db.oldPrintTask.IOldPrintTaskRepository
import com.lanrorex.userapp.shared.di.commonModule
import com.lanrorex.userapp.shared.di.platformSpecificModules
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.PrintTask
import com.lanrorex.userapp.shared.models.PrinterConnectionStatus
import com.lanrorex.userapp.shared.models.RobotServerConnectionConfig
import com.lanrorex.userapp.shared.models.TwAuth
import com.lanrorex.userapp.shared.models.UserSettings
import com.lanrorex.userapp.shared.models.openai.CustomerRequestMetadata
import com.lanrorex.userapp.shared.models.openai.TwilioMetadata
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
import stubs.recordings.RecordingsStandIn

/**
 * The Print tasks screen through PrintTasksViewModel as the program's Koin modules build it, with
 * the settings and the old prints under a temporary user.home, no robot server and no printer
 * queue (so the printer service reports DISCONNECTED); recordings come from the recordings host
 * stand-in.
 */
class PrintTasksViewModelTest {
    @TempDir
    lateinit var home: Path
    private lateinit var userHome: String
    private lateinit var koin: Koin
    private val config = RobotServerConnectionConfig("test-service", null, null, "Test shop", "org-1")
    private val current = getFakePrintTasks().take(3).map { it.copy(remotePrintId = null, robotServiceName = config.serviceName) }

    @BeforeEach
    fun setUp() = runBlocking {
        userHome = System.getProperty("user.home")
        System.setProperty("user.home", home.toString())
        koin = koinApplication { modules(commonModule, platformSpecificModules) }.koin
        AppState.userSettings = UserSettings(robotServerConnectionConfigs = listOf(config), currentRobotServerConnectionConfig = config)
        AppState.printerConnectionStatus.value = PrinterConnectionStatus.CONNECTED
        AppState.setPrintTasks(current)
    }

    @AfterEach
    fun tearDown() {
        runBlocking { AppState.setPrintTasks(emptyList()) }
        AppState.printerConnectionStatus.value = PrinterConnectionStatus.DISCONNECTED
        AppState.userSettings = UserSettings()
        AppState.twAuth = null
        System.setProperty("user.home", userHome)
    }

    private suspend fun waitUntil(check: () -> Boolean) = withTimeout(15_000) {
        while (!check()) delay(20)
    }

    /** A new screen, once the list load and the refresh that its init starts are over. */
    private suspend fun screen() = koin.get<PrintTasksViewModel>().also { viewModel ->
        withTimeoutOrNull(5_000) { viewModel.state.first { it.refreshingData } }
        waitUntil { !viewModel.state.value.refreshingData && viewModel.state.value.currentPrintTasks == AppState.printTasks.value }
    }

    @Test
    fun currentOldAndRemoteListsWithTheirCounts() = runBlocking {
        val repository = koin.get<IOldPrintTaskRepository>()
        val printed = Utility.getCurrentInstant()
        val old = current.first().copy(id = 1, lastPrintedAt = printed)
        val remote = getFakePrintTasks().last().copy(id = 2, organizationId = config.organizationId, lastPrintedAt = printed)
        repository.upsert(old)
        repository.upsert(remote)

        val viewModel = screen()
        viewModel.onResume()
        waitUntil { viewModel.state.value.remotePrints.isNotEmpty() && viewModel.state.value.currentPrintTasks.isNotEmpty() }
        val state = viewModel.state.value
        assertEquals(listOf(PrintTasksMode.OldPrintTasks, PrintTasksMode.RemotePrints, PrintTasksMode.CurrentPrintTasks), state.segmentedButtonOptions)
        assertEquals(current, state.currentPrintTasks)
        assertTrue(state.oldPrintTasks.any { it.id == 1L })
        assertTrue(state.oldPrintTasks.none { it.remotePrintId != null })
        assertEquals(listOf(2L), state.remotePrints.map { it.id })

        viewModel.onPrintTasksModeChanged(PrintTasksMode.CurrentPrintTasks)
        assertEquals(3, viewModel.state.value.numTasks)
        viewModel.onPrintTasksModeChanged(PrintTasksMode.RemotePrints)
        assertEquals(1, viewModel.state.value.numTasks)

        viewModel.onRefresh()
        waitUntil { !viewModel.state.value.refreshingData }
        viewModel.onPause()
    }

    @Test
    fun deleteOneDeleteAllReprintRefusedAndPrintingSwitch() = runBlocking {
        val viewModel = screen()
        viewModel.showDeleteAlert(current.first())
        assertTrue(viewModel.state.value.showDeleteAlert)
        viewModel.confirmDeleteAlert()
        waitUntil { !viewModel.state.value.showDeleteAlert }
        waitUntil { AppState.printTasks.value == current.drop(1) }
        // The deleted task is kept as printed, so it is listed among the old prints
        val stored = koin.get<IOldPrintTaskRepository>().getAll(config.organizationId, config.serviceName)
        assertEquals(listOf(current.first().id), stored.map { it.id })

        waitUntil { viewModel.state.value.currentPrintTasks == current.drop(1) }
        viewModel.showDeleteAllAlert()
        assertTrue(viewModel.state.value.showDeleteAllAlert)
        viewModel.confirmDeleteAllAlert()
        waitUntil { AppState.printTasks.value.isEmpty() }

        // No printer queue is connected here, so a reprint is refused and nothing is queued
        val refusal = async { withTimeout(10_000) { viewModel.errorToastMessages.first() } }
        delay(100)
        viewModel.onReprint(current.first())
        assertEquals("Printer not connected", refusal.await())
        assertTrue(AppState.printTasks.value.isEmpty())

        val enabled = viewModel.state.value.printingEnabled
        viewModel.togglePrintingEnabled()
        assertEquals(!enabled, viewModel.state.value.printingEnabled)
        waitUntil { runBlocking { koin.get<DataStoreRepository>().getPrintEnabled() } == !enabled }
    }

    @Test
    fun previewOfATaskWithItsRecording() = runBlocking {
        AppState.twAuth = TwAuth("AC1", "SK1", "secret")
        val task = current.first().copy(
            customerRequest = current.first().customerRequest.copy(metadata = CustomerRequestMetadata(TwilioMetadata("RE1")))
        )
        val viewModel = screen()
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
        assertEquals(config.name, state.printPreviewConfigName)

        viewModel.dismissAlerts()
        assertFalse(viewModel.state.value.showPrintPreview)
    }

    @Test
    fun recordingIsCheckedAndDownloadedFromTheRecordingsHostAndAFailedDownloadGivesNothing() = runBlocking {
        // The recordings host stand-in, reached as api.twilio.com (stubs/hosts) with the
        // credentials the gRPC stand-in hands out
        val recordings = RecordingsStandIn("127.0.0.4", 443).start()
        try {
            AppState.twAuth = TwAuth("AC-stand-in", "SK-stand-in", "stand-in-secret")
            fun withRecording(recordingSid: String) = current.first().copy(
                customerRequest = current.first().customerRequest.copy(metadata = CustomerRequestMetadata(TwilioMetadata(recordingSid)))
            )
            val viewModel = screen()
            viewModel.onPrintTaskSelected(withRecording("RE-stand-in-1"))
            val url = viewModel.state.value.recordingUrl!!
            val auth = viewModel.state.value.recordingAuth
            val customerRequest = current.first().customerRequest
            assertTrue(canLoadAudioRecording(url, auth))
            val saved = downloadAudioFile(url, auth, customerRequest)!!
            assertArrayEquals(File("stubs/recordings/RE-stand-in-1.wav").readBytes(), saved.bytes)
            assertTrue(saved.filename.endsWith(".wav"))

            // Refused without the credentials, and a recording the host doesn't hold
            assertFalse(canLoadAudioRecording(url, emptyMap()))
            assertNull(downloadAudioFile(url, emptyMap(), customerRequest))
            viewModel.onPrintTaskSelected(withRecording("RE-missing"))
            assertFalse(canLoadAudioRecording(viewModel.state.value.recordingUrl!!, auth))
            assertNull(downloadAudioFile(viewModel.state.value.recordingUrl!!, auth, customerRequest))
        } finally {
            recordings.stop()
        }
    }
}
