/*
 * Submits one receipt as a single javax.print job. It prefers a BYTE_ARRAY.AUTOSENSE document and
 * falls back to the same bytes as a UTF-8 plain-text stream. The job is named after appName and
 * the request number, and the copies argument only feeds a log line. The desktop binder calls this
 * once per copy, and a print failure is logged and rethrown, which stops that binder's remaining
 * copies.
 */
package com.lanrorex.userapp.shared.services.printer

import com.lanrorex.userapp.shared.constants.appName

import io.github.aakira.napier.Napier

import java.io.ByteArrayInputStream
import java.util.Locale

import javax.print.DocFlavor
import javax.print.PrintService
import javax.print.SimpleDoc
import javax.print.attribute.HashPrintRequestAttributeSet
import javax.print.attribute.PrintRequestAttributeSet
import javax.print.attribute.standard.JobName

internal suspend fun printReceipt(
    receiptBytes: ByteArray,
    service: PrintService,
    requestNumber: Int,
    copies: Int
) {
    // If the service lacks the AUTOSENSE flavor or building that doc throws, the same bytes are sent
    // as a UTF-8 plain-text stream instead.
    val doc = try {
        if (!service.isDocFlavorSupported(DocFlavor.BYTE_ARRAY.AUTOSENSE)) {
            throw IllegalArgumentException("AUTOSENSE flavor not supported by ${service.name}")
        }
        SimpleDoc(receiptBytes, DocFlavor.BYTE_ARRAY.AUTOSENSE, null)
    } catch (e: Exception) {
        Napier.w("DesktopPrintServiceBinder: AUTOSENSE not supported, trying TEXT_PLAIN", e)
        SimpleDoc(ByteArrayInputStream(receiptBytes), DocFlavor.INPUT_STREAM.TEXT_PLAIN_UTF_8, null)
    }
    val printJob = service.createPrintJob()
    val attrs: PrintRequestAttributeSet = HashPrintRequestAttributeSet().apply {
        add(JobName("${appName} #$requestNumber", Locale.getDefault()))
    }
    Napier.i("DesktopPrintServiceBinder: printing $copies copies")
    try {
        printJob.print(doc, attrs)
    } catch (e: Exception) {
        Napier.e("DesktopPrintServiceBinder: print failed", e)
        throw e
    }
}
