/*
 * Contract for a printer binder: bind and unbind lifecycle calls, a suspending printText that
 * prints one customer request, and connectionStatus held as a MutableStateFlow.
 * desktopPrinterConfig defaults to null, so implementations must handle its absence.
 */
package com.lanrorex.userapp.shared.services.printer

import com.lanrorex.userapp.shared.models.DesktopPrinterConfig
import com.lanrorex.userapp.shared.models.PrinterConnectionStatus
import com.lanrorex.userapp.shared.models.openai.CustomerRequest

import kotlinx.coroutines.flow.MutableStateFlow

interface IPrinterBinderService {
    fun bindService()
    fun unbindService()

    suspend fun printText(
        requestNumber: Int,
        title: String,
        configName: String?,
        customerRequest: CustomerRequest,
        includeSummary: Boolean,
        desktopPrinterConfig: DesktopPrinterConfig? = null
    )

    val connectionStatus: MutableStateFlow<PrinterConnectionStatus>
}
