/*
 * Text sizes for printouts, chosen on the printer settings screen.
 */
package com.lanrorex.userapp.views.menu.printerSettings

enum class PrinterFontSize {
    Regular,
    Large
}
