/*
 * Reacts to an emitted connection config by signing out of it and disconnecting from the server.
 * It then recomputes the view-model state flags from the currently selected settings and marks the
 * onboarding alert check as done.
 */
package com.lanrorex.userapp

import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.RobotServerConnectionConfig

import io.github.aakira.napier.Napier

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class AppViewModelConfigRemovedCollector(private val appViewModel: AppViewModel) :
    FlowCollector<RobotServerConnectionConfig?> {
    override suspend fun emit(value: RobotServerConnectionConfig?) {
        // A sign-out failure is only logged, so the disconnect and state update below still run.
        try {
            appViewModel.utilityService.signOutOrganization(value)
        } catch (e: Exception) {
            Napier.e("Error during signOutOrganization on unauthenticated", e)
        }

        appViewModel.multiRobotComsClient.disconnectFromServer()

        val userSettings = AppState.userSettings
        val selectedConfig = userSettings.currentRobotServerConnectionConfig
        // A robot config counts only when non-null with both service name and password non-blank.
        // A print config needs only a non-blank access code.
        val robotConfigSelected =
            selectedConfig != null && !selectedConfig.serviceName.isNullOrBlank() && !selectedConfig.password.isNullOrBlank()
        val printsConfigSelected = !selectedConfig?.accessCode.isNullOrBlank()

        appViewModel.state.update {
            it.copy(
                robotConfigSelected,
                robotConfigSelected || printsConfigSelected,
                selectedConfig == null,
                true
            )
        }

        AppState.checkedShowOnboardingAlertStateOnce.value = true
    }
}
