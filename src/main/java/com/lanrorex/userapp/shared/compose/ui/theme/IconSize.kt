package com.lanrorex.userapp.shared.compose.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Icon and loading indicator sizes: the diameter and the matching stroke width.
 */
enum class IconSize(val size: Dp, val strokeWidth: Dp) {
    SMALL(20.dp, 2.dp),
    MEDIUM(40.dp, 3.dp),
    LARGE(60.dp, 4.dp),
}
