package com.lanrorex.userapp.printer

import com.lanrorex.userapp.shared.datastore.DataStoreRepository
import com.lanrorex.userapp.shared.db.oldPrintTask.IOldPrintTaskRepository
import com.lanrorex.userapp.shared.di.initKoin
import com.lanrorex.userapp.shared.models.DesktopPrinterConfig
import com.lanrorex.userapp.shared.models.PrinterPrintOptions
import com.lanrorex.userapp.shared.models.PrinterSettings
import com.lanrorex.userapp.shared.models.RobotServerConnectionConfig
import com.lanrorex.userapp.shared.models.UserSettings
import com.lanrorex.userapp.shared.services.IUtilityService
import com.lanrorex.userapp.shared.services.printer.IPrinterService
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import stubs.grpc.GrpcBackendStandIn

/**
 * Remote printing: with an access code current, the app's PrinterService (Koin-wired, print loop
 * started) fetches a print added on the gRPC backend stand-in (127.0.0.2:443), prints it on the two
 * CUPS queues that deliver to the printer device stand-in, and stores it as an old print task.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class RemotePrintingTest {
    private val device = CupsReceiptPrinter.device
    private lateinit var standIn: GrpcBackendStandIn
    private lateinit var printerService: IPrinterService
    private val demo = RobotServerConnectionConfig(null, null, "DEMO1234", "Demo Bistro", "org-demo")

    // Non-orders print all copies here: 2 on Receipt (the first with the summary), 1 on Kitchen.
    private val printers = listOf(
        DesktopPrinterConfig("receipt", CupsReceiptPrinter.QUEUE, printOptions = PrinterPrintOptions(2, 1, printCopiesForNonOrders = true)),
        DesktopPrinterConfig("kitchen", CupsReceiptPrinter.SECOND_QUEUE, printOptions = PrinterPrintOptions(1, 1, printCopiesForNonOrders = true)),
    )

    private inline fun <reified T : Any> get(): T = GlobalContext.get().get(T::class)

    @BeforeAll
    fun start() {
        System.setProperty("user.home", Files.createTempDirectory("remote-printing-test").toString())
        standIn = GrpcBackendStandIn("127.0.0.2", 443, File("stubs/grpc-backend.json")).start()
        initKoin()
        printerService = get<IPrinterService>()
    }

    @AfterAll
    fun stop() {
        runBlocking { printerService.destroy() }
        stopKoin()
        standIn.stop()
    }

    @Test
    fun aRemotePrintIsPrintedOnEachPrinterWithItsCopiesAndStoredAsAnOldPrint() = runBlocking {
        val print = standIn.addPrint("DEMO1234", "Table 5 two teas")!!
        // The app asks from this print on (the data file's prints were fetched before).
        get<DataStoreRepository>().setNextRemotePrintStartId("org-demo", print.id)
        get<IUtilityService>().saveUserSettings(
            UserSettings(
                robotServerConnectionConfigs = listOf(demo),
                currentRobotServerConnectionConfig = demo,
                printerSettings = PrinterSettings(desktopPrinterConfigs = printers),
            )
        )
        printerService.startMainTask()

        val jobs = device.awaitJobs(3, 30_000)
        assertEquals(3, jobs.size)
        assertEquals(2, jobs.count { it.contains("Summary: ") && it.contains("Table 5 two teas") })
        assertTrue(jobs.all { it.contains("Demo Bistro") && it.contains("Phone order") })
        assertTrue(device.awaitJobs(1, 3_000).isEmpty())
        withTimeout(30_000) {
            while (get<IOldPrintTaskRepository>().getAll("org-demo", null)
                    .none { it.remotePrintId == print.id && it.lastPrintedAt != null }) delay(100)
        }
    }
}
