/*
 * Drives PrinterSettingsViewModel from a new Koin application for each test under a temporary
 * user.home. Printing is turned on and empty user settings are saved before each test and again
 * after it. Tests change a printer config through the view model and then poll
 * AppState.userSettings until the saved value shows up. The restart case rebuilds the settings
 * from storage and checks a new screen. Print cases read the raw jobs that reach the Receipt
 * queue's device: they wait for the expected count, then wait briefly for any extra job.
 */
package com.lanrorex.userapp.views.printerSettings

import com.lanrorex.userapp.printer.CupsReceiptPrinter
import com.lanrorex.userapp.printer.contains
import com.lanrorex.userapp.shared.datastore.DataStoreRepository
import com.lanrorex.userapp.shared.di.commonModule
import com.lanrorex.userapp.shared.di.platformSpecificModules
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.DesktopPrinterConfig
import com.lanrorex.userapp.shared.models.PrinterPrintOptions
import com.lanrorex.userapp.shared.models.PrintTask
import com.lanrorex.userapp.shared.models.PrinterWidthOption
import com.lanrorex.userapp.shared.models.UserSettings
import com.lanrorex.userapp.shared.models.openai.CustomerRequest
import com.lanrorex.userapp.shared.models.openai.Translation
import com.lanrorex.userapp.shared.services.IUtilityService
import com.lanrorex.userapp.shared.services.printer.IPrinterService
import com.lanrorex.userapp.views.menu.printerSettings.PrinterFontSize
import com.lanrorex.userapp.views.menu.printerSettings.PrinterSettingsViewModel
import java.nio.file.Path
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import org.koin.core.Koin
import org.koin.dsl.koinApplication

/**
 * The printer settings screen through PrinterSettingsViewModel as the program's Koin modules build
 * it, with the settings under a temporary user.home and the CUPS queue Receipt, whose device is the
 * printer device stand-in.
 */
class PrinterSettingsViewModelTest {
    /**
     * JUnit gives each test a new directory, so the saved settings never carry over between tests.
     */
    @TempDir
    lateinit var home: Path
    private lateinit var userHome: String
    private lateinit var koin: Koin
    /**
     * The device behind the Receipt queue. awaitJobs(n, ms) returns the jobs it gets within the
     * timeout, and an empty result from a short wait is read as no further print.
     */
    private val device = CupsReceiptPrinter.device
    private val queue = CupsReceiptPrinter.QUEUE

    @BeforeEach
    fun setUp() = runBlocking {
        // Cleared first, so jobs left by an earlier test are not counted here.
        CupsReceiptPrinter.clear()
        userHome = System.getProperty("user.home")
        System.setProperty("user.home", home.toString())
        koin = koinApplication { modules(commonModule, platformSpecificModules) }.koin
        // Saving printing on and default settings means each test starts with no desktop printers,
        // whatever was stored before.
        koin.get<DataStoreRepository>().setPrintEnabled(true)
        koin.get<IUtilityService>().saveUserSettings(UserSettings())
    }

    @AfterEach
    fun tearDown() {
        // Storage is reset through this test's Koin while user.home still points at the temporary
        // directory.
        runBlocking {
            koin.get<DataStoreRepository>().setPrintEnabled(true)
            koin.get<IUtilityService>().saveUserSettings(UserSettings())
        }
        System.setProperty("user.home", userHome)
    }

    /**
     * This takes a suspend check, so checks can call getPrintEnabled directly.
     */
    private suspend fun waitUntil(check: suspend () -> Boolean) = withTimeout(15_000) {
        while (!check()) delay(20)
    }

    /** A new screen, once its init has read the saved preferences and the installed printers. */
    private suspend fun screen() = koin.get<PrinterSettingsViewModel>().also { viewModel ->
        waitUntil { queue in viewModel.state.value.desktopPrinterNames }
    }

    /**
     * Read from AppState, where the view model's saves land; the tests poll this rather than the
     * screen state.
     */
    private val savedConfigs get() = AppState.userSettings.printerSettings.desktopPrinterConfigs

    @Test
    fun printerSettingsAreSavedAndShownAgainAfterARestart() = runBlocking {
        val viewModel = screen()
        viewModel.onRefreshDesktopPrinters()

        // At most 10 desktop printers.
        repeat(11) {
            viewModel.onAddDesktopPrinter()
            // The expected count after step it is min(it + 1, 10): 1, 2 and so on up to 10 at step
            // 9, and still 10 after the eleventh add.
            waitUntil { savedConfigs.size == minOf(it + 1, 10) }
        }
        assertEquals(10, viewModel.state.value.desktopPrinterConfigs.size)
        // The first two of the ten configs are taken as they are before any update, for the
        // comparison at the end.
        val (first, second) = viewModel.state.value.desktopPrinterConfigs

        // Each update names one field, and the final equality shows that the other fields keep
        // their values.
        viewModel.onDesktopPrinterConfigUpdated(first.id, printerName = queue)
        waitUntil { savedConfigs.first().printerName == queue }
        viewModel.onDesktopPrinterConfigUpdated(first.id, manualPrinterWidth = PrinterWidthOption.Width58mm)
        waitUntil { savedConfigs.first().manualPrinterWidth == PrinterWidthOption.Width58mm }
        // Copies are kept within 1..10, summary copies within 1..copies.
        viewModel.onDesktopPrinterConfigUpdated(first.id, printCopies = 15)
        // 15 copies are clamped to 10.
        waitUntil { savedConfigs.first().printOptions.printCopies == 10 }
        viewModel.onDesktopPrinterConfigUpdated(first.id, summaryCopies = 4)
        // Four summary copies lie within 1..10, so they are kept.
        waitUntil { savedConfigs.first().printOptions.summaryCopies == 4 }
        viewModel.onDesktopPrinterConfigUpdated(first.id, printCopies = 3)
        // Lowering the copies to 3 also pulls the summary copies down from 4 to 3.
        waitUntil { savedConfigs.first().printOptions == PrinterPrintOptions(printCopies = 3, summaryCopies = 3) }
        viewModel.onRemoveDesktopPrinter(second.id)
        // Removing the second of the ten printers leaves nine.
        waitUntil { savedConfigs.size == 9 }
        viewModel.onFontSizeSelected(PrinterFontSize.Large)
        waitUntil { AppState.userSettings.printerSettings.useLargePrinterFont }
        viewModel.onTogglePrintingEnabled()
        // The switch is stored in the datastore, not in the user settings.
        waitUntil { !koin.get<DataStoreRepository>().getPrintEnabled() }

        // A restart: the settings are read from storage and a new screen shows them.
        AppState.userSettings = UserSettings()
        // AppState is emptied first, so what the new screen shows can only come from the settings
        // read back from storage.
        koin.get<IUtilityService>().getUserSettings()
        val restarted = koin.get<PrinterSettingsViewModel>()
        // The new screen is awaited until it has read both the printing switch and the installed
        // printers.
        waitUntil { !restarted.state.value.printingEnabled && queue in restarted.state.value.desktopPrinterNames }
        val state = restarted.state.value
        assertEquals(PrinterFontSize.Large, state.selectedFontSize)
        assertEquals(9, state.desktopPrinterConfigs.size)
        assertTrue(state.desktopPrinterConfigs.none { it.id == second.id })
        // Applying the three changes to the first config as it was after adding must give exactly
        // the stored first config.
        assertEquals(
            first.copy(printerName = queue, manualPrinterWidth = PrinterWidthOption.Width58mm, printOptions = PrinterPrintOptions(3, 3)),
            state.desktopPrinterConfigs.first(),
        )
    }

    @Test
    fun testPrintPrintsTheTestReceiptOnTheChosenPrinter() = runBlocking {
        val viewModel = screen()
        // The printer's own copies don't apply: a test prints one receipt.
        val config = DesktopPrinterConfig("printer-1", queue, printOptions = PrinterPrintOptions(printCopies = 3, summaryCopies = 2))
        // UNDISPATCHED runs the collector up to its first suspension before onTestPrintClicked, so
        // it is already collecting when the toast is emitted. Dispatchers.IO keeps it off the
        // thread that runBlocking holds for the test body.
        val sent = async(Dispatchers.IO, start = CoroutineStart.UNDISPATCHED) { viewModel.successToastMessages.first() }

        viewModel.onTestPrintClicked(config)

        // The selection is asserted without waiting, so it is set synchronously when the test
        // print starts.
        assertEquals(config.id, viewModel.state.value.selectedPrinterId)
        assertEquals("Test print sent", withTimeout(30_000) { sent.await() })
        // This waits up to 30 s for one job, and the next line requires exactly one.
        val jobs = device.awaitJobs(1, 30_000)
        assertEquals(1, jobs.size)
        val receipt = jobs.single()
        // ESC @ first, the paper cut (GS V B) last.
        assertArrayEquals(byteArrayOf(0x1B, 0x40), receipt.copyOfRange(0, 2))
        assertArrayEquals(byteArrayOf(0x1D, 0x56, 0x42, 0x66), receipt.copyOfRange(receipt.size - 4, receipt.size))
        // The second argument names the text that was not found if the check fails.
        listOf("Test print", "Summary: ", "Test print Summary", "1 x Cheeseburger", "2 x French fries", "1 x Lemonade")
            .forEach { assertTrue(receipt.contains(it), it) }
        // Three more seconds with no job show that the config's 3 copies and 2 summary copies were
        // not applied.
        assertTrue(device.awaitJobs(1, 3_000).isEmpty())
        // The selection is cleared once the test print is done.
        waitUntil { viewModel.state.value.selectedPrinterId == null }
    }

    @Test
    fun testPrintSaysWhyItCannotPrint() = runBlocking {
        val viewModel = screen()
        // A helper that collects the next toast in the same way as the success case above, then
        // clicks and returns the message.
        suspend fun messageFor(config: DesktopPrinterConfig): String {
            val message = async(Dispatchers.IO, start = CoroutineStart.UNDISPATCHED) { viewModel.toastMessages.first() }
            viewModel.onTestPrintClicked(config)
            return withTimeout(30_000) { message.await() }
        }

        // The config has no printer name.
        assertEquals("Select a printer first", messageFor(DesktopPrinterConfig("printer-1", null)))
        // The queue name is not installed, and the message quotes it.
        assertEquals("Print service for 'No such printer' not found", messageFor(DesktopPrinterConfig("printer-2", "No such printer")))
        // The selection is awaited back at none after the refused attempts, before printing is
        // switched off.
        waitUntil { viewModel.state.value.selectedPrinterId == null }
        viewModel.onTogglePrintingEnabled()
        assertFalse(viewModel.state.value.printingEnabled)
        // With printing off, even the installed queue is refused, and the next line checks that no
        // job arrived.
        assertEquals("Turn printing on to send a test print", messageFor(DesktopPrinterConfig("printer-3", queue)))
        assertTrue(device.awaitJobs(1, 3_000).isEmpty())
    }

    @Test
    fun thePrintersNonOrdersSwitchGivesAPrintWithoutOrdersAllItsCopies() = runBlocking {
        val viewModel = screen()
        viewModel.onAddDesktopPrinter()
        waitUntil { savedConfigs.size == 1 }
        val id = savedConfigs.single().id
        viewModel.onDesktopPrinterConfigUpdated(id, printerName = queue, printCopies = 2)
        waitUntil { savedConfigs.single().printOptions.printCopies == 2 }
        val printerService = koin.get<IPrinterService>()
        // Started only after the queue and the two copies are saved, and destroyed in finally.
        printerService.startMainTask()
        try {
            /** The jobs that a print without orders gives: [expected] of them, then none more. */
            suspend fun jobsForABill(expected: Int): Int {
                val summary = "Table 2 asks for the bill"
                // The task has a summary and no order items, with the same text in all three
                // fields of the Translation.
                val bill = PrintTask(requestNumber = 7, customerRequest = CustomerRequest(summary = Translation(summary, summary, summary)))
                // addPrintTask returns a Boolean, and the wait retries until the task is taken.
                waitUntil { AppState.addPrintTask(bill) }
                // The jobs from the long wait are added to any extra jobs from a short wait, so a
                // surplus shows as a mismatch. For example, with expected 1 and one job printed,
                // the result is 1 + 0 = 1.
                return device.awaitJobs(expected, 30_000).size + device.awaitJobs(1, 3_000).size
            }
            // Off: a print without orders comes out once.
            assertEquals(1, jobsForABill(1))

            // With this switch on, the printer's two copies also apply to a print without orders.
            viewModel.onDesktopPrinterConfigUpdated(id, printCopiesForNonOrders = true)
            waitUntil { savedConfigs.single().printOptions.printCopiesForNonOrders }
            assertEquals(2, jobsForABill(2))
        } finally {
            printerService.destroy()
        }
    }
}
