package com.lanrorex.userapp.shared.compose.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Values are packed as 0xAARRGGBB, and the leading FF makes every colour in this file fully
 * opaque.
 */
val Purple80 = Color(0xFFD0BCFF)
val PurpleGrey80 = Color(0xFFCCC2DC)
val Pink80 = Color(0xFFEFB8C8)

val Purple40 = Color(0xFF6650a4)
val PurpleGrey40 = Color(0xFF625b71)
val Pink40 = Color(0xFF7D5260)
val DarkBlue = Color(0xFF4047FF)
val DarkGreen = Color(0xFF2AD088);
val LightRed = Color(0xFFFF6262);
val Red = Color(0xFFFF2D03);
val Pink = Color(0xFFFF40A3);
val Magenta = Color(0xFFC52AD0);
val Orange = Color(0xFFFF9C62);
val Yellow = Color(0xFFFFD62A);
val Purple = Color(0xFF9340FF);
val SwampGreen = Color(0xFF00D21C);
val SwampBlue = Color(0xFF06DAC8);
val SkyBlue = Color(0xFF4099FF);
val LightBlack = Color(0xFF373737);
val Gray = Color(0xFFE3E3E3);
val LightGray = Color(0xFFA9A9A9);
val DarkGray = Color(0xFF989898);
val BluePurple = Color(0xFF8C98FF)
val DarkBrown = Color(0xFF7F1919);
val LightBrown = Color(0xFFC04F15);
val DarkYellow = Color(0xFFFFC000);
