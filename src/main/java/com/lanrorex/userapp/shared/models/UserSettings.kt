/*
 * Holds a user's app preferences as one serializable value in which every property has a default,
 * so `UserSettings()` is already a complete configuration; only `quickActions` can be reassigned
 * in place, while the other properties change through `copy`.
 */
package com.lanrorex.userapp.shared.models

import com.lanrorex.userapp.shared.models.quickActions.QuickAction
import com.lanrorex.userapp.shared.models.quickActions.defaultQuickActions
import kotlinx.serialization.Serializable

/**
 * When kotlinx.serialization decodes this class, a key missing from the input takes its
 * constructor default.
 */
@Serializable
data class UserSettings(
    val timeFormat: TimeFormat = TimeFormat.TWELVE_HOUR,
    var quickActions: List<QuickAction> = defaultQuickActions,
    val robotServerConnectionConfigs: List<RobotServerConnectionConfig> = emptyList(),
    val currentRobotServerConnectionConfig: RobotServerConnectionConfig? = null,
    val pickupDeliverQuickItems: List<String> = listOf(
        "Iced water",
        "Fork",
        "Spoon",
        "Knife",
        "Napkin",
        "Menu",
        "Straw"
    ),
    val fullScreen: Boolean = false,
    val printerSettings: PrinterSettings = PrinterSettings(),
    val appLanguage: String? = null,
)
