/*
 * Starts the app's Koin graph with a temporary home and the trust store of standIn. It then saves
 * settings that name the two CUPS queues and the robot server, and starts mDNS discovery and the
 * print loop once for the whole class. Each test queues or pushes a print and waits on the device
 * for the jobs it expects. It then waits on the old print repository, standIn's snapshot or
 * AppState. stop puts back print enabling, the settings and the system properties, and each test
 * starts with no jobs on the device.
 */
package com.lanrorex.userapp.printer

import com.lanrorex.userapp.shared.datastore.DataStoreRepository
import com.lanrorex.userapp.shared.db.oldPrintTask.IOldPrintTaskRepository
import com.lanrorex.userapp.shared.di.initKoin
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.DesktopPrinterConfig
import com.lanrorex.userapp.shared.models.PrintTask
import com.lanrorex.userapp.shared.models.PrinterPrintOptions
import com.lanrorex.userapp.shared.models.PrinterSettings
import com.lanrorex.userapp.shared.models.RobotServerConnectionConfig
import com.lanrorex.userapp.shared.models.UserSettings
import com.lanrorex.userapp.shared.models.openai.CustomerRequest
import com.lanrorex.userapp.shared.models.openai.Translation
import com.lanrorex.userapp.shared.models.ss.SSClientMessage
import com.lanrorex.userapp.shared.models.ss.SSClientMessageType
import com.lanrorex.userapp.shared.models.ss.UpdatePrintLastPrinted
import com.lanrorex.userapp.shared.models.ss.UpdatePrintsLastPrintedRequest
import com.lanrorex.userapp.shared.services.IMdnsService
import com.lanrorex.userapp.shared.services.IUtilityService
import com.lanrorex.userapp.shared.services.printer.IPrinterService
import com.lanrorex.userapp.shared.services.ss.IMultiRobotComsClient
import com.lanrorex.userapp.shared.utility.Utility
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
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import stubs.robot.RobotServerStandIn

/**
 * Automatic printing: the app's PrinterService (Koin-wired, print loop started) prints queued prints
 * on two CUPS queues that deliver to the printer device stand-in, and reports the robot server
 * stand-in's prints back as printed. Needs mDNS for that: run inside ../shared/isolated-net.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class AutomaticPrintingTest {
    /**
     * Reading device runs the lazy CUPS setup and starts the device once per JVM, before any test
     * queues a print.
     */
    private val device = CupsReceiptPrinter.device
    private val standIn = RobotServerStandIn(File("stubs/servers/robot/site.json"), mdnsAddress = InetAddress.getLoopbackAddress())
    /**
     * The service name and password come from standIn's site, so the app connects to that server.
     * "Test shop" is the name every printed job is checked for.
     */
    private val config = RobotServerConnectionConfig(standIn.site.serviceName, standIn.site.password, null, "Test shop", null)
    /**
     * A scope of its own for discovery, so start does not wait on it. stop cancels it.
     */
    private val discovery = Utility.getNewCoroutineScope()
    private lateinit var printerService: IPrinterService
    /**
     * Records these properties before start overwrites them, with null for any that were unset, so
     * that stop can restore or clear each one.
     */
    private val savedProperties = listOf("user.home", "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword")
        .associateWith { System.getProperty(it) }

    // Non-orders print all copies here: 2 on Receipt (the first with the summary), 1 on Kitchen.
    private val printers = listOf(
        DesktopPrinterConfig("receipt", CupsReceiptPrinter.QUEUE, printOptions = PrinterPrintOptions(2, 1, printCopiesForNonOrders = true)),
        DesktopPrinterConfig("kitchen", CupsReceiptPrinter.SECOND_QUEUE, printOptions = PrinterPrintOptions(1, 1, printCopiesForNonOrders = true)),
    )

    /**
     * Looks up a dependency by its reified type in the global Koin context. It works only between
     * initKoin and stopKoin.
     */
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get(T::class)

    @BeforeAll
    fun start() = runBlocking {
        standIn.start()
        // A new home directory for each run keeps data store and database contents from earlier
        // runs out of this run.
        System.setProperty("user.home", Files.createTempDirectory("printing-test-home").toString())
        System.setProperty("javax.net.ssl.trustStore", standIn.trustStore.path)
        System.setProperty("javax.net.ssl.trustStorePassword", standIn.trustStorePassword)
        // Clears any Koin context that is still running in this JVM, so initKoin builds a new
        // graph after the properties above are set.
        stopKoin()
        initKoin()
        get<IUtilityService>().saveUserSettings(
            UserSettings(
                robotServerConnectionConfigs = listOf(config),
                currentRobotServerConnectionConfig = config,
                printerSettings = PrinterSettings(desktopPrinterConfigs = printers),
            )
        )
        // The tests that talk to the robot server poll getServiceIpAddress until this discovery
        // has resolved the service.
        discovery.launch { get<IMdnsService>().startDiscovery() }
        printerService = get<IPrinterService>()
        printerService.startMainTask()
    }

    @AfterAll
    fun stop() {
        runBlocking {
            printerService.destroy()
            get<IMultiRobotComsClient>().disconnectFromServer()
            // A test may leave printing off. It is turned back on, and the settings are replaced
            // with empty UserSettings.
            get<DataStoreRepository>().setPrintEnabled(true)
            get<IUtilityService>().saveUserSettings(UserSettings())
        }
        discovery.cancel()
        standIn.stop()
        stopKoin()
        // Each saved property is set back, or cleared when it was unset before, so later classes
        // in the JVM see the values they started with.
        savedProperties.forEach { (key, value) -> if (value == null) System.clearProperty(key) else System.setProperty(key, value) }
    }

    @BeforeEach
    fun clear() = CupsReceiptPrinter.clear()

    /**
     * Polls check every 50 ms. If check is still false after 30 s, withTimeout throws, and that
     * fails the test.
     */
    private suspend fun waitUntil(check: suspend () -> Boolean) = withTimeout(30_000) {
        while (!check()) delay(50)
    }

    /**
     * All three Translation fields hold the same summary, so the printed text matches whichever
     * one the app uses. The request number is always 41.
     */
    private fun printTask(summary: String) = PrintTask(
        requestNumber = 41,
        customerRequest = CustomerRequest(summary = Translation(summary, summary, summary)),
        robotServiceName = config.serviceName,
    )

    @Test
    fun aPrintIsPrintedOnEachPrinterWithItsCopiesAndStoredAsAnOldPrint() = runBlocking {
        val print = printTask("Table 7 two lemonades")
        // addPrintTask returns a Boolean, and the call is retried until it returns true.
        waitUntil { AppState.addPrintTask(print) }

        // 3 jobs, which are 2 copies on Receipt plus 1 on Kitchen.
        val jobs = device.awaitJobs(3, 30_000)
        assertEquals(3, jobs.size)
        // The summary is on the first copy of each printer only.
        assertEquals(2, jobs.count { it.contains("Summary: ") && it.contains("Table 7 two lemonades") })
        assertTrue(jobs.all { it.contains("Test shop") && it.contains("41") })
        // A further 3 s wait that gets no job shows that no extra copy was printed.
        assertTrue(device.awaitJobs(1, 3_000).isEmpty())
        waitUntil { get<IOldPrintTaskRepository>().getAll(null, config.serviceName).any { it.id == print.id && it.lastPrintedAt != null } }
        assertTrue(AppState.printTasks.value.none { it.id == print.id })
    }

    @Test
    fun withPrintingOffAPrintWaitsInTheQueue() = runBlocking {
        // With printing disabled, the queued print is neither printed nor removed from printTasks.
        // Enabling printing again releases the same print.
        get<DataStoreRepository>().setPrintEnabled(false)
        val print = printTask("Table 8 the bill")
        waitUntil { AppState.addPrintTask(print) }

        assertTrue(device.awaitJobs(1, 5_000).isEmpty())
        assertTrue(AppState.printTasks.value.any { it.id == print.id })

        get<DataStoreRepository>().setPrintEnabled(true)
        // All 3 jobs of the waiting print arrive once printing is back on.
        assertEquals(3, device.awaitJobs(3, 30_000).size)
        waitUntil { AppState.printTasks.value.none { it.id == print.id } }
    }

    @Test
    fun aRobotServerPrintIsPrintedAndReportedBack() = runBlocking {
        withTimeout(30_000) {
            // Connecting needs the server's address from mDNS, so the test waits until discovery
            // has resolved the service name.
            while (get<IMdnsService>().getServiceIpAddress(config.serviceName!!) == null) delay(200)
        }
        get<IMultiRobotComsClient>().connectToServer(config)
        // refreshPrints makes the app fetch the pushed print now.
        val print = standIn.pushPrint("Table 9 a coffee")
        printerService.refreshPrints()

        assertEquals(3, device.awaitJobs(3, 30_000).size)
        waitUntil { get<IOldPrintTaskRepository>().getAll(null, config.serviceName).any { it.id == print.id && it.lastPrintedAt != null } }
        // The app reports the print back as printed, and this shows up as lastPrintedAt in
        // standIn's snapshot.
        waitUntil { standIn.printsSnapshot().single { it.id == print.id }.lastPrintedAt != null }
    }

    @Test
    fun aPrintAlreadyPrintedOnTheServerIsStoredButNotPrinted() = runBlocking {
        val client = get<IMultiRobotComsClient>()
        withTimeout(30_000) {
            while (get<IMdnsService>().getServiceIpAddress(config.serviceName!!) == null) delay(200)
        }
        // Pushed while the app is away, then marked printed as another device would.
        client.disconnectFromServer()
        val print = standIn.pushPrint("Table 10 paid at the bar")
        client.connectToServer(config)
        val printedAt = Utility.getCurrentInstant()
        client.sendMessageToServer(
            SSClientMessage(
                id = Utility.generateRandomId(),
                type = SSClientMessageType.UpdatePrintsLastPrinted,
                updatePrintsLastPrintedRequest = UpdatePrintsLastPrintedRequest(listOf(UpdatePrintLastPrinted(print.id, printedAt))),
            ),
            false,
        )
        // Waits until the server has recorded the time before refreshing, so the print the app
        // fetches already counts as printed.
        waitUntil { standIn.printsSnapshot().single { it.id == print.id }.lastPrintedAt != null }
        printerService.refreshPrints()

        waitUntil { get<IOldPrintTaskRepository>().getAll(null, config.serviceName).any { it.id == print.id && it.lastPrintedAt != null } }
        // A print already marked printed is stored as an old print, but no job reaches the device
        // and nothing stays queued.
        assertTrue(device.awaitJobs(1, 5_000).isEmpty())
        assertTrue(AppState.printTasks.value.none { it.id == print.id })
    }
}
