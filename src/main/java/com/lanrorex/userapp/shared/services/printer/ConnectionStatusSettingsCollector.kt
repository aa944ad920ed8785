/*
 * Collects user-settings emissions and, ignoring each emitted value, has the binder re-read
 * settings and recompute printer connection status.
 */
package com.lanrorex.userapp.shared.services.printer

import com.lanrorex.userapp.shared.models.UserSettings

import kotlinx.coroutines.flow.FlowCollector

internal class ConnectionStatusSettingsCollector(
    private val binder: DesktopPrintServiceBinder
) : FlowCollector<UserSettings?> {
    override suspend fun emit(settings: UserSettings?) {
        binder.applyConnectionStatusFromSettings()
    }
}
