package com.lanrorex.userapp.printer

import java.io.File
import java.nio.file.Files
import stubs.printer.PrinterDeviceStandIn

/**
 * The printers of the printing tests: CUPS raw queues set up by stubs/printer/setup-cups.sh (run
 * here, in the tests' network namespace), all delivering to one printer device stand-in on
 * 127.0.0.1:9100, started once for the test JVM.
 */
object CupsReceiptPrinter {
    const val QUEUE = "Receipt"
    const val SECOND_QUEUE = "Kitchen"

    val device: PrinterDeviceStandIn by lazy {
        // Every lookup reads the queues again, also when another test looked before they existed.
        System.setProperty("sun.java2d.print.polling", "false")
        listOf(QUEUE, SECOND_QUEUE).forEach { queue ->
            run("stubs/printer/setup-cups.sh", queue)
            // Jobs left from an earlier run must not reach this run's device.
            run("cancel", "-a", queue)
        }
        PrinterDeviceStandIn(Files.createTempFile("printer-device", ".bin").toFile()).start()
    }

    /** Drops the jobs that arrived so far. */
    fun clear() {
        device.awaitJobs(Int.MAX_VALUE, 0)
    }

    private fun run(vararg command: String) {
        val process = ProcessBuilder(*command).directory(File(".").absoluteFile).redirectErrorStream(true).start()
        val output = process.inputStream.bufferedReader().readText()
        check(process.waitFor() == 0) { "${command.joinToString(" ")} failed: $output" }
    }
}

fun ByteArray.contains(text: String): Boolean = String(this, Charsets.ISO_8859_1).contains(text)
