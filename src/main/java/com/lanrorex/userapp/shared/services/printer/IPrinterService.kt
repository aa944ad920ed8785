/*
 * Contract for a long-running print service: start its main task, refresh or destroy it through
 * suspending calls, read the connection status, and add or remove callbacks for status changes and
 * errors.
 */
package com.lanrorex.userapp.shared.services.printer

import com.lanrorex.userapp.shared.models.PrinterConnectionStatus

interface IPrinterService {
    fun startMainTask()
    suspend fun refreshPrints()
    suspend fun destroy()

    fun getConnectionStatus(): PrinterConnectionStatus
    fun addConnectionStatusListener(listener: (PrinterConnectionStatus) -> Unit)
    fun removeConnectionStatusListener(listener: (PrinterConnectionStatus) -> Unit)

    fun addErrorListener(listener: (Exception) -> Unit)
    fun removeErrorListener(listener: (Exception) -> Unit)
}
