package com.lanrorex.userapp.views.menu.printerSettings

import kotlinx.serialization.Serializable

/**
 * Field-free singleton, so every serialized value of it is identical.
 */
@Serializable
object PrinterSettingsView
