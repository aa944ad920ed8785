package com.lanrorex.userapp.views.menu.settings

import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.RobotServerConnectionConfig
import com.lanrorex.userapp.shared.models.UserSettings
import io.github.aakira.napier.Napier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Removes a saved server config. Example: configs [A, B, C] with B current; deleting B leaves [A,
 * C] with A current. The current config becomes null when none remain.
 */
private class DeleteConnectionConfigAction(
    private val config: RobotServerConnectionConfig,
    private val viewModel: SettingsViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val oldSettings: UserSettings = AppState.userSettings
            val isCurrentDeleted: Boolean = oldSettings.currentRobotServerConnectionConfig == config
            // Matching uses equality, so every entry equal to config is removed, not just one.
            val updatedConnections: List<RobotServerConnectionConfig> =
                oldSettings.robotServerConnectionConfigs.filterNot { it == config }

            val updatedCurrent: RobotServerConnectionConfig? =
                if (isCurrentDeleted) updatedConnections.firstOrNull() else oldSettings.currentRobotServerConnectionConfig

            val newSettings: UserSettings = oldSettings.copy(
                robotServerConnectionConfigs = updatedConnections,
                currentRobotServerConnectionConfig = updatedCurrent
            )
            viewModel.utilityService.saveUserSettings(newSettings)
            // Disconnects only when the active config was removed, and only after the new settings
            // are saved.
            if (isCurrentDeleted) {
                viewModel.multiRobotComsClient.disconnectFromServer()
            }
            viewModel.refreshConnectionState()
        } catch (e: Exception) {
            Napier.e("Failed to delete robot server connection config", e)
            viewModel.showSnackbarError(e)
        } finally {
            // Clears only the last state field; all others are kept.
            viewModel.state.update { it ->
                it.copy(
                    it.component1(),
                    it.component2(),
                    it.component3(),
                    it.component4(),
                    it.component5(),
                    it.component6(),
                    it.component7(),
                    it.component8(),
                    it.component9(),
                    it.component10(),
                    it.component11(),
                    it.component12(),
                    null
                )
            }
        }

    }
}
