/*
 * Passes the current robot server connection config from each emitted settings value to the view
 * model's change handler. Exceptions are logged rather than thrown, so flow collection continues.
 */
package com.lanrorex.userapp

import com.lanrorex.userapp.shared.models.UserSettings

import io.github.aakira.napier.Napier

import kotlinx.coroutines.flow.FlowCollector

internal class AppViewModelConnectionConfigCollector(private val appViewModel: AppViewModel) :
    FlowCollector<UserSettings> {
    override suspend fun emit(userSettings: UserSettings) {
        try {
            appViewModel.handleConnectionConfigChange(userSettings.currentRobotServerConnectionConfig)
        } catch (e: Exception) {
            Napier.e("Error handling connection config change", e)
        }
    }
}
