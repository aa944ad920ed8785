/*
 * Fetches remote config and logs any Exception instead of passing it to the caller.
 */
package com.lanrorex.userapp

import com.lanrorex.userapp.shared.utility.FirebaseUtils

import io.github.aakira.napier.Napier

internal suspend fun refreshRemoteConfig() {
    try {
        FirebaseUtils.fetchRemoteConfig()
    } catch (e: Exception) {
        Napier.e("Failed to refresh remote config", e)
    }
}
