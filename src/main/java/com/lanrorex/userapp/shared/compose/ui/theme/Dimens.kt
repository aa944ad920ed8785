package com.lanrorex.userapp.shared.compose.ui.theme

import androidx.compose.ui.unit.dp

/**
 * The large spacings are exactly double the normal ones: 20.dp against 10.dp.
 */
val LargeItemTopBottomSpacing = 20.dp
val LargeItemStartEndSpacing = 20.dp
val ItemTopBottomSpacing = 10.dp
val ItemStartEndSpacing = 10.dp
val ContainerPaddingSmall = 10.dp
val ContainerPaddingNormal = 20.dp
