/*
 * Holds one tab's title, a destination of any type, optional selected and unselected icons as
 * vector or painter, and a badge count defaulting to zero.
 */
package com.lanrorex.userapp.shared.compose.views.reusableComponents

import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector

data class TabBarItem(
    val title: String,
    val destination: Any,
    val selectedIconImageVector: ImageVector? = null,
    val selectedIconPainterResource: Painter? = null,
    val unselectedIconImageVector: ImageVector? = null,
    val unselectedIconPainterResource: Painter? = null,
    val badgeAmount: Int = 0
)
