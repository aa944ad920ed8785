package com.lanrorex.userapp.shared.services.printer

import com.lanrorex.userapp.shared.models.DesktopPrinterConfig
import com.lanrorex.userapp.shared.models.PrintTask

internal suspend fun PrinterService.printTextForDesktop(
    printTask: PrintTask,
    title: String,
    configName: String?,
    config: DesktopPrinterConfig
) {
    // The desktop binder takes the copies and summary copies from the desktop config passed
    // through, so the summary flag given here is not read.
    printerBinderService.printText(
        printTask.requestNumber,
        title,
        configName,
        printTask.customerRequest,
        false,
        config
    )
}

internal suspend fun PrinterService.printTextForMobile(
    printTask: PrintTask,
    title: String,
    configName: String?,
    effectivePrintCopies: Int,
    effectiveSummaryCopies: Int
) {
    // Copies with index below effectiveSummaryCopies include the summary. For example, 3 copies
    // and 1 summary gives one summary copy and two plain copies. Zero copies prints nothing.
    for (i in 0 until effectivePrintCopies) {
        printerBinderService
            .printText(
                printTask.requestNumber,
                title,
                configName,
                printTask.customerRequest,
                i < effectiveSummaryCopies,
                null
            )
    }
}
