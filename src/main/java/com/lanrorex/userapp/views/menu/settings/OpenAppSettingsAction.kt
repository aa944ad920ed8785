package com.lanrorex.userapp.views.menu.settings

import com.lanrorex.userapp.shared.utility.openAppSettings

/** Opens the settings page for this app. */
internal object OpenAppSettingsAction : () -> Unit {
    /**
     * As a () -> Unit, this object can be passed straight in as a callback.
     */
    override fun invoke() = openAppSettings()
}
