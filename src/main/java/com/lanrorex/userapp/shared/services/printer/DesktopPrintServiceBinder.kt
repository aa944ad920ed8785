/*
 * Turns a customer request into an ESC/POS-style byte receipt and prints it on a desktop printer
 * found through javax.print. It also keeps a connection status that follows the saved printer
 * settings. bindService evaluates that status once, then launches a collector on its own scope
 * that re-evaluates it on every user-settings emission; unbindService cancels that job and forces
 * DISCONNECTED. Printing runs printText, printTextToTarget, buildReceiptBytes, sendToService, then
 * the file-level printReceipt once per copy on the IO dispatcher. Receipt text is wrapped to the
 * column budget of the configured paper width, with non-ASCII characters counted as two columns,
 * and encoded with receiptCharset.
 */
package com.lanrorex.userapp.shared.services.printer

import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.CustomerRequestItemType
import com.lanrorex.userapp.shared.models.DesktopPrinterConfig
import com.lanrorex.userapp.shared.models.PrinterConnectionStatus
import com.lanrorex.userapp.shared.models.PrinterWidthOption
import com.lanrorex.userapp.shared.models.openai.CustomerRequest
import com.lanrorex.userapp.shared.models.robot.CustomerInfoType
import com.lanrorex.userapp.shared.utility.Utility
import com.lanrorex.userapp.shared.utility.extensions.humanReadable
import com.lanrorex.userapp.shared.utility.extensions.trimIndentFull
import javax.print.DocFlavor
import javax.print.PrintService
import javax.print.PrintServiceLookup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.getString
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.address
import belbevex.composeapp.generated.resources.bill_split
import belbevex.composeapp.generated.resources.customer_count
import belbevex.composeapp.generated.resources.customer_name
import belbevex.composeapp.generated.resources.no_recording_available
import belbevex.composeapp.generated.resources.non_orderable_items
import belbevex.composeapp.generated.resources.orderable_items
import belbevex.composeapp.generated.resources.phone_number
import belbevex.composeapp.generated.resources.request_type
import belbevex.composeapp.generated.resources.summary_and_summary_data
import io.github.aakira.napier.Napier
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

/** Charset for receipt text: GB18030, or UTF-8 when GB18030 is not available. */
private val receiptCharset: Charset = try {
    // Charset.forName throws when the charset is unsupported, which is what routes resolution to
    // the catch branch; the result is computed once and reused by addText for every text piece.
    Charset.forName("GB18030")
} catch (e: Exception) {
    Napier.w("GB18030 charset not available, using UTF-8", e)
    StandardCharsets.UTF_8
}

class DesktopPrintServiceBinder() : IPrinterBinderService {

    /**
     * Starts DISCONNECTED; in this class only applyConnectionStatusFromSettings and unbindService
     * write it, and as a StateFlow, writing the value it already holds emits nothing new to
     * observers.
     */
    override val connectionStatus = MutableStateFlow(PrinterConnectionStatus.DISCONNECTED)
    /**
     * Holds the settings collector started by bindService so a later bind or unbind can cancel it;
     * null while unbound.
     */
    private var settingsJob: Job? = null
    private val scope = Utility.getNewCoroutineScope()

    companion object {
        // Lists every service the lookup returns, with no flavor filter and no reordering, so a
        // name listed here can still be missed by findPrintServiceByName when other printers
        // accept raw bytes.
        fun getAvailablePrinterNames(): List<String> {
            return PrintServiceLookup.lookupPrintServices(null, null)
                .map { it.name }
        }
    }

    /**
     * Column budget per line at single character width; wrapText and the dashed dividers use it,
     * e.g. a divider on 58mm paper is 32 dashes.
     */
    private enum class PrinterWidth(val maxColumns: Int) {
        WIDTH_80MM(48),
        WIDTH_58MM(32)
    }

    override fun bindService() {
        // Evaluating right away gives a current status before the collector receives anything.
        applyConnectionStatusFromSettings()

        // Cancelling first keeps repeated bindService calls from leaving several collectors
        // running.
        settingsJob?.cancel()
        settingsJob = scope.launch {
            // The emitted value is unused; applyConnectionStatusFromSettings reads
            // AppState.userSettings itself, so each emission only acts as a trigger.
            AppState.userSettingsState.collect {
                applyConnectionStatusFromSettings()
            }
        }
    }

    override fun unbindService() {
        settingsJob?.cancel()
        settingsJob = null
        // Unbinding reports disconnected whether or not the configured printers are still
        // installed.
        connectionStatus.value = PrinterConnectionStatus.DISCONNECTED
    }

    /**
     * CONNECTED when at least one config has a non-blank printer name that findPrintServiceByName
     * resolves; an empty config list, blank names or printers absent from the lookup all give
     * DISCONNECTED. Each checked config can cost up to three print-service lookups on the calling
     * thread, and any stops at the first hit. ConnectionStatusSettingsCollector also calls it.
     */
    fun applyConnectionStatusFromSettings() {
        val desktopPrinterConfigs =
            AppState.userSettings.printerSettings.desktopPrinterConfigs
        if (desktopPrinterConfigs.isNotEmpty()) {
            val anyAvailable = desktopPrinterConfigs.any { config ->
                config.printerName?.isNotBlank() == true &&
                    findPrintServiceByName(config.printerName) != null
            }
            connectionStatus.value = if (anyAvailable) {
                PrinterConnectionStatus.CONNECTED
            } else {
                PrinterConnectionStatus.DISCONNECTED
            }
        } else {
            connectionStatus.value = PrinterConnectionStatus.DISCONNECTED
        }
    }

    override suspend fun printText(
        requestNumber: Int,
        title: String,
        configName: String?,
        customerRequest: CustomerRequest,
        includeSummary: Boolean,
        desktopPrinterConfig: DesktopPrinterConfig?,
    ) {
        // Without a config there is no printer to target, so the call fails with an exception
        // instead of printing.
        if (desktopPrinterConfig != null) {
            printTextToTarget(requestNumber, title, configName, customerRequest, desktopPrinterConfig)
        } else {
            throw Exception("No desktop printer config provided")
        }
    }

    private suspend fun printTextToTarget(
        requestNumber: Int,
        title: String,
        configName: String?,
        customerRequest: CustomerRequest,
        desktopPrinterConfig: DesktopPrinterConfig,
    ) {
        // Fails before any bytes are built when the named printer is not in the lookup.
        val printService = findPrintServiceByName(desktopPrinterConfig.printerName)
            ?: throw Exception("Print service for '${desktopPrinterConfig.printerName}' not found")

        // Width comes only from the config's manual setting, mapped to the matching column budget.
        val resolvedWidth = when (desktopPrinterConfig.manualPrinterWidth) {
            PrinterWidthOption.Width80mm -> PrinterWidth.WIDTH_80MM
            PrinterWidthOption.Width58mm -> PrinterWidth.WIDTH_58MM
        }

        // A request with no items at all counts as a non-order, which can cut the copy count to
        // one below.
        val isNonOrder = customerRequest.requestItems.items.isEmpty()
        val configuredPrintCopies =
            desktopPrinterConfig.printOptions.printCopies
        val configuredSummaryCopies =
            desktopPrinterConfig.printOptions.summaryCopies
        // Example: printCopies 3 and summaryCopies 2 give 3 copies in total, 2 with the summary
        // section and 1 without; a non-order with printCopiesForNonOrders false gets 1 in total.
        val effectivePrintCopies = if (
            isNonOrder && !desktopPrinterConfig.printOptions.printCopiesForNonOrders
        ) {
            1
        } else {
            configuredPrintCopies
        }
        // Clamped so at least one copy carries the summary and summary copies never exceed the
        // total; e.g. summaryCopies 5 with 3 in total prints 3 summary copies and none without.
        val effectiveSummaryCopies = configuredSummaryCopies.coerceIn(1, effectivePrintCopies)

        val receiptBytes = buildReceiptBytes(
            requestNumber = requestNumber,
            title = title,
            configName = configName,
            customerRequest = customerRequest,
            includeSummary = true,
            printerWidth = resolvedWidth,
        )
        // Summary copies print first; an exception from any copy propagates and skips the batch
        // without the summary.
        sendToService(printService, receiptBytes, effectiveSummaryCopies, requestNumber)

        // The copies left after the summary batch print without the summary section; when none are
        // left, that variant's bytes are never built.
        val remainingPrintCopies = effectivePrintCopies - effectiveSummaryCopies
        if (remainingPrintCopies <= 0) {
            return
        }
        val nonSummaryReceiptBytes = buildReceiptBytes(
            requestNumber = requestNumber,
            title = title,
            configName = configName,
            customerRequest = customerRequest,
            includeSummary = false,
            printerWidth = resolvedWidth,
        )
        sendToService(printService, nonSummaryReceiptBytes, remainingPrintCopies, requestNumber)
    }

    /**
     * Copies print one after another, each as its own print job submitted on Dispatchers.IO, all
     * reusing the same byte array; an exception from one copy ends the loop.
     */
    private suspend fun sendToService(
        service: PrintService,
        receiptBytes: ByteArray,
        copies: Int,
        requestNumber: Int,
    ) {
        repeat(copies) {
            withContext(Dispatchers.IO) {
                printReceipt(receiptBytes, service, requestNumber, copies)
            }
        }
    }

    /**
     * Returns null for a null or blank name; otherwise it takes the first service whose name
     * matches exactly, case included.
     */
    private fun findPrintServiceByName(name: String?): PrintService? {
        if (name.isNullOrBlank()) {
            return null
        }

        // Prefer services accepting raw bytes, then plain text, then any service
        val byteServices = PrintServiceLookup.lookupPrintServices(DocFlavor.BYTE_ARRAY.AUTOSENSE, null)
        // The fallbacks apply only when an entire filtered list is empty, so while any service
        // accepts AUTOSENSE bytes, an installed printer that does not is never matched.
        val targetServices = byteServices.ifEmpty {
            PrintServiceLookup.lookupPrintServices(DocFlavor.INPUT_STREAM.TEXT_PLAIN_UTF_8, null)
        }.ifEmpty {
            PrintServiceLookup.lookupPrintServices(null, null)
        }

        return targetServices.firstOrNull { it.name == name }
    }

    /**
     * Collects command and encoded-text chunks in order and joins them once at the end with
     * concat. The header runs under alignment 1: the optional config name, then the request number
     * and title in bold double size. The body runs under alignment 0: timestamp, missing-recording
     * notice, customer details, bill split, optional summary, then non-orderable and orderable
     * items, each section opened by a dashed divider, and finally a cut. Labels print plain and
     * values bold, with the label passed to wrapText as prefix so the value's first line fits
     * after it.
     */
    private suspend fun buildReceiptBytes(
        requestNumber: Int,
        title: String,
        configName: String?,
        customerRequest: CustomerRequest,
        includeSummary: Boolean,
        printerWidth: PrinterWidth,
    ): ByteArray {
        val buffer = mutableListOf<ByteArray>()

        // Initialisation goes first so the later mode commands start from the printer's defaults.
        addBytes(buffer, escPosInit())
        addBytes(buffer, escPosAlign(1))
        if (!configName.isNullOrBlank()) {
            addBytes(buffer, escPosBold(false))
            // getCharacterSizeValue(1, 1) yields 0, single width and height.
            addBytes(buffer, escPosCharSize(getCharacterSizeValue(1, 1)))
            addText(buffer, wrapText(configName, printerWidth.maxColumns))
            addBytes(buffer, escPosLineFeed())
            addBytes(buffer, escPosLineFeed())
        }

        addBytes(buffer, escPosBold(true))
        // getCharacterSizeValue(2, 2) yields 0x11 (17), with each nibble holding its multiplier
        // minus one.
        addBytes(buffer, escPosCharSize(getCharacterSizeValue(2, 2)))
        addText(buffer, requestNumber.toString())
        addBytes(buffer, escPosLineFeed())
        addText(buffer, wrapText(title, printerWidth.maxColumns))
        addBytes(buffer, escPosLineFeed())

        addBytes(buffer, escPosAlign(0))
        addBytes(buffer, escPosBold(false))
        // The large-font setting doubles height only, since (1, 2) yields 0x01, so lines keep the
        // same column budget; it is read from AppState each time a receipt is built.
        val characterSize = if (AppState.userSettings.printerSettings.useLargePrinterFont) {
            getCharacterSizeValue(1, 2)
        } else {
            getCharacterSizeValue(1, 1)
        }
        addBytes(buffer, escPosCharSize(characterSize))
        addBytes(buffer, escPosLineSpacing(75))

        // Dividers are exactly maxColumns dashes, filling one line at single width.
        addText(buffer, "-".repeat(printerWidth.maxColumns))
        addBytes(buffer, escPosLineFeed())

        addText(buffer, wrapText(customerRequest.createdAt.humanReadable(), printerWidth.maxColumns))
        addBytes(buffer, escPosLineFeed())

        // The no-recording notice appears only when twilio metadata exists and its recordingSid is
        // null or blank; without that metadata nothing prints here.
        val twilio = customerRequest.metadata?.twilio
        if (twilio != null) {
            if (twilio.recordingSid.isNullOrBlank()) {
                addBytes(buffer, escPosBold(true))
                addText(buffer, wrapText(
                    getString(Res.string.no_recording_available),
                    printerWidth.maxColumns
                ))
                addBytes(buffer, escPosBold(false))
                addBytes(buffer, escPosLineFeed())
            }
        }

        // The whole customer block, divider included, is skipped when customerInfo is null; the
        // name, phone and address lines are each skipped when blank.
        customerRequest.customerInfo?.let { customerInfo ->

            addText(buffer, "-".repeat(printerWidth.maxColumns))
            addBytes(buffer, escPosLineFeed())

            addText(buffer, wrapText(
                "${getString(Res.string.request_type)}: ",
                printerWidth.maxColumns
            ))
            addBytes(buffer, escPosBold(true))
            addText(buffer, wrapText(
                customerInfo.requestType.getLabel(),
                printerWidth.maxColumns
            ))
            addBytes(buffer, escPosBold(false))
            addBytes(buffer, escPosLineFeed())

            customerInfo.name?.takeIf { it.isNotBlank() }?.let {
                val label = "${getString(Res.string.customer_name)}: "
                addText(buffer, wrapText(label, printerWidth.maxColumns))
                addBytes(buffer, escPosBold(true))
                addText(buffer, wrapText(it, printerWidth.maxColumns, label))
                addBytes(buffer, escPosBold(false))
                addBytes(buffer, escPosLineFeed())
            }

            // The guest count prints only for dine-in and reservation requests.
            if (customerInfo.requestType == CustomerInfoType.DineIn ||
                customerInfo.requestType == CustomerInfoType.Reservation) {
                addText(buffer, wrapText(
                    "${getString(Res.string.customer_count)}: ${customerInfo.count}",
                    printerWidth.maxColumns
                ))
                addBytes(buffer, escPosLineFeed())
            }

            customerInfo.phoneNumber?.takeIf { it.isNotBlank() }?.let {
                val label = "${getString(Res.string.phone_number)}: "
                addText(buffer, wrapText(label, printerWidth.maxColumns))
                addBytes(buffer, escPosBold(true))
                addText(buffer, wrapText(it, printerWidth.maxColumns, label))
                addBytes(buffer, escPosBold(false))
                addBytes(buffer, escPosLineFeed())
            }

            customerInfo.address?.takeIf { it.isNotBlank() }?.let {
                val label = "${getString(Res.string.address)}: "
                addText(buffer, wrapText(label, printerWidth.maxColumns))
                addBytes(buffer, escPosBold(true))
                addText(buffer, wrapText(it, printerWidth.maxColumns, label))
                addBytes(buffer, escPosBold(false))
                addBytes(buffer, escPosLineFeed())
            }
        }

        customerRequest.requestItems.splitBill?.let { splitBill ->
            addText(buffer, "-".repeat(printerWidth.maxColumns))
            addBytes(buffer, escPosLineFeed())

            val label = "${getString(Res.string.bill_split)}: "
            // The staff text prints alone when the English text equals it; otherwise English
            // follows in parentheses, e.g. staff 'Getrennt' with English 'Separate' prints
            // 'Getrennt (Separate)'.
            val text = buildString {
                append(splitBill.translateForStaff)
                if (splitBill.translateToEnglish != splitBill.translateForStaff) {
                    append(" (${splitBill.translateToEnglish})")
                }
            }
            addText(buffer, wrapText(label, printerWidth.maxColumns))
            addBytes(buffer, escPosBold(true))
            addText(buffer, wrapText(text, printerWidth.maxColumns, label))
            addBytes(buffer, escPosBold(false))
            addBytes(buffer, escPosLineFeed())
        }

        // printTextToTarget asks for the summary only in its first batch of copies.
        if (includeSummary) {
            addText(buffer, "-".repeat(printerWidth.maxColumns))
            addBytes(buffer, escPosLineFeed())

            val summaryLabel = "${getString(Res.string.summary_and_summary_data)}: "
            val summary = buildString {
                append(customerRequest.summary.translateForStaff)
                if (customerRequest.summary.translateToEnglish != customerRequest.summary.translateForStaff) {
                    append(" (${customerRequest.summary.translateToEnglish})")
                }
            }

            addText(buffer, wrapText(summaryLabel, printerWidth.maxColumns))
            addBytes(buffer, escPosBold(true))
            addText(buffer, wrapText(summary, printerWidth.maxColumns, summaryLabel))
            addBytes(buffer, escPosBold(false))
            addBytes(buffer, escPosLineFeed())
        }

        // NON_ORDERABLE items are listed first under their own heading; items of every other type
        // go to the orderable list below.
        val nonOrderableItems = customerRequest.requestItems.items.filter {
            it.type == CustomerRequestItemType.NON_ORDERABLE
        }
        if (nonOrderableItems.isNotEmpty()) {
            addText(buffer, "-".repeat(printerWidth.maxColumns))
            addBytes(buffer, escPosLineFeed())
            addBytes(buffer, escPosBold(true))
            addText(buffer, wrapText(
                getString(Res.string.non_orderable_items),
                printerWidth.maxColumns
            ))
            addBytes(buffer, escPosBold(false))
            addBytes(buffer, escPosLineFeed())

            for (item in nonOrderableItems) {
                val itemName = buildString {
                    append(item.itemName.translateForStaff)
                    if (item.itemName.translateToEnglish != item.itemName.translateForStaff) {
                        append(" (${item.itemName.translateToEnglish})")
                    }
                }

                // Each line reads as the operation label in brackets, the quantity, ' x ' and the
                // name, then the billed-to value in parentheses when it is non-blank;
                // trimIndentFull is applied to the whole line before wrapping.
                val text = ("[${item.operation.getLabel()}] ${item.quantity} x $itemName ${item.billedTo?.takeIf { it.isNotBlank() }?.let { " ($it)" } ?: ""}").trimIndentFull()
                addText(buffer, wrapText(text, printerWidth.maxColumns))
                addBytes(buffer, escPosLineFeed())
            }
        }

        val orderableItems = customerRequest.requestItems.items.filter {
            it.type != CustomerRequestItemType.NON_ORDERABLE
        }
        // With no orderable items the receipt ends here with the cut, so neither the orderable
        // divider nor its heading prints.
        if (orderableItems.isEmpty()) {
            addBytes(buffer, escPosCut())
            return buffer.concat()
        }

        addText(buffer, "-".repeat(printerWidth.maxColumns))
        addBytes(buffer, escPosLineFeed())
        addBytes(buffer, escPosBold(true))
        addText(buffer, wrapText(
            getString(Res.string.orderable_items),
            printerWidth.maxColumns
        ))
        addBytes(buffer, escPosBold(false))
        addBytes(buffer, escPosLineFeed())

        for (item in orderableItems) {
            val itemName = buildString {
                append(item.itemName.translateForStaff)
                if (item.itemName.translateToEnglish != item.itemName.translateForStaff) {
                    append(" (${item.itemName.translateToEnglish})")
                }
            }

            // Uses the same line format as the non-orderable list.
            val text = "[${item.operation.getLabel()}] ${item.quantity} x $itemName ${item.billedTo?.takeIf { it.isNotBlank() }?.let { " ($it)" } ?: ""}".trimIndentFull()

            addText(buffer, wrapText(text, printerWidth.maxColumns))
            addBytes(buffer, escPosLineFeed())
        }

        addBytes(buffer, escPosCut())
        return buffer.concat()
    }

    /**
     * Each builder returns a new array per call; escPosAlign, escPosCharSize and escPosLineSpacing
     * pass n through toByte, which keeps only its low 8 bits.
     */
    private fun escPosInit(): ByteArray = byteArrayOf(0x1B, 0x40)
    private fun escPosAlign(n: Int): ByteArray = byteArrayOf(0x1B, 0x61, n.toByte())
    private fun escPosBold(enabled: Boolean): ByteArray {
        return byteArrayOf(0x1B, 0x45, if (enabled) 1 else 0)
    }
    private fun escPosCharSize(n: Int): ByteArray = byteArrayOf(0x1D, 0x21, n.toByte())
    private fun escPosLineSpacing(n: Int): ByteArray = byteArrayOf(0x1B, 0x33, n.toByte())
    private fun escPosLineFeed(): ByteArray = byteArrayOf(0x0A)
    private fun escPosCut(): ByteArray = byteArrayOf(0x1D, 0x56, 0x42, 0x66)

    // Width multiplier goes into the high nibble, height multiplier into the low nibble
    private fun getCharacterSizeValue(widthMultiplier: Int, heightMultiplier: Int): Int {
        // Multipliers are clamped so each nibble stays in 0..7; e.g. (2, 2) gives 1 shl 4 or 1 =
        // 17, and (9, 0) gives 7 shl 4 = 112.
        val widthBits = (widthMultiplier - 1).coerceIn(0, 7)
        val heightBits = (heightMultiplier - 1).coerceIn(0, 7)
        return (widthBits shl 4) or heightBits
    }

    /**
     * Allocates one array of the summed size and copies each chunk at a running offset in list
     * order; e.g. chunks of 2, 3 and 1 bytes land at offsets 0, 2 and 5 of a 6-byte result.
     */
    private fun List<ByteArray>.concat(): ByteArray {
        val size = sumOf { it.size }
        val output = ByteArray(size)
        var offset = 0
        for (part in this) {
            part.copyInto(output, destinationOffset = offset)
            offset += part.size
        }
        return output
    }

    private fun addBytes(parts: MutableList<ByteArray>, bytes: ByteArray) {
        parts.add(bytes)
    }

    /**
     * Empty strings add no chunk, so blank wrapped text leaves nothing in the receipt.
     */
    private fun addText(parts: MutableList<ByteArray>, text: String) {
        if (text.isNotEmpty()) {
            parts.add(text.toByteArray(receiptCharset))
        }
    }

    /**
     * Fills lines greedily segment by segment, cuts segments wider than the space left by columns,
     * and joins lines with newline characters. The prefix is only measured, never emitted, because
     * the caller prints it just before. Example: maxColumns 32 and prefix 'Phone: ' (7 columns)
     * leave 25 columns for the first line and 32 for each later one.
     */
    private fun wrapText(
        text: String,
        maxColumns: Int = PrinterWidth.WIDTH_80MM.maxColumns,
        prefix: String? = null,
    ): String {
        // Blank input returns an empty result, which addText then skips.
        if (text.isBlank()) return ""

        val prefixWidth = if (prefix != null) prefix.displayWidth() else 0

        // The first line shares its width with the prefix printed before it
        var remainingCols = (maxColumns - prefixWidth).coerceAtLeast(1)

        // Leading whitespace is dropped so the first line does not open with spaces.
        val segments = smartSegment(text.trimStart())

        val lines = mutableListOf<String>()
        val line = StringBuilder()

        // Flushing restores the full width, since only the first line shares its space with the
        // prefix.
        fun flush() {
            if (line.isNotEmpty()) {
                lines.add(line.toString())
                line.clear()
                remainingCols = maxColumns
            }
        }

        for (seg in segments) {
            val segWidth = seg.displayWidth()

            // A segment too wide for an empty line is cut to the current budget, and each piece
            // after the first starts a new line. Example: budget 26, maxColumns 32 and a 60-column
            // word give pieces of 26, 26 and 8, and the last line stays open with 24 columns left.
            if (segWidth > remainingCols && line.isEmpty()) {
                splitByColumns(seg, remainingCols).forEachIndexed { i, part ->
                    if (i > 0) flush()
                    line.append(part)
                    remainingCols -= part.displayWidth()
                }
            } else if (segWidth > remainingCols) {
                flush()
                if (segWidth > remainingCols) {
                    splitByColumns(seg, remainingCols).forEach { part ->
                        line.append(part)
                        flush()
                    }
                } else {
                    line.append(seg)
                    remainingCols -= segWidth
                }
            } else {
                line.append(seg)
                remainingCols -= segWidth
            }
        }

        flush()
        return lines.joinToString("\n")
    }

    /**
     * Counts each character above code 127 as two columns and every other as one; e.g. 'Tea' is 3,
     * and two CJK characters are 4.
     */
    private fun String.displayWidth(): Int = sumOf { if (it.code > 127) 2 else 1 }

    /**
     * Splits on spaces and newlines and keeps each separator as its own one-character segment, so
     * wrapText measures and places spaces like words; e.g. 'a b' becomes 'a', ' ', 'b'.
     */
    private fun smartSegment(text: String): List<String> {
        val segments = mutableListOf<String>()
        val current = StringBuilder()
        for (ch in text) {
            when (ch) {
                '\n' -> {
                    if (current.isNotEmpty()) { segments.add(current.toString()); current.clear() }
                    segments.add("\n")
                }
                ' ' -> {
                    if (current.isNotEmpty()) { segments.add(current.toString()); current.clear() }
                    segments.add(" ")
                }
                else -> current.append(ch)
            }
        }
        if (current.isNotEmpty()) segments.add(current.toString())
        return segments
    }

    /**
     * Each part takes as many characters as fit in maxCols; e.g. 'abcde' with maxCols 2 gives
     * 'ab', 'cd', 'e'.
     */
    private fun splitByColumns(text: String, maxCols: Int): List<String> {
        val parts = mutableListOf<String>()
        var start = 0
        while (start < text.length) {
            var width = 0
            var end = start
            while (end < text.length) {
                val charWidth = if (text[end].code > 127) 2 else 1
                if (width + charWidth > maxCols) break
                width += charWidth
                end++
            }
            // When not even one character fits, such as a two-column character with maxCols 1, it
            // is taken alone so the loop always advances.
            if (end == start) end = start + 1
            parts.add(text.substring(start, end))
            start = end
        }
        return parts
    }
}
