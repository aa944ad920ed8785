package com.lanrorex.userapp.views.menu.settings

import com.lanrorex.userapp.shared.models.RobotServerConnectionConfig
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine action that connects the view model's robot client using the given server config.
 */
private class ConnectToRobotServerAction(
    private val viewModel: SettingsViewModel,
    private val robotServerConnectionConfig: RobotServerConnectionConfig
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.multiRobotComsClient.connectToServer(robotServerConnectionConfig)
    }
}
