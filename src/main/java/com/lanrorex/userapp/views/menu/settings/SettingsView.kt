package com.lanrorex.userapp.views.menu.settings

import kotlinx.serialization.Serializable

/**
 * Serializable object identifying the Settings screen.
 */
@Serializable
object SettingsView
