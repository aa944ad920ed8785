/*
 * Declares the app's palette as top-level Compose Color constants, each built from a 32-bit ARGB
 * literal; they are immutable values with no shared state.
 */
package com.lanrorex.userapp.shared.compose.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * In each literal the top byte is alpha, so the leading FF makes every color here fully opaque.
 */
val purple80 = Color(0xFFD0BCFF)
val purpleGrey80 = Color(0xFFCCC2DC)
val pink80 = Color(0xFFEFB8C8)

val purple40 = Color(0xFF6650a4)
val purpleGrey40 = Color(0xFF625b71)
val pink40 = Color(0xFF7D5260)
val darkBlue = Color(0xFF4047FF)
val darkGreen = Color(0xFF2AD088);
val lightRed = Color(0xFFFF6262);
val red = Color(0xFFFF2D03);
val pink = Color(0xFFFF40A3);
val magenta = Color(0xFFC52AD0);
val orange = Color(0xFFFF9C62);
val yellow = Color(0xFFFFD62A);
val purple = Color(0xFF9340FF);
val swampGreen = Color(0xFF00D21C);
val swampBlue = Color(0xFF06DAC8);
val skyBlue = Color(0xFF4099FF);
val lightBlack = Color(0xFF373737);
val gray = Color(0xFFE3E3E3);
val lightGray = Color(0xFFA9A9A9);
val darkGray = Color(0xFF989898);
val bluePurple = Color(0xFF8C98FF)
val darkBrown = Color(0xFF7F1919);
val lightBrown = Color(0xFFC04F15);
val darkYellow = Color(0xFFFFC000);
