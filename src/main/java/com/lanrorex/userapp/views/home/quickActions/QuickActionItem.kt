/*
 * Holds what one quick-action tile needs: its action, an icon given either as a vector or as a
 * drawable resource, a title, a click handler, an enabled flag and its filter tags.
 */
package com.lanrorex.userapp.views.home.quickActions

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

import com.lanrorex.userapp.shared.compose.ui.theme.skyBlue
import com.lanrorex.userapp.shared.models.quickActions.QuickAction

import org.jetbrains.compose.resources.DrawableResource

/**
 * The default background comes from the first filter that is not All. For example, [All, Route]
 * gives purple, while [All] or an empty list gives skyBlue.
 */
data class QuickActionItem(
    val quickAction: QuickAction,
    val icon: ImageVector? = null,
    val vectorResourceId: DrawableResource? = null,
    val title: String,
    val onClick: () -> Unit,
    val enabled:  Boolean = true,
    val filters: List<QuickActionFilter>,
    val backgroundColor: Color = filters.firstOrNull{it != QuickActionFilter.All}?.color ?: skyBlue
)
