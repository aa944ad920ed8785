/*
 * Stand-in for a network receipt printer, not part of the app: the device behind the CUPS raw queue
 * (`lpadmin -p Receipt -E -v socket://127.0.0.1:9100 -m raw`, see stubs/printer/setup-cups.sh). It
 * listens on the printer's raw port like a real one (AppSocket/JetDirect) and appends the bytes of
 * each connection, i.e. each print job as sent (ESC/POS), to a file.
 * Start: args [file] [address] [port]; defaults target/printer-device.bin 127.0.0.1 9100.
 */
package stubs.printer

import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.SocketException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

class PrinterDeviceStandIn(val file: File, address: String = "127.0.0.1", port: Int = 9100) {
    private val server = ServerSocket().apply {
        reuseAddress = true
        bind(InetSocketAddress(InetAddress.getByName(address), port))
    }

    /** Jobs received and not yet taken by [awaitJobs], one entry per connection. */
    private val received = LinkedBlockingQueue<ByteArray>()

    val port: Int get() = server.localPort

    fun start() = apply {
        file.parentFile?.mkdirs()
        thread(isDaemon = true, name = "printer-device-stand-in") {
            while (!server.isClosed) {
                val socket = try { server.accept() } catch (e: SocketException) { break }
                val bytes = socket.use { it.getInputStream().readAllBytes() }
                file.appendBytes(bytes)
                received.add(bytes)
            }
        }
    }

    /** Takes the jobs that arrive until [count] have or [timeoutMs] has passed. */
    fun awaitJobs(count: Int, timeoutMs: Long): List<ByteArray> {
        val end = System.currentTimeMillis() + timeoutMs
        val jobs = mutableListOf<ByteArray>()
        while (jobs.size < count) {
            jobs.add(received.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS) ?: break)
        }
        return jobs
    }

    fun stop() = server.close()
}

fun main(args: Array<String>) {
    val standIn = PrinterDeviceStandIn(
        File(args.getOrNull(0) ?: "target/printer-device.bin"),
        args.getOrNull(1) ?: "127.0.0.1",
        args.getOrNull(2)?.toInt() ?: 9100,
    ).start()
    println("Printer device stand-in on port ${standIn.port}, writing to ${standIn.file}")
    Thread.currentThread().join()
}
