package com.lanrorex.userapp.shared.services.printer

import com.lanrorex.userapp.shared.models.PrinterWidthOption

import io.github.aakira.napier.Napier

import javax.print.DocFlavor
import javax.print.PrintServiceLookup
import javax.print.attribute.standard.Media
import javax.print.attribute.standard.MediaSize
import javax.print.attribute.standard.MediaSizeName
import javax.print.attribute.standard.PrinterState

/**
 * Returns a list of available desktop (host) printer names from the OS print spooler.
 * Tries printers that support TEXT_PLAIN first; if none, returns all installed printers.
 * The default printer, when present, comes first. Returns empty list when no printers are found.
 */
fun getAvailableDesktopPrinterNames(): List<String> {
    // Prefer printers that accept UTF-8 plain text; only if none do, list every installed printer.
    val printFlavor = DocFlavor.INPUT_STREAM.TEXT_PLAIN_UTF_8
    val textPrinters = PrintServiceLookup.lookupPrintServices(printFlavor, null)
    val services = if (textPrinters.isNotEmpty()) {
        textPrinters
    } else {
        PrintServiceLookup.lookupPrintServices(null, null)
    }
    // A name reported by several services is kept once, in first-seen order.
    val allNames = services.map { it.getName() }.distinct()
    val defaultService = PrintServiceLookup.lookupDefaultPrintService()
    val defaultName = defaultService?.getName()
    // The default moves to the front only if listed, e.g. [A, B, C] with default B gives [B, A,
    // C].
    return if (defaultName != null && allNames.contains(defaultName)) {
        listOf(defaultName) + allNames.filter { it != defaultName }
    } else {
        allNames
    }
}

/**
 * Detects printer paper width from the printer name, then from the printer's supported media sizes.
 * Returns null when the printer is not found; defaults to 80mm when the width cannot be detected.
 */
fun getDetectedDesktopPrinterWidth(printerName: String): PrinterWidthOption? {
    // Same lookup chain as the status check: first non-empty result of AUTOSENSE, UTF-8 text, then
    // all printers.
    val services = PrintServiceLookup.lookupPrintServices(DocFlavor.BYTE_ARRAY.AUTOSENSE, null).takeIf { it.isNotEmpty() }
        ?: PrintServiceLookup.lookupPrintServices(DocFlavor.INPUT_STREAM.TEXT_PLAIN_UTF_8, null).takeIf { it.isNotEmpty() }
        ?: PrintServiceLookup.lookupPrintServices(null, null)
    val service = services.find { it.name == printerName } ?: return null
    val name = service.name.lowercase()
    // The name wins over media, and "58" is checked before "80", so a name containing both yields
    // 58mm.
    if (name.contains("58") || name.contains("58mm") || name.contains("narrow")) return PrinterWidthOption.Width58mm
    if (name.contains("80") || name.contains("80mm") || name.contains("wide")) return PrinterWidthOption.Width80mm

    try {
        // Media query tries AUTOSENSE, then UTF-8 text; a result that is not a Media array counts
        // as null.
        val mediaArray = service.getSupportedAttributeValues(Media::class.java, DocFlavor.BYTE_ARRAY.AUTOSENSE, null) as? Array<Media>
            ?: service.getSupportedAttributeValues(Media::class.java, DocFlavor.INPUT_STREAM.TEXT_PLAIN_UTF_8, null) as? Array<Media>
        mediaArray?.forEach { m ->
            val mediaSizeName = m as? MediaSizeName ?: return@forEach
            val mediaSize = MediaSize.getMediaSizeForName(mediaSizeName) ?: return@forEach
            val widthMM = mediaSize.getX(MediaSize.MM)
            val heightMM = mediaSize.getY(MediaSize.MM)
            // Either side within 3mm of 58 or 80 matches, so sizes with swapped axes still count;
            // the first matching media wins.
            if (widthMM in 55.0..61.0 || heightMM in 55.0..61.0) return PrinterWidthOption.Width58mm
            if (widthMM in 77.0..83.0 || heightMM in 77.0..83.0) return PrinterWidthOption.Width80mm
        }
    } catch (e: Exception) {
        Napier.w("getDetectedDesktopPrinterWidth: could not query media for $printerName", e)
    }
    Napier.i("getDetectedDesktopPrinterWidth: could not detect width for $printerName, defaulting to 80mm")
    return PrinterWidthOption.Width80mm
}

/**
 * Returns the printer's reported state (Idle, Processing, Stopped, Unknown), or Offline if not in the list
 * or the lookup fails.
 */
fun getDesktopPrinterStatus(printerName: String): DesktopPrinterStatus? {
    return try {
        val services = PrintServiceLookup.lookupPrintServices(DocFlavor.BYTE_ARRAY.AUTOSENSE, null).takeIf { it.isNotEmpty() }
            ?: PrintServiceLookup.lookupPrintServices(DocFlavor.INPUT_STREAM.TEXT_PLAIN_UTF_8, null).takeIf { it.isNotEmpty() }
            ?: PrintServiceLookup.lookupPrintServices(null, null)
        // Not in the lookup means Offline; no reported state attribute means Unknown.
        val service = services.find { it.name == printerName } ?: return DesktopPrinterStatus.Offline
        when (service.getAttribute(PrinterState::class.java) ?: return DesktopPrinterStatus.Unknown) {
            PrinterState.IDLE -> DesktopPrinterStatus.Idle
            PrinterState.PROCESSING -> DesktopPrinterStatus.Processing
            PrinterState.STOPPED -> DesktopPrinterStatus.Stopped
            PrinterState.UNKNOWN -> DesktopPrinterStatus.Unknown
            else -> DesktopPrinterStatus.Unknown
        }
    } catch (e: Exception) {
        // Any lookup failure reports Offline instead of throwing.
        Napier.w("getDesktopPrinterStatus: $printerName", e)
        DesktopPrinterStatus.Offline
    }
}
