/*
 * Remote-config API that stores nothing; fetchAndActivate always yields false.
 */
package dev.gitlive.firebase.remoteconfig

class FirebaseRemoteConfig {
    fun settings(block: FirebaseRemoteConfigSettings.() -> Unit) {
        FirebaseRemoteConfigSettings().apply(block)
    }

    fun setDefaults(vararg defaults: Pair<String, Any>) { /* no-op */ }

    suspend fun fetchAndActivate(): Boolean = false

    /**
     * Gives the same result for every key.
     */
    fun getString(key: String): String = ""
}
