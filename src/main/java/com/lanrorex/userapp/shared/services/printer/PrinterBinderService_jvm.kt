/*
 * Finds the IPrinterBinderService held in Koin's global root scope and forwards to it, so callers
 * never keep their own reference. The opt-in is needed because scopeRegistry is internal Koin API,
 * and GlobalContext.get() throws if Koin has not been started.
 */
@file:OptIn(KoinInternalApi::class)

package com.lanrorex.userapp.shared.services.printer

import com.lanrorex.userapp.shared.models.DesktopPrinterConfig
import com.lanrorex.userapp.shared.models.PrinterConnectionStatus
import com.lanrorex.userapp.shared.models.openai.CustomerRequest
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext

// Each call resolves the registered IPrinterBinderService from the global Koin root scope.

fun _getConnectionStatus(): PrinterConnectionStatus = GlobalContext
    .get().scopeRegistry.rootScope
    .get<IPrinterBinderService>().connectionStatus.value

fun _bindService() {
    GlobalContext
        .get().scopeRegistry.rootScope
        .get<IPrinterBinderService>().bindService()
}

fun _unbindService() {
    GlobalContext
        .get().scopeRegistry.rootScope
        .get<IPrinterBinderService>().unbindService()
}

/**
 * Suspends for as long as the resolved binder's printText does, and passes every argument through
 * unchanged, nulls included.
 */
suspend fun _printText(
    requestNumber: Int,
    title: String,
    configName: String?,
    customerRequest: CustomerRequest,
    includeSummary: Boolean,
    desktopPrinterConfig: DesktopPrinterConfig?,
) {
    GlobalContext
        .get().scopeRegistry.rootScope
        .get<IPrinterBinderService>()
        .printText(
            requestNumber,
            title,
            configName,
            customerRequest,
            includeSummary,
            desktopPrinterConfig,
        )
}
