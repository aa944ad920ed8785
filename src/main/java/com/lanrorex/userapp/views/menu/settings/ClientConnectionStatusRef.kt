package com.lanrorex.userapp.views.menu.settings

import com.lanrorex.userapp.shared.models.ss.SSClientConnectionStatusEnum

/**
 * Forwards each client connection status update to the settings view model.
 */
private class ClientConnectionStatusRef(private val receiver: SettingsViewModel) : (SSClientConnectionStatusEnum) -> Unit {
    override fun invoke(status: SSClientConnectionStatusEnum) {
        receiver.onClientConnectionStatus(status)
    }
}
