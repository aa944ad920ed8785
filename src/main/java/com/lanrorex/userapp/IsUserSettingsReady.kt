/*
 * Settings count as ready if a current connection config is set or at least one saved config
 * exists.
 */
package com.lanrorex.userapp

import com.lanrorex.userapp.shared.models.UserSettings

internal fun isUserSettingsReady(settings: UserSettings): Boolean =
    settings.currentRobotServerConnectionConfig != null || settings.robotServerConnectionConfigs.isNotEmpty()
