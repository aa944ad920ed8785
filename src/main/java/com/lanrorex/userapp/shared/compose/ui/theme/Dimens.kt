/*
 * Shared spacing and padding sizes as dp values, giving layouts one consistent scale.
 */
package com.lanrorex.userapp.shared.compose.ui.theme

import androidx.compose.ui.unit.dp

val largeItemTopBottomSpacing = 20.dp
val largeItemStartEndSpacing = 20.dp
val itemTopBottomSpacing = 10.dp
val itemStartEndSpacing = 10.dp
val containerPaddingSmall = 10.dp
val containerPaddingNormal = 20.dp
