/*
 * Serves remote-config values from an in-memory map of defaults: setDefaults fills it,
 * fetchAndActivate skips fetching and always reports false, and getString reads the stored value
 * as text.
 */
package com.lanrorex.userapp.shared.firebase

import io.github.aakira.napier.Napier

/**
 * Desktop stub — fetching is skipped and only the registered defaults are served.
 */
class FirebaseRemoteConfig {
    private val defaults = mutableMapOf<String, Any>()
    private var minimumFetchIntervalHours: Long = 0L

    suspend fun setDefaults(defaults: Array<Pair<String, Any>>) {
        // Pairs merge into the map, so a later pair overwrites an earlier one with the same key.
        defaults.forEach { (key, value) -> this.defaults[key] = value }
    }

    suspend fun setMinimumFetchInterval(hours: Long) {
        minimumFetchIntervalHours = hours
    }

    suspend fun fetchAndActivate(): Boolean {
        Napier.d("Firebase Remote Config fetch skipped on desktop (no JVM variant in GitLive SDK)")
        return false
    }

    /**
     * A key with no registered default yields an empty string, never null.
     */
    fun getString(key: String): String = defaults[key]?.toString() ?: ""
}
