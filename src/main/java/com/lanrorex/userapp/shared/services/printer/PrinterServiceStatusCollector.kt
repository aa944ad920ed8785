/*
 * Lets a connection status flow be collected straight into a PrinterService, passing each emitted
 * status to its listener notification in emission order.
 */
package com.lanrorex.userapp.shared.services.printer

import com.lanrorex.userapp.shared.models.PrinterConnectionStatus
import kotlinx.coroutines.flow.FlowCollector

internal class PrinterServiceStatusCollector(
    private val service: PrinterService
) : FlowCollector<PrinterConnectionStatus> {
    override suspend fun emit(value: PrinterConnectionStatus) {
        service.notifyConnectionStatusListeners(value)
    }
}
