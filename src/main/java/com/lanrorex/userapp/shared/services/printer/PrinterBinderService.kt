/*
 * Wraps printer access behind IPrinterBinderService by passing bind, unbind and print calls to the
 * package-level functions, which look up the binder registered with Koin and call it. A loop
 * started at construction copies that binder's status into connectionStatus every 100 ms until its
 * coroutine scope is cancelled, so readers see a change up to that much later.
 */
package com.lanrorex.userapp.shared.services.printer

import com.lanrorex.userapp.shared.models.DesktopPrinterConfig
import com.lanrorex.userapp.shared.models.PrinterConnectionStatus
import com.lanrorex.userapp.shared.models.openai.CustomerRequest
import com.lanrorex.userapp.shared.utility.Utility
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class PrinterBinderService : IPrinterBinderService {

    /**
     * Starts as DISCONNECTED and is written only by the polling loop; StateFlow ignores writes
     * equal to its current value, so collectors hear only real changes.
     */
    override val connectionStatus = MutableStateFlow(PrinterConnectionStatus.DISCONNECTED)

    private val backgroundCoroutineScope = Utility.getNewCoroutineScope()

    init {
        backgroundCoroutineScope.launch {
            while (isActive) {
                connectionStatus.value = _getConnectionStatus()

                // Keep updating connection status
                delay(100)
            }
        }
    }

    override fun bindService() {
        _bindService()
    }

    override fun unbindService() {
        _unbindService()
    }

    override suspend fun printText(
        requestNumber: Int,
        title: String,
        configName: String?,
        customerRequest: CustomerRequest,
        includeSummary: Boolean,
        desktopPrinterConfig: DesktopPrinterConfig?
    ) {
        _printText(
            requestNumber,
            title,
            configName,
            customerRequest,
            includeSummary,
            desktopPrinterConfig
        )
    }
}
