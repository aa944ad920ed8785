/*
 * Stores window width and height, truncating the dp values to whole numbers.
 */
package com.lanrorex.userapp

import androidx.compose.ui.unit.DpSize

fun saveWindowSize(size: DpSize) {
    WindowStatePersistence.save(size.width.value.toInt(), size.height.value.toInt())
}
