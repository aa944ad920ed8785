/*
 * Suspends until a user settings value passes the readiness check, then returns true.
 */
package com.lanrorex.userapp

import com.lanrorex.userapp.shared.models.AppState

import kotlinx.coroutines.flow.first

internal suspend fun waitForUserSettingsReady(): Boolean {
    AppState.userSettingsState.first { isUserSettingsReady(it) }
    return true
}
