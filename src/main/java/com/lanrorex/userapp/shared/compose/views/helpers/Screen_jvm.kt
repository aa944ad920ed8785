package com.lanrorex.userapp.shared.compose.views.helpers

import androidx.compose.runtime.Composable
import java.awt.Toolkit

/**
 * Converts the screen width in pixels to dp, assuming a 96-DPI desktop display
 * against the 160-DPI baseline, and never returns less than 360.
 */
@Composable
fun getScreenWidthDp(): Int {
    val toolkit = Toolkit.getDefaultToolkit()
    val widthPx = toolkit.screenSize.width
    val desktopDpi: Int = 96
    val androidDensity: Int = 160
    // Multiplies before dividing to keep integer precision. Example: 1920 px * 160 / 96 = 3200 dp.
    return (widthPx * androidDensity / desktopDpi).coerceAtLeast(360)
}
