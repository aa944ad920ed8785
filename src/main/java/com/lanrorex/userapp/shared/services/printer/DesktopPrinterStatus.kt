package com.lanrorex.userapp.shared.services.printer

/** Printer status from the OS print spooler. */
enum class DesktopPrinterStatus {
    Idle,
    Processing,
    Stopped,
    Unknown,
    /**
     * Not a spooler state: used when the printer is not found or the lookup fails.
     */
    Offline,
}
