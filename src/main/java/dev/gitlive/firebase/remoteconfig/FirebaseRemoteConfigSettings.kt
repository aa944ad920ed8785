/*
 * Mutable settings holder; minimumFetchInterval stays null unless a settings block sets it.
 */
package dev.gitlive.firebase.remoteconfig

import kotlin.time.Duration

data class FirebaseRemoteConfigSettings(
    var minimumFetchInterval: Duration? = null
)
